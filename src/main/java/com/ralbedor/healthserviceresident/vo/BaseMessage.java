/*
 * Generic envelope for custom messages. Subclasses fix T to the params shape their type needs;
 * CustMessage, for example, uses Object to ignore params.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 自定义消息的基本结构：{"type":..., "text":..., "params":...}，params 的结构由 type 决定
 */
public class BaseMessage<T> {

    private String type;
    private String text;
    private T params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
