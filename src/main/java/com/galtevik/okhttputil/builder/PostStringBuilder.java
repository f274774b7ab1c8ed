package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.OkHttpRequest;
import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
	private String content;

	public PostStringBuilder content(String content) {
		this.content = content;
		return this;
	}

	@Override
	public RequestCall build() {
		// The body has no media type of its own, so the Content-Type passed in headers() is the
		// one sent (okhttp would otherwise replace it with the body's). The text goes as UTF-8.
		return new RequestCall(new OkHttpRequest(url, headers, RequestBody.create((MediaType) null, content)));
	}
}
