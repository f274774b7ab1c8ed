package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.OkHttpRequest;
import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.FormBody;

/**
 * A POST with an empty form body; what it carries goes in the url and headers.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
	@Override
	public RequestCall build() {
		return new RequestCall(new OkHttpRequest(url, headers, new FormBody.Builder().build()));
	}
}
