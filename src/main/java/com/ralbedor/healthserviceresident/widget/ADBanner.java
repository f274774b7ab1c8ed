/*
 * Drives an image carousel: a ViewPager with one ImageView per banner, a row of dots marking the
 * current page, and a background timer that advances the page. createOrUpdateADDatas builds the
 * image views under a lock on the pager, attaches or refreshes the adapter, redraws the dots and
 * starts the timer on its first call. ScrollTask runs on a single scheduler thread, computes the
 * next index under the same lock and posts a message, and the Handler then moves the pager on the
 * thread that built this object. Tapping a page opens a web view with that banner's fields, and
 * stopThread ends the timer.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.vo.BannerBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ADBanner {
    private Context mContext;
    private ViewPager mPager;
    private LinearLayout mLlDot;
    private List<BannerBean> bannerBeanList;
    /**
     * 上次高亮位置
     */
    private int oldPosition = 0;
    private int curIndex = 0;
    private List<ImageView> mList;
    private int pageCount;
    private BannerAdapter bannerAdapter;
    private ScheduledExecutorService scheduledExecutorService;
    private ScrollTask scrollTask;
    private DisplayImageOptions options = null;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs ADBanner,
     * which must have a Looper; every setCurrentItem call runs there, never on the scheduler
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Reads curIndex when the message is handled, not when it was sent.
            mPager.setCurrentItem(curIndex);
        }
    };

    public ADBanner(ViewPager viewPager, Context context,
                    LinearLayout linearLayout) {
        this.mPager = viewPager;
        this.mContext = context;
        // Images are cached in memory and on disk, and the loading, empty-URI and failure
        // placeholders are set once here and reused for every banner.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.health_teach_loading)
                .showImageForEmptyUri(R.drawable.health_teach_error)
                .showImageOnFail(R.drawable.health_teach_error).build();
        this.mLlDot = linearLayout;
    }


    public void createOrUpdateADDatas(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
        // Locks on the pager so ScrollTask never reads mList while it is being cleared and
        // refilled.
        synchronized (mPager) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Cleared in place rather than replaced, because the adapter holds this same list
            // reference; a new list would leave the adapter showing the old views.
            mList.clear();
        }
        // A null list throws here. An empty one gives zero pages and zero dots, and ScrollTask
        // then skips its ticks.
        pageCount = bannerBeanList.size();
        for (BannerBean bannerBean : bannerBeanList) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(bannerBean.getBannerImg(), imageView, options);
            mList.add(imageView);
        }
        }
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(mList);
            mPager.setAdapter(bannerAdapter);
        } else {
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
            // every page from the refilled list.
            bannerAdapter.notifyDataSetChanged();
            // When called on the handler's thread, this message is handled after the method
            // returns, so it reads the curIndex reset to 0 below and shows the first page.
            handler.obtainMessage().sendToTarget();
        }
        curIndex = 0;
        // Reset before setOvalLayout so the listener's previous dot matches the first dot it
        // highlights.
        oldPosition = 0;
        setOvalLayout();
        // The timer starts only on the first call; later calls keep the schedule already running.
        if (scrollTask == null) {
            scrollTask = new ScrollTask();
            startAd();
        }
    }

    public void setOvalLayout() {
        // Old dots are removed first so the dot count equals pageCount after a data change.
        mLlDot.removeAllViews();
        // 循环加入点点
        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dot, null);
            // 获得每一个圆点
            mLlDot.addView(view);
            // Padding is 8 pixels on each side, with no density scaling.
            view.setPadding(8, 8, 8, 8);
        }
        // 默认显示第一页
        if (mLlDot.getChildCount() > 0) {
            ((ImageView) mLlDot.getChildAt(0).findViewById(R.id.v_dot))
                    .setImageResource(R.drawable.home_yuanjiao_green_new);
        }
        // Replaces any listener set earlier, so each call leaves exactly one dot-updating
        // listener.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // 修改小圆点，变换图片
            @Override
            public void onPageSelected(int position) {
                // Keeps the timer in step with manual swipes, so the next automatic step starts
                // from the page the user chose.
                curIndex = position;
                // 把之前页面的设为未点击
                ((ImageView) mLlDot.getChildAt(oldPosition).findViewById(R.id.v_dot))
                        .setImageResource(R.drawable.home_tuoyuan_new);
                // 变成点击
                ((ImageView) mLlDot.getChildAt(position).findViewById(R.id.v_dot))
                        .setImageResource(R.drawable.home_yuanjiao_green_new);
                oldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * If the timer was never started, the executor is null and the exception is caught and
     * printed. Because scrollTask stays set after shutdown, a later createOrUpdateADDatas does not
     * start the timer again.
     */
    public void stopThread() {
        try {
            // Under the executor's default policy, shutdown also cancels the repeating scroll
            // task.
            scheduledExecutorService.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始轮播
     */
    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first step comes after 1 second, then one every 5 seconds at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(scrollTask, 1, 5, TimeUnit.SECONDS);

    }

    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (mPager) {
                if (mList.size() == 0) {
                    return;
                }
                // Wraps at the end: with 3 pages and curIndex 2, (2 + 1) % 3 gives 0, back to the
                // first page.
                curIndex = (curIndex + 1) % mList.size();
                // Posted to the handler because this runs on the scheduler thread and must not
                // touch the pager directly.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {
        /**
         * The same list object as ADBanner.mList, so clearing and refilling it there changes what
         * this adapter returns.
         */
        private List<ImageView> mList;

        public BannerAdapter(List<ImageView> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // getCount equals the list size, so position is always below it and the modulo leaves
            // it unchanged.
            final ImageView iv = mList.get(position % mList.size());
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads bannerBeanList at tap time by page position, so it uses the list from
                    // the latest createOrUpdateADDatas call; the URL and the title are each passed
                    // twice.
                    WebViewActivity.start(mContext, bannerBeanList.get(position).getTitle(), bannerBeanList.get(position).getURLAddress(), bannerBeanList.get(position).getDescribe(), bannerBeanList.get(position).getURLAddress(), bannerBeanList.get(position).getTitle(), bannerBeanList.get(position).getBannerImg());
                }
            });
            return iv;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        public int getItemPosition(Object object) {
            // Marks every page as gone on each data change, so no page is reused with a stale
            // image.
            return POSITION_NONE;
        }
    }
}
