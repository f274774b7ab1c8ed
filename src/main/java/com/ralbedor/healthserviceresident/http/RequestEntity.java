/*
 * Wraps a request's payload with the headers and media type used to send it as JSON, adding the
 * session token as a Bear header unless authentication is switched off.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.Gson;
import com.ralbedor.healthserviceresident.comm.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestEntity<T> {
    private MediaType mediaType = null;
    private T reqData = null;

    private Object userData = null;
    private boolean isAuthen = true;

    public boolean isAuthen() {
        return isAuthen;
    }

    public void setAuthen(boolean authen) {
        isAuthen = authen;
    }

    private static final Gson gson = new Gson();
    /**
     * Shared by all instances; read on every getHeader call but only on the first getMediaType
     * call of each instance, which caches the result.
     */
    public static String appVersion = "";

    public T getReqData() {
        return reqData;
    }

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json;version="+appVersion);
        if(isAuthen){
            // Even when authenticated, the header is left out if UserSession holds no token yet.
            if(UserSession.getInstance().getToken()!=null){
                headerMap.put("Bear", UserSession.getInstance().getToken());
            }
        }
        return headerMap;
    }

    public String getBody()  {
        // A null payload yields a null body, not the JSON text null.
        return this.reqData!=null?
               gson.toJson(this.reqData):
               null;
    }

    public MediaType getMediaType() {
        if(this.mediaType == null){
            this.mediaType =  MediaType.parse("application/json;version="+appVersion);
        }
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }


}
