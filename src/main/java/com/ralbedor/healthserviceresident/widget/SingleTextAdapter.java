/*
 * Adapts a list of strings to rows built from the platform's single-text list item, and passes a
 * row click to an optional AdapterInterface along with the row's position. A null list shows as an
 * empty list.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行一段文字的ListView适配器，点击某行回调其位置
 */
public class SingleTextAdapter extends BaseAdapter {

    public interface AdapterInterface {
        void itemsClick(int position);
    }

    private final List<String> list;
    private final Context context;
    private AdapterInterface adapterInterface;

    public SingleTextAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView has no position for which it would call
        // getView or getItem.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its layout; only a fresh row is inflated.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(list.get(position));
        // The click listener is set again on every bind, so a recycled row reports the position it
        // shows now, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterInterface != null) {
                    adapterInterface.itemsClick(position);
                }
            }
        });
        return convertView;
    }
}
