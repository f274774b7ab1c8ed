/*
 * Connects IOTBaseFragment's annotated view fields and its item_date click handler to the inflated
 * layout, and undoes this on unbind. The constructor looks up each id in source and assigns the
 * view to target; unbind clears those fields and the click listener, and can run only once.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class IOTBaseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws.
     */
    private IOTBaseFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View itemDateView;

    /**
     * Each findRequired call throws when the id is missing from source, so the layout must contain
     * every bound id; the AsType variants also check that the view has the expected class.
     */
    @UiThread
    public IOTBaseFragment_ViewBinding(IOTBaseFragment target, View source) {
        this.target = target;
        target.llty_data = Utils.findRequiredView(source, R.id.llty_data, "field 'llty_data'");
        target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.tv_emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tv_emptyMsg'", TextView.class);
        target.tv_recentMeasureType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'tv_recentMeasureType'", TextView.class);
        target.tv_recentMeasureTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'tv_recentMeasureTime'", TextView.class);
        target.llty_hr_item = Utils.findRequiredView(source, R.id.llty_hr_item, "field 'llty_hr_item'");
        target.llty_bp_item = Utils.findRequiredView(source, R.id.llty_bp_item, "field 'llty_bp_item'");
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_highvalue = Utils.findRequiredViewAsType(source, R.id.tv_highvalue, "field 'tv_highvalue'", TextView.class);
        target.tv_lowvalue = Utils.findRequiredViewAsType(source, R.id.tv_lowvalue, "field 'tv_lowvalue'", TextView.class);
        View view;
        // item_date is looked up once and serves both as the tv_chooseDate field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.item_date, "field 'tv_chooseDate' and method 'onClick'");
        target.tv_chooseDate = Utils.castView(view, R.id.item_date, "field 'tv_chooseDate'", TextView.class);
        itemDateView = view;
        // The debouncing listener drops rapid repeat clicks, then forwards the click to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the target reference first, then every bound field and the click listener, so the
        // fragment holds no views afterwards.
        IOTBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llty_data = null;
        target.no_data_layout = null;
        target.tv_emptyMsg = null;
        target.tv_recentMeasureType = null;
        target.tv_recentMeasureTime = null;
        target.llty_hr_item = null;
        target.llty_bp_item = null;
        target.tv_value = null;
        target.tv_unit = null;
        target.tv_highvalue = null;
        target.tv_lowvalue = null;
        target.tv_chooseDate = null;
        target.tabLayout = null;
        target.viewPager = null;
        itemDateView.setOnClickListener(null);
        itemDateView = null;
    }
}
