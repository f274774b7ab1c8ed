/*
 * An occupation option as an id and a display name. Serializable for passing between screens.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 职业
 */
public class Occupation implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
