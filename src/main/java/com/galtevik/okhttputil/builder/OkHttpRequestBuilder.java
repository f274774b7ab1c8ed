package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
	protected String url;
	protected Map<String, String> headers;

	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	// The map is kept, not copied: RequestCall.reExecute writes into it.
	public T headers(Map<String, String> headers) {
		this.headers = headers;
		return (T) this;
	}

	public abstract RequestCall build();
}
