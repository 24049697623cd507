/*
 * Blocking HTTP POST helpers over HttpURLConnection: sendPost and HttpPostJson both go through
 * post, which sends the body as UTF-8 under the given content type and reads the whole answer back
 * as one UTF-8 string.
 */
package com.welnoria.fire.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpRequestUtils {

	/**
	 * form POST (application/x-www-form-urlencoded), answers the response body
	 */
	public static String sendPost(String url, String params) throws Exception {
		return post(url, params, "application/x-www-form-urlencoded");
	}

	static String post(String url, String body, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The charset is appended to whatever type is passed, e.g.
			// application/json;charset=UTF-8.
			conn.setRequestProperty("Content-Type", contentType + ";charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();

			// For a status of 400 or more HttpURLConnection throws an IOException here, so callers
			// never get an error page back as a body.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
