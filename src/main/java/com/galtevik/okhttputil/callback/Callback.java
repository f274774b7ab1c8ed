package com.galtevik.okhttputil.callback;

import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the okhttp worker thread; onError and onResponse are delivered on
 * the main thread.
 */
public abstract class Callback<T> {
	public abstract T parseNetworkResponse(Response response, RequestCall call) throws Exception;

	// call is null when the request was never sent (e.g. failed while queued by an interceptor).
	public abstract void onError(Call call, Exception e, RequestCall requestCall);

	public abstract void onResponse(T response, RequestCall requestCall);
}
