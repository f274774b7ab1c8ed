/*
 * Looks up the referral form's toolbar title, diagnosis text and ten layout containers in a view
 * hierarchy, stores them in the activity's fields, and clears those fields again on unbind. A
 * binding object holds its activity from construction until unbind, and unbind may run only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class ElectronicReferralFormActivity_ViewBinding implements Unbinder {
  private ElectronicReferralFormActivity target;

  @UiThread
  public ElectronicReferralFormActivity_ViewBinding(ElectronicReferralFormActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicReferralFormActivity_ViewBinding(ElectronicReferralFormActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent; the two
    // TextView lookups also check the view's type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.name_layout = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout'");
    target.idcard_layout = Utils.findRequiredView(source, R.id.idcard_layout, "field 'idcard_layout'");
    target.mobile_layout = Utils.findRequiredView(source, R.id.mobile_layout, "field 'mobile_layout'");
    target.address_layout = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
    target.in_hospital_layout = Utils.findRequiredView(source, R.id.in_hospital_layout, "field 'in_hospital_layout'");
    target.in_depart_layout = Utils.findRequiredView(source, R.id.in_depart_layout, "field 'in_depart_layout'");
    target.diagnosis_layout = Utils.findRequiredView(source, R.id.diagnosis_layout, "field 'diagnosis_layout'");
    target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    target.doctor_name_layout = Utils.findRequiredView(source, R.id.doctor_name_layout, "field 'doctor_name_layout'");
    target.doctor_mobile_layout = Utils.findRequiredView(source, R.id.doctor_mobile_layout, "field 'doctor_mobile_layout'");
    target.apply_hospital_layout = Utils.findRequiredView(source, R.id.apply_hospital_layout, "field 'apply_hospital_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicReferralFormActivity target = this.target;
    // Because target is nulled right after this check, a second call throws here instead of
    // clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so the activity no longer holds its views.
    target.toolbarTitle = null;
    target.name_layout = null;
    target.idcard_layout = null;
    target.mobile_layout = null;
    target.address_layout = null;
    target.in_hospital_layout = null;
    target.in_depart_layout = null;
    target.diagnosis_layout = null;
    target.tvDiagnosis = null;
    target.doctor_name_layout = null;
    target.doctor_mobile_layout = null;
    target.apply_hospital_layout = null;
  }
}
