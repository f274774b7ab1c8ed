/*
 * Mirrors the server's JSON reply envelope for Gson, with the payload type left generic so
 * JsonCallBack can fill it from its type argument.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.annotations.SerializedName;

public class ResponseEntity<T> {

    /**
     * Keys missing from the reply keep these defaults, so a reply without isOK reads as a failure.
     */
    @SerializedName("isOK")
    private boolean isOK  = false;
    @SerializedName("ErrorCode")
    private int errorCode = 0;
    @SerializedName("ErrorMsg")
    private String errorMsg = null;
    @SerializedName("RstData")
    private T rstData = null;
    @SerializedName("RstMsg")
    private String rstMsg = null;

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        // Null is replaced by an empty string on first read, so callers never get null here,
        // unlike getRstMsg.
        if(this.errorMsg==null){
            this.errorMsg = "";
        }
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getRstData() {
        return rstData;
    }

    public void setRstData(T rstData) {
        this.rstData = rstData;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public void setRstMsg(String rstMsg) {
        this.rstMsg = rstMsg;
    }
}
