/*
 * Wires InputBloodPressureActivity to its layout. Each annotated field is looked up by id in a
 * root view and cast to its declared type. Clicks on the save, date and time views are routed to
 * the activity's onClick. unbind reverses all of this, and it works only once.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;

public class InputBloodPressureActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private InputBloodPressureActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131297657;

    private View view2131297502;

    private View view2131297687;

    @UiThread
    public InputBloodPressureActivity_ViewBinding(InputBloodPressureActivity target)
    {
        // Uses the window's decor view as the root, so this constructor only finds views once the
        // content view has been set.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public InputBloodPressureActivity_ViewBinding(final InputBloodPressureActivity target, View source)
    {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType( source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class );
        // Found as a plain View first, because the same view is needed both as a listener target
        // and for the cast into the field.
        view = Utils.findRequiredView( source, R.id.tv_save, "field 'tvSave' and method 'onClick'" );
        target.tvSave = Utils.castView( view, R.id.tv_save, "field 'tvSave'", TextView.class );
        view2131297657 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being handled, which limits double posts from repeated taps on save.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick( p0 );
            }
        } );
        // These two layouts are bound but take no listener; the date and time clicks come from the
        // text views instead.
        target.rlty_date = Utils.findRequiredViewAsType( source, R.id.rlty_date, "field 'rlty_date'", RelativeLayout.class );
        target.rlty_time = Utils.findRequiredViewAsType( source, R.id.rlty_time, "field 'rlty_time'", RelativeLayout.class );
        view = Utils.findRequiredView( source, R.id.tv_date, "field 'tv_date' and method 'onClick'" );
        target.tv_date = Utils.castView( view, R.id.tv_date, "field 'tv_date'", TextView.class );
        view2131297502 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick( p0 );
            }
        } );
        view = Utils.findRequiredView( source, R.id.tv_time, "field 'tv_time' and method 'onClick'" );
        target.tv_time = Utils.castView( view, R.id.tv_time, "field 'tv_time'", TextView.class );
        view2131297687 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick( p0 );
            }
        } );
        // The required lookups fail with an exception naming the field if an id is missing or has
        // the wrong type, so layout changes must keep these ids and classes.
        target.rulerHigh = Utils.findRequiredViewAsType( source, R.id.rulerHigh, "field 'rulerHigh'", Ruler.class );
        target.rulerLow = Utils.findRequiredViewAsType( source, R.id.rulerLow, "field 'rulerLow'", Ruler.class );
        target.rulerHeartRate = Utils.findRequiredViewAsType( source, R.id.rulerHeartRate, "field 'rulerHeartRate'", Ruler.class );
        target.tvHighvalue = Utils.findRequiredViewAsType( source, R.id.tv_highvalue, "field 'tvHighvalue'", TextView.class );
        target.tvLowvalue = Utils.findRequiredViewAsType( source, R.id.tv_lowvalue, "field 'tvLowvalue'", TextView.class );
        target.tvHeartRate = Utils.findRequiredViewAsType( source, R.id.tv_heartRate, "field 'tvHeartRate'", TextView.class );
        target.ivAddOrDelete = Utils.findRequiredViewAsType( source, R.id.iv_addOrDelete, "field 'ivAddOrDelete'", ImageView.class );
        target.tvAddOrDelete = Utils.findRequiredViewAsType( source, R.id.tv_addOrDelete, "field 'tvAddOrDelete'", TextView.class );
        target.llAddOrDelete = Utils.findRequiredViewAsType( source, R.id.ll_addOrDelete, "field 'llAddOrDelete'", LinearLayout.class );
        target.llHeartRate = Utils.findRequiredViewAsType( source, R.id.ll_heartRate, "field 'llHeartRate'", LinearLayout.class );
        target.scrollview = Utils.findRequiredViewAsType( source, R.id.scrollview, "field 'scrollview'", ScrollView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second unbind throws rather than silently doing nothing.
        InputBloodPressureActivity target = this.target;
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Target is cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.toolbarTitle = null;
        target.tvSave = null;
        target.rlty_date = null;
        target.rlty_time = null;
        target.tv_date = null;
        target.tv_time = null;
        target.rulerHigh = null;
        target.rulerLow = null;
        target.rulerHeartRate = null;
        target.tvHighvalue = null;
        target.tvLowvalue = null;
        target.tvHeartRate = null;
        target.ivAddOrDelete = null;
        target.tvAddOrDelete = null;
        target.llAddOrDelete = null;
        target.llHeartRate = null;
        target.scrollview = null;

        // Removing the listeners stops the kept views from calling back into the released
        // activity.
        view2131297657.setOnClickListener( null );
        view2131297657 = null;
        view2131297502.setOnClickListener( null );
        view2131297502 = null;
        view2131297687.setOnClickListener( null );
        view2131297687 = null;
    }
}
