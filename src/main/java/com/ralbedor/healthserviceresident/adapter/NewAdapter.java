/*
 * Backs a scrolling list of news items. Each row shows a title, a view-count label and a remote
 * image, loaded through Universal Image Loader and sized from the screen width. Tapping a row
 * opens the item's link in WebViewActivity, or shows a toast when the link is empty. Rows are
 * recycled: the ViewHolder is stored as the row view's tag on first inflation and read back on
 * reuse, so the child views are looked up only once.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.NewsData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list by reference. Later changes
     * to that list show up the next time the rows are redrawn.
     */
    private List<NewsData> arrayList = new ArrayList<>();
    private Context mContext;
    private DisplayImageOptions options = null;

    public NewAdapter(Context context, List<NewsData> mArrayList) {
        this.mContext = context;
        this.arrayList = mArrayList;
        // Every image request uses these options. Bitmaps are cached in memory and on disk. The
        // loading drawable shows while the image is fetched, and the error drawable shows both for
        // an empty URI and for a failed load.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.health_teach_loading)
                .showImageForEmptyUri(R.drawable.health_teach_error)
                .showImageOnFail(R.drawable.health_teach_error).build();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder();

            viewHolder.tvNewsTitle = (TextView) view.findViewById(R.id.tv_newsTitle);
            viewHolder.tvNewsContent = (TextView) view.findViewById(R.id.tv_newsContent);
            viewHolder.ivNewsContent = (ImageView) view.findViewById(R.id.iv_newsContent);
            viewHolder.linearLayout = (ViewGroup) view.findViewById(R.id.ll_news);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int imageW = dm.widthPixels;
        // 按屏幕宽度等比计算图片高度（四舍五入）
        int imageH = (int) (imageW * 130 / 640.0 + 0.5);
        // Worked example: a screen width of 1080 px gives 1080*130 = 140400, and 140400 / 640.0 =
        // 219.375. Adding 0.5 gives 219.875, which truncates to a height of 219 px. The image
        // width is then 438 px, twice the height.
        ViewGroup.LayoutParams parmas = viewHolder.ivNewsContent.getLayoutParams();
        parmas.height = imageH;
        parmas.width = (int) (imageH * 2);
        viewHolder.ivNewsContent.setLayoutParams(parmas);

        // This cast requires ll_news to sit inside a LinearLayout. Its height is set to the image
        // height, so the text block is as tall as the picture.
        LinearLayout.LayoutParams parmas2 = (LinearLayout.LayoutParams) viewHolder.linearLayout.getLayoutParams();
        parmas2.height = imageH;
        viewHolder.linearLayout.setLayoutParams(parmas2);

        viewHolder.tvNewsTitle.setText(arrayList.get(position).getTitle());
        // Shows the item's click count inside a "views: N times" label.
        viewHolder.tvNewsContent.setText("浏览量：" + arrayList.get(position).getClicks() + "次");

        ImageLoader.getInstance().displayImage(arrayList.get(position).getImageUrl(), viewHolder.ivNewsContent, options);

        // A fresh listener is set on every bind, so a recycled row opens the item now at its
        // position, not the item it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as missing. In that case a long toast
                // reports a server data problem instead of opening a page.
                if (TextUtils.isEmpty(arrayList.get(position).getUrl())) {
                    ToastUtil.showLongToast("服务器数据异常，请稍后尝试");
                } else {
                    // The current time in milliseconds is appended as a t query parameter, so each
                    // tap builds a different URL. That same string is passed twice to
                    // WebViewActivity.start, together with the item's digest, title and image URL.
                    String url = arrayList.get(position).getUrl()+"?t="+System.currentTimeMillis();
                    WebViewActivity.start(mContext,"",url,arrayList.get(position).getDigest(),url
                            ,arrayList.get(position).getTitle(),arrayList.get(position).getImageUrl());
                }

            }
        });

        return view;
    }

    public static class ViewHolder {
        TextView tvNewsTitle;
        TextView tvNewsContent;
        ImageView ivNewsContent;
        ViewGroup linearLayout;
    }

}
