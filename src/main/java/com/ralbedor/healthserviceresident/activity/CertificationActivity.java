/*
 * Shows two certification tabs in a ViewPager linked to a TabLayout, and remembers the selected
 * tab across recreation. The tabs follow the LinkedHashMap insertion order: the "支付宝" fragment is
 * at index 0 and the health-record fragment at index 1.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.fragment.certification.CertificationFragment;
import com.ralbedor.healthserviceresident.fragment.certification.ZFBFragment;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;

import java.util.LinkedHashMap;

// 认证页面
public class CertificationActivity extends CommonActivity {
    private static final String POSITION = "SELECT_POSITION";
    private Fragment certificationFragment;
    private Fragment zFBFragment;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * A LinkedHashMap keeps insertion order, so the tab order matches the order of the put calls.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_certification);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.certification_title);
        initView();
    }

    private void initView() {
        certificationFragment = CertificationFragment.newInstance();
        zFBFragment = ZFBFragment.newInstance();
        titleFragmentMap.put("支付宝", zFBFragment);
        titleFragmentMap.put("健康档案", certificationFragment);
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(),
                titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //调整标签指示器宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(CertificationActivity.this, tabLayout, 40, 40);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index, so a recreated activity reopens the same page instead of index 0.
        outState.putInt(POSITION, tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved page by index; if the key is missing, getInt returns 0, which selects
        // the first tab.
        viewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }


}
