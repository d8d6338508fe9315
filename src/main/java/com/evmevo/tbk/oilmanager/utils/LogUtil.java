/*
 * Error logging under the fixed tag "LogUtil" that can be switched off globally. The static flag
 * starts true, and debug(false) silences all later calls.
 */
package com.evmevo.tbk.oilmanager.utils;

import android.util.Log;

public class LogUtil {
	private static boolean isDebuging = true;

	public static void debug(boolean isDebug) {
		isDebuging = isDebug;
	}

	public static void e(String msg) {
		if (isDebuging) {
			Log.e("LogUtil", msg);
		}
	}
}
