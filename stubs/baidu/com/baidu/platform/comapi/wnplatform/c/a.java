// Stand-in for the map SDK's navigation internals (the real one is not available here): written from
// the project's caller (com/baidu/platform/comapi/wnplatform/g/b.java) only.
package com.baidu.platform.comapi.wnplatform.c;

import android.util.Log;

/**
 * Logging.
 */
public class a {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
