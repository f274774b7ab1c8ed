/*
 * A health education category from the server: id, display name and integer sort number, all
 * exposed through getters only.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 文章大类（健康教育的栏目）
 */
public class ArticleBean implements Serializable {
    private String Id;
    private String Name;
    private int SN;//排序号

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getSN() {
        return SN;
    }
}
