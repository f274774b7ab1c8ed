/*
 * Finds each bound view of FamilyDoctorSignContactActivity by id and stores it in the matching
 * field. It also routes btn_sign clicks to the activity's onClick through a debouncing listener.
 * The one-argument constructor searches the activity window's decor view. A required view that is
 * missing or has the wrong type throws, and the error message names the field. unbind clears every
 * field and removes the click listener.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class FamilyDoctorSignContactActivity_ViewBinding implements Unbinder {
  private FamilyDoctorSignContactActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View btnSignView;

  @UiThread
  public FamilyDoctorSignContactActivity_ViewBinding(FamilyDoctorSignContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDoctorSignContactActivity_ViewBinding(final FamilyDoctorSignContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.service_content_layout = Utils.findRequiredView(source, R.id.service_content_layout, "field 'service_content_layout'");
    target.expert_team_layout = Utils.findRequiredView(source, R.id.expert_team_layout, "field 'expert_team_layout'");
    target.community_layout = Utils.findRequiredView(source, R.id.community_layout, "field 'community_layout'");
    target.signed_num_layout = Utils.findRequiredView(source, R.id.signed_num_layout, "field 'signed_num_layout'");
    target.tv_serviceContent = Utils.findRequiredViewAsType(source, R.id.tv_serviceContent, "field 'tv_serviceContent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctors_member, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and the onClick method, so a lookup failure says which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'onClick'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignView = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread
    // after a handled click. This stops a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDoctorSignContactActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.service_content_layout = null;
    target.expert_team_layout = null;
    target.community_layout = null;
    target.signed_num_layout = null;
    target.tv_serviceContent = null;
    target.mRecyclerView = null;
    target.btn_sign = null;

    // Removing the listener means the button no longer refers back to the activity through it.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
