/*
 * A county or district as a code and a display name, read only through getters.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 区县
 */
public class RegionsData {
    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
