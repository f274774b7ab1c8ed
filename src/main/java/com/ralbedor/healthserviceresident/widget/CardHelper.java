/*
 * Configures an InfiniteCardView stack: the two style methods choose how cards reorder when one is
 * brought forward, and getAdapter returns an adapter that builds every card in code from one
 * blood-pressure record. Each card is a white rounded vertical LinearLayout filled with TextView
 * lines by addLine, with sizes scaled by screen density.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.zalnerix.infinitecards.InfiniteCardView;

import java.util.List;

/**
 * 卡片堆叠视图的辅助类：生成血压记录的卡片适配器，切换换卡动画方式
 */
public class CardHelper {
    /** getAdapter的type：血压记录 */
    private static final int TYPE_BLOOD_PRESSURE = 1;

    /**
     * The card stack whose animation type the style methods change; it is fixed at construction.
     */
    private final InfiniteCardView mCardView;

    public CardHelper(InfiniteCardView cardView) {
        mCardView = cardView;
    }

    /**
     * 选中的卡片到最前，其前面的卡片依次移到后面
     */
    public void setStyle1() {
        mCardView.setAnimType(InfiniteCardView.ANIM_TYPE_FRONT);
    }

    /**
     * 选中的卡片到最前，原最前的卡片移到最后
     */
    public void setStyle3() {
        mCardView.setAnimType(InfiniteCardView.ANIM_TYPE_FRONT_TO_LAST);
    }

    /**
     * 每条记录一张卡片：标题（按type）、测量时间、血压、心率、来源
     */
    public BaseAdapter getAdapter(final Context context, final List<BPData> datas, final int type) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list counts as empty, so the adapter reports zero cards. getItem and
                // getView still index the list directly, relying on the adapter contract of only
                // asking for positions below this count.
                return datas == null ? 0 : datas.size();
            }

            @Override
            public Object getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids change when records are inserted or
                // removed.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not used; every call builds a fresh card and its text lines.
                BPData data = datas.get(position);
                float density = context.getResources().getDisplayMetrics().density;
                LinearLayout card = new LinearLayout(context);
                card.setOrientation(LinearLayout.VERTICAL);
                // Sizes are dp times density: on a density-2.0 screen the 16dp padding becomes
                // 32px and the 8dp corner radius 16px.
                int padding = (int) (16 * density);
                card.setPadding(padding, padding, padding, padding);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(8 * density);
                // The stroke width is at least one pixel, so on a 0.75 density screen it becomes 1
                // instead of truncating to 0.
                bg.setStroke((int) Math.max(1, density), Color.parseColor("#e5e5e5"));
                card.setBackgroundDrawable(bg);

                // Only type 1 gets the heading 血压; any other type still adds the title line, with
                // empty text.
                String title = type == TYPE_BLOOD_PRESSURE ? "血压" : "";
                addLine(card, title, 18, Color.parseColor("#34cb80"));
                addLine(card, "测量时间：" + data.getTestTime(), 14, Color.parseColor("#999999"));
                // Shows high over low, e.g. a record with 120 and 80 reads 120/80 mmHg.
                addLine(card, "血压：" + data.getHigh() + "/" + data.getLow() + " mmHg", 16, Color.BLACK);
                addLine(card, "心率：" + data.getHeartRate(), 16, Color.BLACK);
                addLine(card, "来源：" + data.getSource(), 14, Color.parseColor("#999999"));
                return card;
            }
        };
    }

    /**
     * Appends one TextView to the card. The size is in sp, so it follows the user's font scale,
     * while the 4 vertical padding is raw pixels, not dp.
     */
    private static void addLine(LinearLayout card, String text, int textSizeSp, int color) {
        TextView tv = new TextView(card.getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setTextColor(color);
        tv.setPadding(0, 4, 0, 4);
        card.addView(tv);
    }
}
