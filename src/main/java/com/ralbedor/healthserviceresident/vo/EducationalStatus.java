/*
 * An education level option as an id and a display name. Serializable for passing between screens.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 教育程度
 */
public class EducationalStatus implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
