package com.galtevik.okhttputil;

import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostFormBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.interceptor.IRequestInterceptor;
import com.galtevik.okhttputil.interceptor.IResponseInterceptor;
import com.galtevik.okhttputil.request.RequestCall;
import com.galtevik.okhttputil.utils.Platform;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point: OkHttpUtils.get()/postString()/post() build a request, whose RequestCall sends it
 * asynchronously through the shared client and delivers the result on the main thread.
 */
public class OkHttpUtils {
	private static volatile OkHttpUtils mInstance;
	private OkHttpClient mOkHttpClient;
	private IRequestInterceptor mRequestInterceptor;
	private IResponseInterceptor mResponseInterceptor;

	private OkHttpUtils(OkHttpClient okHttpClient) {
		mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
	}

	// Call once at start-up to use a client of one's own; otherwise a default client is made.
	public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
		synchronized (OkHttpUtils.class) {
			if (mInstance == null) {
				mInstance = new OkHttpUtils(okHttpClient);
			}
		}
		return mInstance;
	}

	public static OkHttpUtils getInstance() {
		return initClient(null);
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	public void setRequestInterceptor(IRequestInterceptor requestInterceptor) {
		mRequestInterceptor = requestInterceptor;
	}

	public void setResponseInterceptor(IResponseInterceptor responseInterceptor) {
		mResponseInterceptor = responseInterceptor;
	}

	/**
	 * Sends requestCall.getCall(). A response the response interceptor takes is dropped; any
	 * other non-2xx status, a network failure or a parse exception goes to onError.
	 */
	public void execute(final RequestCall requestCall, boolean checkRequest, final boolean checkResponse) {
		if (checkRequest && mRequestInterceptor != null && mRequestInterceptor.interceptRequest(requestCall)) {
			return;
		}
		final Callback callback = requestCall.getCallback();
		requestCall.getCall().enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFail(call, e, callback, requestCall);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (checkResponse && mResponseInterceptor != null && mResponseInterceptor.interceptResponse(requestCall, response)) {
						return;
					}
					if (!response.isSuccessful()) {
						sendFail(call, new IOException("request failed, response code is: " + response.code()), callback, requestCall);
						return;
					}
					sendSuccess(callback.parseNetworkResponse(response, requestCall), callback, requestCall);
				} catch (Exception e) {
					sendFail(call, e, callback, requestCall);
				} finally {
					response.close();
				}
			}
		});
	}

	private void sendFail(final Call call, final Exception e, final Callback callback, final RequestCall requestCall) {
		Platform.get().execute(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, requestCall);
			}
		});
	}

	private void sendSuccess(final Object object, final Callback callback, final RequestCall requestCall) {
		Platform.get().execute(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(object, requestCall);
			}
		});
	}
}
