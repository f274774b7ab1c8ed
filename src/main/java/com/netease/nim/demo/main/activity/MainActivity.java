package com.netease.nim.demo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.ralbedor.healthserviceresident.fragment.MergedContactsFragment;
import com.ralbedor.healthserviceresident.fragment.MergedMeFragment;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragment;

/**
 * 主界面：首页模块、联系人/消息、我的 三个标签页。
 */
public class MainActivity extends UI {

    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_contacts, R.string.main_tab_me};
    private static final int[] TAB_LAYOUTS = {R.layout.fragment_merged_module, R.layout.fragment_merged_contacts, R.layout.fragment_merged_me};

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ViewPager pager = (ViewPager) findViewById(R.id.main_tab_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        pager.setOffscreenPageLimit(TAB_LAYOUTS.length);
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MainTabFragment fragment = position == 0 ? new MergedModuleFragment()
                        : position == 1 ? MergedContactsFragment.newInstance(null, null)
                        : MergedMeFragment.newInstance(null, null);
                fragment.setLayoutId(TAB_LAYOUTS[position]);
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_LAYOUTS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 已创建的标签页由 instantiateItem 取回，不会新建
                ((MainTabFragment) adapter.instantiateItem(pager, position)).onCurrent();
            }
        });
        tabs.setupWithViewPager(pager);
    }
}
