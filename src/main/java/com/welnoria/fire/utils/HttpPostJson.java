/*
 * Sends JSON through HttpRequestUtils.post; any exception, an HTTP error status included, is
 * logged under the welnoria tag and becomes null.
 */
package com.welnoria.fire.utils;

import android.util.Log;

public final class HttpPostJson {

	/**
	 * POSTs a JSON body, answers the response body, or null when the request fails
	 */
	public static String postJson(String url, String json) {
		try {
			return HttpRequestUtils.post(url, json, "application/json");
		} catch (Exception e) {
			Log.e("welnoria", "postJson failed: " + url, e);
			return null;
		}
	}
}
