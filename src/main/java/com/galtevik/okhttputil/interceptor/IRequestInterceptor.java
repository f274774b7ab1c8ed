package com.galtevik.okhttputil.interceptor;

import com.galtevik.okhttputil.request.RequestCall;

public interface IRequestInterceptor {
	/**
	 * Called on the caller's thread before the call is sent. Returning true keeps it from being
	 * sent; the interceptor then owns the call (it may reExecute it or fail its callback later).
	 */
	boolean interceptRequest(RequestCall call);
}
