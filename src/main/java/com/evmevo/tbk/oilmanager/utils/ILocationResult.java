/*
 * Callback that receives a resolved address as plain text.
 */
package com.evmevo.tbk.oilmanager.utils;

public interface ILocationResult {
	void location(String address);
}
