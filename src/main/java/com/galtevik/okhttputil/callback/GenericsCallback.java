/*
 * Callback that reads the body as text and turns it into the concrete type given by the subclass's
 * type argument. A String target returns the raw text; any other type is handed to the injected
 * serializer.
 */
package com.galtevik.okhttputil.callback;

import com.galtevik.okhttputil.request.RequestCall;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
	private IGenericsSerializator mGenericsSerializator;

	public GenericsCallback(IGenericsSerializator serializator) {
		mGenericsSerializator = serializator;
	}

	@Override
	public T parseNetworkResponse(Response response, RequestCall call) throws
	    IOException {
		String string = response.body().string();
		T bean = null;
		// The type is read from the runtime class's direct generic superclass, so the callback
		// must be a subclass that names a concrete type, as in new GenericsCallback<Foo>(s){},
		// which yields Foo.class.
		Class<T> entityClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass
				()).getActualTypeArguments()[0];
		// With a String target the serializer is skipped, so it may be null in that case.
		if (entityClass == String.class) {
			bean = (T) string;
		} else {
			bean = mGenericsSerializator.transform(string, entityClass);
		}
		return bean;
	}

}
