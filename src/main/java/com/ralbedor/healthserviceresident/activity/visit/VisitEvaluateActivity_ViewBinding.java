/*
 * Connects VisitEvaluateActivity's annotated fields to the views of its layout and routes clicks
 * on the commit button to the activity's onClick. The constructor looks up each view by id in a
 * source view and assigns it to the matching field. unbind later clears every field and the click
 * listener. The two must therefore be called in that order, and unbind only once.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.StarBar;

public class VisitEvaluateActivity_ViewBinding implements Unbinder {
  private VisitEvaluateActivity target;

  private View btnCommitView;

  @UiThread
  public VisitEvaluateActivity_ViewBinding(VisitEvaluateActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitEvaluateActivity_ViewBinding(final VisitEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlty_visit_title = Utils.findRequiredViewAsType(source, R.id.rlty_visit_title, "field 'rlty_visit_title'", RelativeLayout.class);
    target.tv_visit_title = Utils.findRequiredViewAsType(source, R.id.tv_visit_title, "field 'tv_visit_title'", TextView.class);
    target.tv_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tv_visit_time'", TextView.class);
    target.et_evaluate_info = Utils.findRequiredViewAsType(source, R.id.et_evaluate_info, "field 'et_evaluate_info'", EditText.class);
    // The button's view is kept in btnCommitView so unbind can detach the listener later. The
    // description string appears in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.starBar_quality = Utils.findRequiredViewAsType(source, R.id.starBar_quality, "field 'starBar_quality'", StarBar.class);
    target.starBar_manner = Utils.findRequiredViewAsType(source, R.id.starBar_manner, "field 'starBar_manner'", StarBar.class);
    target.starBar_efficiency = Utils.findRequiredViewAsType(source, R.id.starBar_efficiency, "field 'starBar_efficiency'", StarBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitEvaluateActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rlty_visit_title = null;
    target.tv_visit_title = null;
    target.tv_visit_time = null;
    target.et_evaluate_info = null;
    target.btn_commit = null;
    target.starBar_quality = null;
    target.starBar_manner = null;
    target.starBar_efficiency = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
