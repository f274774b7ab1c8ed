/*
 * Connects MessageWarnActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each id under a root view and stores it in the matching activity field. It
 * also attaches listeners that forward clicks to onClick and check changes to onCheckedChanged.
 * References to the six views that carry listeners are kept so unbind can detach them and clear
 * the activity's fields, and unbind can succeed only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class MessageWarnActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private MessageWarnActivity target;

  /**
   * Kept separately so unbind can still reach these views after it has nulled the activity's
   * fields.
   */
  private View rltyNewMsgSoundView;
  private View chSwitchOpenNewMessageWarnView;
  private View chSwitchOpenShowDetailView;
  private View chSwitchOpenSoundView;
  private View chSwitchOpenShakeView;
  private View noDisturbLayoutView;

  @UiThread
  public MessageWarnActivity_ViewBinding(MessageWarnActivity target) {
    // Searches the window's decor view, so it needs setContentView to have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageWarnActivity_ViewBinding(final MessageWarnActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView. The quoted text names the field in
    // that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Looked up as a plain View so the same reference can both be cast for the field and receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rlty_new_msg_sound, "field 'rlty_new_msg_sound' and method 'onClick'");
    target.rlty_new_msg_sound = Utils.castView(view, R.id.rlty_new_msg_sound, "field 'rlty_new_msg_sound'", RelativeLayout.class);
    rltyNewMsgSoundView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // double tap launches the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each checkbox listener passes the button and its new state to onCheckedChanged, which
    // dispatches on the button id. Because these are attached before the activity's initView, its
    // setChecked calls reach that handler too.
    view = Utils.findRequiredView(source, R.id.ch_switch_open_new_message_warn, "field 'ch_switch_open_new_message_warn' and method 'onCheckedChanged'");
    target.ch_switch_open_new_message_warn = Utils.castView(view, R.id.ch_switch_open_new_message_warn, "field 'ch_switch_open_new_message_warn'", CheckBox.class);
    chSwitchOpenNewMessageWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_show_detail, "field 'ch_switch_open_show_detail' and method 'onCheckedChanged'");
    target.ch_switch_open_show_detail = Utils.castView(view, R.id.ch_switch_open_show_detail, "field 'ch_switch_open_show_detail'", CheckBox.class);
    chSwitchOpenShowDetailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_sound, "field 'ch_switch_open_sound' and method 'onCheckedChanged'");
    target.ch_switch_open_sound = Utils.castView(view, R.id.ch_switch_open_sound, "field 'ch_switch_open_sound'", CheckBox.class);
    chSwitchOpenSoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_shake, "field 'ch_switch_open_shake' and method 'onCheckedChanged'");
    target.ch_switch_open_shake = Utils.castView(view, R.id.ch_switch_open_shake, "field 'ch_switch_open_shake'", CheckBox.class);
    chSwitchOpenShakeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Only looked up, with no listener, because the activity writes this label itself.
    target.notifyVioceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_sound_note, "field 'notifyVioceNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_disturb_layout, "field 'noDisturbLayout' and method 'onClick'");
    // The field is declared as View, so no cast is needed.
    target.noDisturbLayout = view;
    noDisturbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDisturbTv = Utils.findRequiredViewAsType(source, R.id.no_disturb_tv, "field 'noDisturbTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWarnActivity target = this.target;
    // A second call throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rlty_new_msg_sound = null;
    target.ch_switch_open_new_message_warn = null;
    target.ch_switch_open_show_detail = null;
    target.ch_switch_open_sound = null;
    target.ch_switch_open_shake = null;
    target.notifyVioceNameTv = null;
    target.noDisturbLayout = null;
    target.noDisturbTv = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    rltyNewMsgSoundView.setOnClickListener(null);
    rltyNewMsgSoundView = null;
    ((CompoundButton) chSwitchOpenNewMessageWarnView).setOnCheckedChangeListener(null);
    chSwitchOpenNewMessageWarnView = null;
    ((CompoundButton) chSwitchOpenShowDetailView).setOnCheckedChangeListener(null);
    chSwitchOpenShowDetailView = null;
    ((CompoundButton) chSwitchOpenSoundView).setOnCheckedChangeListener(null);
    chSwitchOpenSoundView = null;
    ((CompoundButton) chSwitchOpenShakeView).setOnCheckedChangeListener(null);
    chSwitchOpenShakeView = null;
    noDisturbLayoutView.setOnClickListener(null);
    noDisturbLayoutView = null;
  }
}
