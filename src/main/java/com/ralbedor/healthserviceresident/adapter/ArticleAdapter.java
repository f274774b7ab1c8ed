/*
 * Shows article-like items as rows, each with a title and a screen-scaled image, and opens a web
 * page when a row is tapped. Elements may be ListArticleBean or ListCitizenDiscountBean. getView
 * checks each element's runtime type and reads the title, image and link from whichever type it
 * is, so T only fixes the list's declared element type. Images load through the shared Universal
 * Image Loader instance with placeholders for loading, empty and failed URLs. A tap on a row with
 * a link starts WebViewActivity with a timestamped URL; otherwise it shows a toast.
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
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ListArticleBean;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleAdapter<T> extends BaseAdapter {
	
	private Context mContext;
	private List<T> arrayList;
	/**
	 * Built once in the constructor and shared by every image request this adapter makes.
	 */
	private DisplayImageOptions options = null;
	
	public ArticleAdapter(Context context, List<T> mArrayList) {
		this.mContext=context;
		this.arrayList=mArrayList;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.health_teach_loading)
				.showImageForEmptyUri(R.drawable.health_teach_error)
				.showImageOnFail(R.drawable.health_teach_error)
				.build();
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the element, as getItemId also does.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article, null);
			viewHolder=new ViewHolder();
			viewHolder.tvNewsTitle=(TextView) convertView.findViewById(R.id.tv_newsTitle);
			viewHolder.ivNewsContent=(ImageView) convertView.findViewById(R.id.iv_newsContent);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// 根据手机屏幕适配图片大小
		Resources resources = mContext.getResources();
		// The size is recomputed on every bind from the current display. Width is screen width ×
		// 226 / 750 and height is screen height × 152 / 1334, each rounded to nearest by adding
		// 0.5 before truncating. On a 1080×1920 screen that gives 325.44 → 325 wide and 218.77 →
		// 219 high.
		DisplayMetrics dm = resources.getDisplayMetrics();
		int scrennWidth = dm.widthPixels;
		int scrennHight = dm.heightPixels;
		int width = (int) ((scrennWidth * 226) / 750.0 + 0.5);
		int height = (int) ((scrennHight * 152) / 1334.0 + 0.5);
		// The existing layout params object is changed in place and then set back, so the image
		// view requests a new layout with the new size.
		ViewGroup.LayoutParams parmas = viewHolder.ivNewsContent.getLayoutParams();
		parmas.height = height;
		parmas.width = width;
		viewHolder.ivNewsContent.setLayoutParams(parmas);
		// 动态绑定数据
		if (arrayList.get(position) instanceof ListArticleBean) {
			// The cast element is captured as final so the click listener reads this same bean
			// when the tap happens later.
			final ListArticleBean listArticleBean = (ListArticleBean) arrayList.get(position);
			viewHolder.tvNewsTitle.setText(listArticleBean.getTitle());
			ImageLoader.getInstance().displayImage(listArticleBean.getImageUrl(), viewHolder.ivNewsContent, options);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// start WebViewActivity
					if (TextUtils.isEmpty(listArticleBean.getUrl())) {
						ToastUtil.showLongToast("服务器数据异常，请稍后尝试");
					} else {
						// A t parameter holding the current time in milliseconds is appended,
						// joined with & if the link already has a query and with ? otherwise. For
						// example, a.html?id=3 becomes a.html?id=3&t=<millis>. The same URL fills
						// both URL arguments of WebViewActivity.start.
						String url = listArticleBean.getUrl() + (listArticleBean.getUrl().contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis();
						WebViewActivity.start(mContext, "", url, listArticleBean.getDigest(), url, listArticleBean.getTitle(), listArticleBean.getImageUrl());
					}
				}
			});
		} else if (arrayList.get(position) instanceof ListCitizenDiscountBean) {
			final ListCitizenDiscountBean listCitizenDiscountBean = (ListCitizenDiscountBean) arrayList.get(position);
			viewHolder.tvNewsTitle.setText(listCitizenDiscountBean.getTitle());
			ImageLoader.getInstance().displayImage(listCitizenDiscountBean.getBannerImg(), viewHolder.ivNewsContent, options);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// start WebViewActivity
					if (TextUtils.isEmpty(listCitizenDiscountBean.getURL())) {
						ToastUtil.showLongToast("服务器数据异常，请稍后尝试");
					} else {
						// The link always gets ?t=<millis> appended, so b.html becomes
						// b.html?t=<millis>; the description and banner image are passed along
						// with it.
						String url = listCitizenDiscountBean.getURL() + "?"  + "t=" + System.currentTimeMillis();
						WebViewActivity.start(mContext, "", url, listCitizenDiscountBean.getDescribe(), url, listCitizenDiscountBean.getTitle(), listCitizenDiscountBean.getBannerImg());
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Holds one row's title and image views and is stored as that row's tag.
	 */
	public static class ViewHolder {
		TextView tvNewsTitle;
		ImageView ivNewsContent;
	}
	
}
