/*
 * Shows a drop-down under an anchor view that lists families and their members as one flat list,
 * and reports taps on member rows to a listener. showPopupWindow flattens the FamilyMembers list
 * into two parallel lists: display names, and [user id, family id] pairs in which a family header
 * carries the marker "-1L" in place of a user id. These lists drive both the row styling in
 * FamilyGroupAdapter and the click filter, and both are passed to the listener along with the
 * position. Each call builds a new PopupWindow and stores it in pop.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;

import java.util.ArrayList;

/**
 * @Description: 家庭成员选择器
 */
public class FamilyGroupPopWindow {
    private Context context;
    /**
     * Holds the window last built by showPopupWindow. A member click dismisses it and sets the
     * field back to null, while dismiss() leaves the reference in place.
     */
    private PopupWindow pop = null;
    private View viewTop;
    private PopupwindowFamilyGroupInterface popupwindowFamilyGroupInterface;
    private ArrayList<FamilyMembers> listPeoples = new ArrayList<>();

    public FamilyGroupPopWindow(Context context, View viewTop, ArrayList<FamilyMembers> listPeoples) {
        this.context = context;
        this.viewTop = viewTop;
        this.listPeoples = listPeoples;
    }

    public void showPopupWindow() {
        View rootView = View.inflate(context, R.layout.popupwindow_familygroup, null);
        ListView listView = (ListView) rootView.findViewById(R.id.id_familyListView);
        ImageView imageViewSanJiao = (ImageView) rootView.findViewById(R.id.iv_sanjiao);
        // With no families, the arrow image is hidden but the window is still shown with an empty
        // list.
        if (listPeoples.size()==0) {
            imageViewSanJiao.setVisibility(View.INVISIBLE);
        }
        final ArrayList<String> items = new ArrayList<>();
        final ArrayList<String[]> itemsUidAndFamilyID=new ArrayList<>();
        // Example: family A with members a1 and a2, then family B with b1, gives items [A, a1, a2,
        // B, b1] and id pairs [-1L,A], [a1 id,A], [a2 id,A], [-1L,B], [b1 id,B], so both lists
        // share their indices.
        for (int i = 0; i < listPeoples.size(); i++) {//家庭名称
            items.add(listPeoples.get(i).getFamilyName());
            String fid=listPeoples.get(i).getFamilyID();
            itemsUidAndFamilyID.add(new String[]{"-1L",fid});
            for (int j = 0; j < listPeoples.get(i).getMemberIDs().size(); j++) {//家庭成员
                items.add(((FamilyMembers.MemberIDsBean) listPeoples.get(i).getMemberIDs().get(j)).getU_NAME());
                itemsUidAndFamilyID.add(new String[]{((FamilyMembers.MemberIDsBean) listPeoples.get(i).getMemberIDs().get(j)).getU_ID()+"",fid});
            }
        }
        FamilyGroupAdapter familyGroupAdapter = new FamilyGroupAdapter(items,itemsUidAndFamilyID);
        listView.setAdapter(familyGroupAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are ignored; a member row notifies the listener, if one is set, and
                // then closes the window.
                if (!itemsUidAndFamilyID.get(position)[0].equals("-1L")){
                    if (popupwindowFamilyGroupInterface != null){
                        popupwindowFamilyGroupInterface.listItemClick(position,items, itemsUidAndFamilyID);
                    }
                    if(pop!=null){
                        pop.dismiss();
                        pop=null;
                    }
                }

            }
        });
        // A focusable window sized to its content; the non-null background together with
        // outside-touchable lets a touch outside the window close it.
        pop = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Drops below viewTop with no horizontal shift and a vertical offset of
        // DensityUtil.dip2px(context, 5).
        pop.showAsDropDown(viewTop,0, DensityUtil.dip2px(context,5));
    }

    /**
     * Does nothing if no window has been shown yet.
     */
    public void dismiss() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setInterface(PopupwindowFamilyGroupInterface listener) {
        this.popupwindowFamilyGroupInterface = listener;
    }

    public interface PopupwindowFamilyGroupInterface {
        /**
         * items and itemsUid are the parallel lists built in showPopupWindow. Index them with
         * position, and read [0] for the user id and [1] for the family id.
         */
        public void listItemClick(int position, ArrayList<String> items, ArrayList<String[]> itemsUid);
    }

    private class FamilyGroupAdapter extends BaseAdapter {

        private ArrayList<String> items;
        private ArrayList<String[]> itemsUidAndFamilyID;

        public FamilyGroupAdapter(ArrayList<String> items,ArrayList<String[]> itemsUidAndFamilyID) {
            this.items = items;
            this.itemsUidAndFamilyID = itemsUidAndFamilyID;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_familygroup_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvFamily = (TextView) convertView.findViewById(R.id.id_textViewFamily);
                viewHolder.viewLine=(View)convertView.findViewById(R.id.view_divider);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvFamily.setText(items.get(position));
            // Headers are left-aligned at text size 15 and members centred at 14. Both values are
            // set every time because convertView may come from a row of the other kind.
            if (itemsUidAndFamilyID.get(position)[0].equals("-1L")){
                viewHolder.tvFamily.setGravity(Gravity.LEFT);
                viewHolder.tvFamily.setTextSize(15);
            }else{
                viewHolder.tvFamily.setGravity(Gravity.CENTER);
                viewHolder.tvFamily.setTextSize(14);
            }
            // The last row hides its divider, and the else branch restores the divider on reused
            // views.
            if(position==getCount()-1){
                viewHolder.viewLine.setVisibility(View.GONE);
            }else{
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
    public static class ViewHolder {
        TextView tvFamily;
        View viewLine;
    }
}
