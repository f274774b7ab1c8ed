/*
 * Shows health-education article categories as swipeable tabs, one fragment per category, and lets
 * the user edit the category list on another screen. onCreate fetches the categories; on success
 * the list is filled, the pager gets its adapter, and the tab strip is bound and styled. The
 * add-view button opens ColumnCustomizationActivity with the current list and selected index. Its
 * result replaces the list, bumps the adapter's dataVersion and selects a page.
 * articleBeanArrayList is the single list MyPagerAdapter reads for count, fragments and titles,
 * and selectPosition tracks the page being viewed.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.HealthEducationFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import okhttp3.Call;

public class HealthEducationActivity extends CommonActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_addView)
    LinearLayout ivAddView;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private MyPagerAdapter myPagerAdapter;
    /**
     * Display metrics used to turn the dp and sp sizes of the tab strip into pixels.
     */
    private DisplayMetrics dm;
    /**
     * Categories shown as tabs, replaced in place with clear then addAll so the adapter, which
     * reads this field directly, always sees the current list.
     */
    private ArrayList<ArticleBean> articleBeanArrayList = new ArrayList<>();
    /**
     * Index of the current page, set by onPageSelected and by the customization result, and passed
     * to the customization screen.
     */
    private int selectPosition = 0;
    /**
     * Request code linking startForResult with the case in onActivityResult.
     */
    private static final int CHANGE_COLUMN = 9;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HealthEducationActivity.class);
        // SINGLE_TOP reuses the existing instance when this activity is already at the top of the
        // task instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_education);
        ButterKnife.bind(this);

        // Created now but attached to the pager only once categories exist, since its page count
        // comes from articleBeanArrayList.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        dm = getResources().getDisplayMetrics();

        ivAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current list and index; the edited list returns in onActivityResult
                // under CHANGE_COLUMN.
                ColumnCustomizationActivity.startForResult(HealthEducationActivity.this, selectPosition, articleBeanArrayList, CHANGE_COLUMN);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getListArticleMainClassByCitizenId();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so the customization screen opens on the page the user is viewing.
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Styles the strip after it is bound to the pager; both attach paths call it right after
     * setViewPager.
     */
    private void setPagerSlidingTabStrip() {
        tabs.setIndicatorColor(R.color.color_green_34cb80);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(0);
        // Each dp or sp value goes through dm, e.g. 2dp at density 3.0 becomes 6 pixels for the
        // indicator height.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setTextColor(getResources().getColor(R.color.get_record_text_unselected_color));
        tabs.setSelectedTextColor(getResources().getColor(R.color.get_record_text_selected_color));
        tabs.setUnderlineColor(0);
        tabs.setIndicatorColor(getResources().getColor(R.color.get_record_line_selected_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a progress dialog, GETs the category list and dismisses the dialog on both outcomes.
     * On success the pager gets its adapter before the strip is bound to it, the same order
     * onActivityResult uses; on a server failure its error text is shown.
     */
    public void getListArticleMainClassByCitizenId() {
        showProgressDialog("加载中", null, null);

        String url = Contants.APIURL.GET_LISTARTICLEMAINCLASSBYCITIZENID.getUrl();
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // Clear before addAll so a repeated fetch replaces the categories
                            // rather than duplicating them.
                            articleBeanArrayList.clear();
                            articleBeanArrayList.addAll(data.getRstData());
                            pager.setAdapter(myPagerAdapter);
                            tabs.setViewPager(pager);
                            setPagerSlidingTabStrip();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Fragment pager adapter over articleBeanArrayList; together, dataVersion, getItemId and
     * getItemPosition make a list change produce fresh fragments instead of reused ones.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Raised by onActivityResult each time the category list is replaced and mixed into every
         * item id.
         */
        private int dataVersion;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A null entry still yields a fragment, built with placeholder id and name strings.
            ArticleBean articleBean = articleBeanArrayList.get(position);
            if (articleBean != null) {
                return HealthEducationFragment.newInstance(articleBean.getId(), articleBean.getName());
            } else {
                return HealthEducationFragment.newInstance("unknow", "unknow");
            }
        }

        @Override
        public int getCount() {
            return articleBeanArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds existing fragments by item id. Putting the version in the
            // high 32 bits makes ids differ after each change, e.g. version 1 at position 2 gives
            // 4294967298 instead of 2, so a stale fragment from the old list is not returned for
            // that position.
            return ((long) dataVersion << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page rather than
            // keep the old ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The leading space stays unstyled: the color and 1.2x size spans run from index 1 to
            // the end, so for " News" only indexes 1 to 5 are green and enlarged.
            SpannableStringBuilder ssb = new SpannableStringBuilder(" " + articleBeanArrayList.get(position).getName());
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#34cb80"));

            ssb.setSpan(fcs, 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssb;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_COLUMN:
                    ArrayList<ArticleBean> chooseList = (ArrayList<ArticleBean>) data.getSerializableExtra(ColumnCustomizationActivity.SELECT_COLUMN);
                    selectPosition = data.getIntExtra(ColumnCustomizationActivity.SELECT_COLUMN_INDEX, 0);
                    articleBeanArrayList.clear();
                    articleBeanArrayList.addAll(chooseList);

                    // Order matters: swap the data, attach or notify the pager, refresh the tab
                    // strip, then select the page. The index is then checked against the new page count.
                    myPagerAdapter.dataVersion++;
                    // If the first fetch failed or has not returned, the pager has no adapter yet
                    // and is attached here; otherwise the pager and strip are notified.
                    // dataVersion is raised before either path so the rebuilt pages get new ids.
                    if (pager.getAdapter() == null) {
                        pager.setAdapter(myPagerAdapter);
                        tabs.setViewPager(pager);
                        setPagerSlidingTabStrip();
                    } else {
                        myPagerAdapter.notifyDataSetChanged();
                        tabs.notifyDataSetChanged();
                    }
                    pager.setCurrentItem(selectPosition);

                    break;
            }
        }
    }
}
