/*
 * Connects the noise chart fragment's fields to its layout views: the chart container, three line
 * charts and the no-data text. It also sends taps on the "look more" button to the fragment's
 * onClick. unbind nulls every assigned field and detaches the listener.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;

public class ChartNoiseFragment_ViewBinding implements Unbinder {
  private ChartNoiseFragment target;

  /**
   * Holds the "look more" button, so unbind can detach the listener it was given.
   */
  private View view2131296444;

  @UiThread
  public ChartNoiseFragment_ViewBinding(final ChartNoiseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is of a
    // different type.
    target.llty_chart = Utils.findRequiredViewAsType(source, R.id.llty_chart, "field 'llty_chart'", LinearLayout.class);
    target.mChartHeartRate = Utils.findRequiredViewAsType(source, R.id.chart_heart_rate, "field 'mChartHeartRate'", LineChart.class);
    target.mChartValve = Utils.findRequiredViewAsType(source, R.id.chart_valve, "field 'mChartValve'", LineChart.class);
    target.mChartCoronaryArtery = Utils.findRequiredViewAsType(source, R.id.chart_coronary_artery, "field 'mChartCoronaryArtery'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_more, "method 'onClick'");
    view2131296444 = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards the view to
    // onClick.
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
    ChartNoiseFragment target = this.target;
    // A second unbind on the same binding throws here, because the line below clears target on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llty_chart = null;
    target.mChartHeartRate = null;
    target.mChartValve = null;
    target.mChartCoronaryArtery = null;
    target.tv_NoData = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
