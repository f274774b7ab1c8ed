/*
 * Binds the four view fields of ScheduleByDateFragment to views found by id in a given root view,
 * and sets them back to null on unbind.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class ScheduleByDateFragment_ViewBinding implements Unbinder {
  private ScheduleByDateFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing or its view has the wrong type, so a layout
   * without these four views cannot be bound.
   */
  @UiThread
  public ScheduleByDateFragment_ViewBinding(ScheduleByDateFragment target, View source) {
    this.target = target;

    target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerview_date, "field 'mRecyclerViewDate'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctor, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmpty'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleByDateFragment target = this.target;
    // Nulling target makes a second unbind call throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewDate = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyView = null;
  }
}
