package com.galtevik.okhttputil.interceptor;

import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.Response;

public interface IResponseInterceptor {
	/**
	 * Called on the okhttp worker thread for every response, before its status is checked.
	 * Returning true means the callback gets nothing for this response.
	 */
	boolean interceptResponse(RequestCall call, Response response);
}
