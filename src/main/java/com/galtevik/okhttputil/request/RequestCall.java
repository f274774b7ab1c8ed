package com.galtevik.okhttputil.request;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * One request ready to send. It can be executed again; each execute sends a new okhttp Call.
 */
public class RequestCall {
	private OkHttpRequest okHttpRequest;
	private Call call;
	private Callback callback;
	private long readTimeOut;
	private long writeTimeOut;
	private long connTimeOut;
	private boolean checkRequest = true;
	private boolean checkResponse = true;

	public RequestCall(OkHttpRequest request) {
		this.okHttpRequest = request;
	}

	// Timeouts in milliseconds; 0 keeps the shared client's value.
	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	// false skips the registered request interceptor for this call.
	public void setCheckRequest(boolean checkRequest) {
		this.checkRequest = checkRequest;
	}

	// false skips the registered response interceptor for this call.
	public void setCheckResponse(boolean checkResponse) {
		this.checkResponse = checkResponse;
	}

	public OkHttpRequest getOkHttpRequest() {
		return okHttpRequest;
	}

	public Callback getCallback() {
		return callback;
	}

	public Call getCall() {
		return call;
	}

	public void execute(Callback callback) {
		this.callback = callback;
		send(checkRequest, checkResponse);
	}

	/**
	 * Sends the call once more to the callback of its last execute, with the header set to value.
	 * Neither interceptor sees this send, so a replay is neither queued again nor refreshed again.
	 */
	public void reExecute(String header, String value) {
		okHttpRequest.getHeaders().put(header, value);
		send(false, false);
	}

	public void cancel() {
		if (call != null) {
			call.cancel();
		}
	}

	private void send(boolean checkRequest, boolean checkResponse) {
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (readTimeOut > 0) {
				builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			if (connTimeOut > 0) {
				builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			client = builder.build();
		}
		call = client.newCall(okHttpRequest.generateRequest());
		OkHttpUtils.getInstance().execute(this, checkRequest, checkResponse);
	}
}
