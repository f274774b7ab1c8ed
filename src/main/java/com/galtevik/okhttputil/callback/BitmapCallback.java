/*
 * Callback that turns an HTTP response body into a Bitmap by decoding the body's byte stream with
 * BitmapFactory.
 */
package com.galtevik.okhttputil.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
	@Override
	public Bitmap parseNetworkResponse(Response response, RequestCall call) throws
	    Exception {
		// The whole body stream is decoded here, so the body cannot be read again afterwards.
		return BitmapFactory.decodeStream(response.body().byteStream());
	}
}
