package com.ralbedor.healthserviceresident.utils.pinyin;

import com.ralbedor.healthserviceresident.vo.DoctorTeam;

import java.util.Comparator;

/**
 * 在分组列表中，对医生团队数据根据首字母进行排序：@ 排在最前，# 排在最后，其余按字母顺序
 */

public class DoctorTeamPinyinComparator implements Comparator<DoctorTeam> {

    @Override
    public int compare(DoctorTeam data1, DoctorTeam data2) {
        // Equal sort letters return 0; after that this check runs, so data1 "@" or data2 "#" returns -1
        // before anything else. Both sort letters must be non-null, or equals throws.
        if (data1.getSortLetter().equals(data2.getSortLetter())) {
            return 0;
        }
        if (!data1.getSortLetter().equals("@") && !data2.getSortLetter().equals("#")) {
            if (!data1.getSortLetter().equals("#") && !data2.getSortLetter().equals("@")) {
                return data1.getSortLetter().compareTo(data2.getSortLetter());
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

}
