/*
 * Fills the fragment's dialog text, side bar and contact list fields by view id when constructed,
 * failing if any view is missing or of the wrong type. unbind nulls those fields, and a second
 * call throws.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.SideBar;

public class MergedContactsFragment_ViewBinding implements Unbinder {
  private MergedContactsFragment target;

  @UiThread
  public MergedContactsFragment_ViewBinding(MergedContactsFragment target, View source) {
    this.target = target;

    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergedContactsFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog = null;
    target.sideBar = null;
    target.mRecyclerView = null;
  }
}
