package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.OkHttpRequest;
import com.galtevik.okhttputil.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
	@Override
	public RequestCall build() {
		return new RequestCall(new OkHttpRequest(url, headers, null));
	}
}
