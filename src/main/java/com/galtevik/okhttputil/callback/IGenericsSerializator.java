package com.galtevik.okhttputil.callback;

public interface IGenericsSerializator {
	<T> T transform(String response, Class<T> classOfT);
}
