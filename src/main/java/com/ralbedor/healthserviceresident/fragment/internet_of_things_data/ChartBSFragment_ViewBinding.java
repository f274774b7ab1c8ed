/*
 * Connects ChartBSFragment to its inflated layout for ButterKnife. Reached through
 * ButterKnife.bind, the constructor finds the chart, the no-data text and two legend views by id
 * and assigns them to the fragment. It also sends look-more button taps to onClick. A single
 * unbind clears those fields and the button listener.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;

public class ChartBSFragment_ViewBinding implements Unbinder {
  private ChartBSFragment target;

  /**
   * Holds the look-more button so that unbind can remove its listener.
   */
  private View view2131296444;

  @UiThread
  public ChartBSFragment_ViewBinding(final ChartBSFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view's type does
    // not match.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    target.tv_legend1 = Utils.findRequiredViewAsType(source, R.id.tv_legend1, "field 'tv_legend1'", TextView.class);
    target.tv_legend2 = Utils.findRequiredViewAsType(source, R.id.tv_legend2, "field 'tv_legend2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_more, "method 'onClick'");
    view2131296444 = view;
    // Taps pass through the debouncing listener, which drops one that arrives while an earlier
    // debounced tap is still pending.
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
    ChartBSFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.tv_NoData = null;
    target.tv_legend1 = null;
    target.tv_legend2 = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
