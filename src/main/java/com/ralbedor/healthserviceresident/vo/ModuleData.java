/*
 * A home or profile menu item: its label and the Android drawable resource id of its icon.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 首页/我的 模块项：名称和图标
 */
public class ModuleData {
    private String name;
    /**
     * Defaults to 0, which is not a valid resource id, until it is set.
     */
    private int imageResourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
