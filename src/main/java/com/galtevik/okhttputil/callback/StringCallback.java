/*
 * Callback that returns the whole response body as a single String, read in one go.
 */
package com.galtevik.okhttputil.callback;

import com.galtevik.okhttputil.request.RequestCall;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
	@Override
	public String parseNetworkResponse(Response response, RequestCall call) throws
	    IOException {
		return response.body().string();
	}
}
