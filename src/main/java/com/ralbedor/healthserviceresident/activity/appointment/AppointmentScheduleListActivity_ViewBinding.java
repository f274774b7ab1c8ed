/*
 * Connects the activity's annotated view fields and its tv_loadMore click handler to views found
 * under a source view, and undoes all of it in unbind.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class AppointmentScheduleListActivity_ViewBinding implements Unbinder {
  private AppointmentScheduleListActivity target;

  private View loadMoreView;

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(AppointmentScheduleListActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(final AppointmentScheduleListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerViewPart = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_part, "field 'mRecyclerViewPart'", RecyclerView.class);
    target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_all, "field 'mRecyclerViewAll'", RecyclerView.class);
    // One view serves as the tvShowOrHideAll field and as the click source; it is kept in
    // loadMoreView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_loadMore, "field 'tvShowOrHideAll' and method 'onClick'");
    target.tvShowOrHideAll = Utils.castView(view, R.id.tv_loadMore, "field 'tvShowOrHideAll'", TextView.class);
    loadMoreView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentScheduleListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTitle = null;
    target.mRecyclerViewPart = null;
    target.mRecyclerViewAll = null;
    target.tvShowOrHideAll = null;
    target.llLinear = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
  }
}
