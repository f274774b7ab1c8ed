/*
 * Connects MergedModuleFragment to its layout. The constructor finds each view by id under source
 * and stores it in the matching target field, checking its type where one is given. unbind clears
 * the stored target and then nulls every field it set, so the fragment keeps no view references.
 * The two steps must pair one-to-one; a second unbind fails.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.MoveRecyleView;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;

public class MergedModuleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private MergedModuleFragment target;

  @UiThread
  public MergedModuleFragment_ViewBinding(MergedModuleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RelativeLayout.class);
    target.adViewpager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'adViewpager'", ViewPager.class);
    target.adPoints = Utils.findRequiredViewAsType(source, R.id.ad_points, "field 'adPoints'", LinearLayout.class);
    // The view at id recyclerview must be a MoveRecyleView, not a plain RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MoveRecyleView.class);
    target.modulePoints = Utils.findRequiredViewAsType(source, R.id.module_points, "field 'modulePoints'", LinearLayout.class);
    target.llHealthDatas = Utils.findRequiredViewAsType(source, R.id.ll_healthDatas, "field 'llHealthDatas'", LinearLayout.class);
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    // findRequiredView checks only that the id exists and does no type cast.
    target.layoutHuiminHead = Utils.findRequiredView(source, R.id.huimin_head, "field 'layoutHuiminHead'");
    target.ivHuimin1 = Utils.findRequiredViewAsType(source, R.id.iv_huimin1, "field 'ivHuimin1'", ImageView.class);
    target.ivHuimin2 = Utils.findRequiredViewAsType(source, R.id.iv_huimin2, "field 'ivHuimin2'", ImageView.class);
    target.ivHuimin3 = Utils.findRequiredViewAsType(source, R.id.iv_huimin3, "field 'ivHuimin3'", ImageView.class);
    target.ivHuimin4 = Utils.findRequiredViewAsType(source, R.id.iv_huimin4, "field 'ivHuimin4'", ImageView.class);
    target.layoutKnowledgeHead = Utils.findRequiredView(source, R.id.knowledge_head, "field 'layoutKnowledgeHead'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivHospital = Utils.findRequiredViewAsType(source, R.id.iv_hospital, "field 'ivHospital'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.tv_blueToothDatas, "field 'tvBlueToothDatas'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.ll_blue_tooth_datas, "field 'llBlueToothDatas'", LinearLayout.class);
    target.suspendView = Utils.findRequiredView(source, R.id.suspendView, "field 'suspendView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MergedModuleFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an already-cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding cannot be reused.
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment drops every reference to
    // the old view tree.
    target.scrollview = null;
    target.bannerView = null;
    target.adViewpager = null;
    target.adPoints = null;
    target.mRecyclerView = null;
    target.modulePoints = null;
    target.llHealthDatas = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.layoutHuiminHead = null;
    target.ivHuimin1 = null;
    target.ivHuimin2 = null;
    target.ivHuimin3 = null;
    target.ivHuimin4 = null;
    target.layoutKnowledgeHead = null;
    target.listView = null;
    target.ivScan = null;
    target.ivHospital = null;
    target.ivEdit = null;
    target.tvBlueToothDatas = null;
    target.ivClose = null;
    target.llBlueToothDatas = null;
    target.suspendView = null;
  }
}
