/*
 * Binds the views of the tab customization screen to the activity's fields and releases them
 * again, following ButterKnife's binding pattern that ButterKnife.bind looks up. The one-argument
 * constructor searches the activity's decor view. unbind clears every bound field and may run only
 * once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;

public class ColumnCustomizationActivity_ViewBinding implements Unbinder {

    private ColumnCustomizationActivity target;

    @UiThread
    public ColumnCustomizationActivity_ViewBinding(ColumnCustomizationActivity target) {
        // Using the window's decor view as the root means each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnCustomizationActivity_ViewBinding(ColumnCustomizationActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.recyclerviewAlready = Utils.findRequiredViewAsType(source, R.id.recyclerview_already, "field 'recyclerviewAlready'", RecyclerView.class);
        target.recyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerviewRecommend'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnCustomizationActivity target = this.target;
        // A second call throws, because the target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.recyclerviewAlready = null;
        target.recyclerviewRecommend = null;
        target.ivBack = null;
        target.tvEdit = null;
    }
}
