/*
 * Orders service groups by their sort letters for a grouped list: "@" first, "#" last, and other
 * letters by String.compareTo, so both letters must be non-null.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import com.ralbedor.healthserviceresident.vo.ServiceGroupBean;

import java.util.Comparator;

/**
 * 在分组列表中，对数据根据首字母进行排序：@ 排在最前，# 排在最后，其余按字母顺序
 */

public class ServiceGrouptPinyinComparator implements Comparator<ServiceGroupBean> {

    @Override
    public int compare(ServiceGroupBean data1, ServiceGroupBean data2) {
        if (data1.getSortLetters().equals(data2.getSortLetters())) {
            return 0;
        }
        // For example "#" against "A" reaches the inner else and returns 1, while "A" against "#"
        // returns -1 here.
        if (!data1.getSortLetters().equals("@") && !data2.getSortLetters().equals("#")) {
            if (!data1.getSortLetters().equals("#") && !data2.getSortLetters().equals("@")) {
                return data1.getSortLetters().compareTo(data2.getSortLetters());
            } else {
                return 1;
            }
        } else {
            return -1;
        }

    }

}
