/*
 * Holds a street id and name read-only. Nothing in the class sets either field.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 街道（服务区）
 */
public class StreetBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
