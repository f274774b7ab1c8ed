/*
 * Parses an HTTP response body with Gson into the type argument a subclass supplies, after logging
 * it and rewriting an empty-string RstData to null.
 */
package com.ralbedor.healthserviceresident.http;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.request.RequestCall;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallBack<T>  extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response, RequestCall requestCall) throws Exception {
        String content = response.body().string();
        Log.i("TAG","http response: " + content);
        // an empty string in RstData cannot be parsed into an object, treat it as null
        if(content.contains("\"RstData\":\"\"")) {
            content = content.replace("\"RstData\":\"\"", "\"RstData\":null");
        }
        // T comes from the immediate generic superclass, so subclasses, typically anonymous, must
        // name a concrete type argument; a raw subclass fails this cast.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        return gson.fromJson(content , type);
    }
}
