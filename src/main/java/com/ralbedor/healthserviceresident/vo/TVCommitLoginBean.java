/*
 * Bundles a scanned bar code with the current token. There are setters only, so nothing here reads
 * them.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 扫码登录电视端的请求数据
 */
public class TVCommitLoginBean {
    private String BarCode;
    private String Token;

    public void setBarCode(String barCode) {
        this.BarCode = barCode;
    }

    public void setToken(String token) {
        this.Token = token;
    }
}
