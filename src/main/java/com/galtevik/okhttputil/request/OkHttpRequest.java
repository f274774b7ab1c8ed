package com.galtevik.okhttputil.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What a builder collected: url, headers and, for a POST, the body (null means GET).
 */
public class OkHttpRequest {
	private String url;
	private Map<String, String> headers;
	private RequestBody body;

	public OkHttpRequest(String url, Map<String, String> headers, RequestBody body) {
		this.url = url;
		this.headers = headers;
		this.body = body;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	// Built anew for every send, so header changes made by reExecute are picked up.
	Request generateRequest() {
		Request.Builder builder = new Request.Builder().url(url);
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				builder.header(entry.getKey(), entry.getValue());
			}
		}
		if (body != null) {
			builder.post(body);
		}
		return builder.build();
	}
}
