/*
 * Finds the four views that FamilyGroupInfoActivity declares with @BindView in the given root and
 * stores them in its fields; unbind sets them back to null. No click handling is bound. A missing
 * id or a view of the wrong type makes the constructor throw with the field's name.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerix.infinitecards.InfiniteCardView;
import com.dz.mandala.healthserviceresident.R;

public class FamilyGroupInfoActivity_ViewBinding implements Unbinder {
  private FamilyGroupInfoActivity target;

  @UiThread
  public FamilyGroupInfoActivity_ViewBinding(FamilyGroupInfoActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGroupInfoActivity_ViewBinding(FamilyGroupInfoActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mCardView'", InfiniteCardView.class);
    target.view = Utils.findRequiredView(source, R.id.id_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGroupInfoActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvCreate = null;
    target.mCardView = null;
    target.view = null;
  }
}
