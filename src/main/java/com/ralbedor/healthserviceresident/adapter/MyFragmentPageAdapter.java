/*
 * Turns an ordered title-to-fragment map into ViewPager pages by copying keys and values into two
 * parallel lists once, in the constructor. Index i in both lists comes from the same map entry, so
 * getItem, getCount and getPageTitle stay aligned. Later changes to the map are not seen by the
 * adapter.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 标题到Fragment的有序映射作为ViewPager的页：按插入顺序，键为页标题
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to fragments: index i holds the page title for fragments index i.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public MyFragmentPageAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> titleFragmentMap) {
        super(fm);
        // A LinkedHashMap iterates in insertion order, so the first entry put into the map becomes
        // page 0.
        for (Map.Entry<String, Fragment> entry : titleFragmentMap.entrySet()) {
            titles.add(entry.getKey());
            fragments.add(entry.getValue());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
