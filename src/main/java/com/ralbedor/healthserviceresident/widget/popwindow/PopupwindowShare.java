/*
 * Builds and shows a bottom share menu as a grid of icon-and-label items, one for each share
 * target whose client app is installed. The constructor fills two parallel lists of icons and
 * labels in a fixed order. showPopupWindow turns these lists into a SimpleAdapter grid inside a
 * new PopupWindow, shows it at the bottom of the activity and dims the activity until the popup is
 * dismissed. The item click listener can only be attached after showPopupWindow, because the grid
 * exists only from then on.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupwindowShare {

	private ArrayList<Integer> image = new ArrayList<Integer>();
	private ArrayList<String> name = new ArrayList<String>();
	private Activity context;
	private GridView gridView;
	private SimpleAdapter saImageItems;
	private PopupWindow pop = null;
	public PopupwindowShare(Activity con) {
		super();
		this.context = con;
		// The order fixes the grid positions. With both clients present, 0 is QQ space, 1 is
		// WeChat friends and 2 is moments; with only WeChat, friends is 0 and moments is 1. With
		// neither, the grid is empty.
		if (SystemUtils.isQQClientAvailable(context)) {
			image.add(R.mipmap.qqkj);
			name.add("QQ空间");
		}
		if (SystemUtils.isWeixinAvilible(context)) {
			image.add(R.mipmap.wechat_1);
			name.add("微信好友");
			image.add(R.mipmap.friend);
			name.add("朋友圈");
		}
	}

	/**
	 * 显示弹出菜单
	 */
	public  void showPopupWindow() {
		//获取自定义布局文件share_dialog.xml的视图  
		View v = View.inflate(context, R.layout.share_dialog,null);
		gridView = (GridView) v.findViewById(R.id.share_gridView);
		List<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();
		// Index i of image and name always describes the same item, because the constructor adds
		// them in pairs.
		for (int i = 0; i < image.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image.get(i));
			map.put("ItemText", name.get(i));
			shareList.add(map);
		}
		saImageItems = new SimpleAdapter(context, shareList,
				R.layout.share_item, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.imageView1, R.id.textView1 });
		gridView.setAdapter(saImageItems);

		// 设置弹窗体view
		pop = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);

		// 设置背景颜色变暗  
		backgroundAlpha(0.5f);
		
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		
		
	}
 
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		gridView.setOnItemClickListener(listener);
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}
	
 
	public void dismiss() {
		if(pop!=null){
		  pop.dismiss();
		}
	}
}
