/*
 * Binds the views of SocialInsuranceActivity's layout into the activity's fields and sends clicks
 * on the send-code and confirm buttons to the activity's onClick, then clears all of it in unbind.
 * A constructor fills the fields. unbind undoes the binding once and throws if it is called again.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class SocialInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards marks the bindings as cleared.
   */
  private SocialInsuranceActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on, after the
   * activity's own field has been nulled.
   */
  private View btnSendCodeView;
  private View btnSureView;

  @UiThread
  public SocialInsuranceActivity_ViewBinding(SocialInsuranceActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialInsuranceActivity_ViewBinding(final SocialInsuranceActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.personal_cash_layout = Utils.findRequiredView(source, R.id.personal_cash_layout, "field 'personal_cash_layout'");
    target.personal_social_security_account_layout = Utils.findRequiredView(source, R.id.personal_social_security_account_layout, "field 'personal_social_security_account_layout'");
    target.social_security_subsidies_layout = Utils.findRequiredView(source, R.id.social_security_subsidies_layout, "field 'social_security_subsidies_layout'");
    target.financial_subsidy_layout = Utils.findRequiredView(source, R.id.financial_subsidy_layout, "field 'financial_subsidy_layout'");
    target.total_account_layout = Utils.findRequiredView(source, R.id.total_account_layout, "field 'total_account_layout'");
    target.llty_tip = Utils.findRequiredView(source, R.id.llty_tip, "field 'llty_tip'");
    target.verification_code_layout = Utils.findRequiredView(source, R.id.verification_code_layout, "field 'verification_code_layout'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // One lookup serves both the field and the click handler, so the failure message names both
    // uses if the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onClick'");
    // Stored as a TextView; castView throws with the field name if the view found is not a
    // TextView.
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", TextView.class);
    btnSendCodeView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    btnSureView = view;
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
    SocialInsuranceActivity target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.personal_cash_layout = null;
    target.personal_social_security_account_layout = null;
    target.social_security_subsidies_layout = null;
    target.financial_subsidy_layout = null;
    target.total_account_layout = null;
    target.llty_tip = null;
    target.verification_code_layout = null;
    target.tvTip = null;
    target.btn_send_code = null;
    target.btn_sure = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
