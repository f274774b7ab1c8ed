/*
 * Builds clickable text views for a flow of tags from one layout, and forwards each click to a
 * single optional callback that is not told which item was tapped.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;

public class FlowLayoutItem {

    Context context;

private viewInterface mViewInterface;

    public void setmViewInterface(viewInterface mViewInterface) {
        this.mViewInterface = mViewInterface;
    }

    public FlowLayoutItem(Context context) {
        this.context = context;
    }

    public View getItemView(String title){
        // Inflated with no parent, so the layout root's layout parameters are not applied until
        // the caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.text, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_flow);
        tv.setText(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set after the views were built still
                // receives their clicks.
                if (mViewInterface!=null){
                    mViewInterface.viewOnClick();
                }

            }
        });
        return view;
    }



    public interface viewInterface{
        void viewOnClick();
    }
}
