/*
 * Connects BluetoothDeviceDetailsActivity's annotated fields to views found by id in a source
 * view, and sends clicks on the connect button, the upload-cycle row and the device-name row to
 * the activity's onClick through debounced listeners. The three clickable views are kept so unbind
 * can remove their listeners. unbind also sets every bound field and the target to null, and a
 * second call throws.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class BluetoothDeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value here marks the bindings as already released.
   */
  private BluetoothDeviceDetailsActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners attached to them.
   */
  private View blueToothConnectView;
  private View uploadCycleView;
  private View deviceNameView;

  @UiThread
  public BluetoothDeviceDetailsActivity_ViewBinding(BluetoothDeviceDetailsActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothDeviceDetailsActivity_ViewBinding(final BluetoothDeviceDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or the view has the wrong type,
    // so a layout change shows up here at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the method, because this one view fills a field and
    // also carries a click listener.
    view = Utils.findRequiredView(source, R.id.tv_blueToothConnect, "field 'tvBlueToothConnect' and method 'onClick'");
    target.tvBlueToothConnect = Utils.castView(view, R.id.tv_blueToothConnect, "field 'tvBlueToothConnect'", TextView.class);
    blueToothConnectView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap does not send two connect or disconnect commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvBlueToothState = Utils.findRequiredViewAsType(source, R.id.tv_blueToothState, "field 'tvBlueToothState'", TextView.class);
    target.tvBlueToothBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_blueToothBatteryLevel, "field 'tvBlueToothBatteryLevel'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'tvHeartRate'", TextView.class);
    target.tvBloodOxygenSaturation = Utils.findRequiredViewAsType(source, R.id.tv_bloodOxygenSaturation, "field 'tvBloodOxygenSaturation'", TextView.class);
    target.tvRespiratoryRate = Utils.findRequiredViewAsType(source, R.id.tv_respiratoryRate, "field 'tvRespiratoryRate'", TextView.class);
    target.tvwearState = Utils.findRequiredViewAsType(source, R.id.tv_wearState, "field 'tvwearState'", TextView.class);
    target.tvUploadCycle = Utils.findRequiredViewAsType(source, R.id.tv_uploadCycle, "field 'tvUploadCycle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tvDeviceName'", TextView.class);
    // The same lookup-then-cast-then-listen sequence as the connect button, used here for the
    // upload-cycle row.
    view = Utils.findRequiredView(source, R.id.rlty_uploadCycle, "field 'rltyUploadCycle' and method 'onClick'");
    target.rltyUploadCycle = Utils.castView(view, R.id.rlty_uploadCycle, "field 'rltyUploadCycle'", RelativeLayout.class);
    uploadCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The device-name row is wired the same way. All three listeners call the same onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.rlty_deviceName, "field 'rltyDeviceName' and method 'onClick'");
    target.rltyDeviceName = Utils.castView(view, R.id.rlty_deviceName, "field 'rltyDeviceName'", RelativeLayout.class);
    deviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The checkbox gets no listener here; initData attaches its change listener.
    target.chSwitchExitNotice = Utils.findRequiredViewAsType(source, R.id.ch_switch_exitNotice, "field 'chSwitchExitNotice'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDeviceDetailsActivity target = this.target;
    // A second unbind fails loudly instead of running into the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later callback that touches them
    // would fail.
    target.toolbarTitle = null;
    target.tvBlueToothConnect = null;
    target.tvBlueToothState = null;
    target.tvBlueToothBatteryLevel = null;
    target.tvTemperature = null;
    target.tvState = null;
    target.tvHeartRate = null;
    target.tvBloodOxygenSaturation = null;
    target.tvRespiratoryRate = null;
    target.tvwearState = null;
    target.tvUploadCycle = null;
    target.tvDeviceName = null;
    target.rltyUploadCycle = null;
    target.rltyDeviceName = null;
    target.chSwitchExitNotice = null;

    // Removing the listeners means the views no longer reach this binding or its former target.
    blueToothConnectView.setOnClickListener(null);
    blueToothConnectView = null;
    uploadCycleView.setOnClickListener(null);
    uploadCycleView = null;
    deviceNameView.setOnClickListener(null);
    deviceNameView = null;
  }
}
