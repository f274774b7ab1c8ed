/*
 * Shows family members as rows with a head image chosen by relationship, the member's name and a
 * check mark. The logged-in user's own row always gets the non-editable mark, while the other rows
 * show their checked flag. getView reuses row views through ViewHolderItem and reads all state
 * from the member objects, so a change to a member's flag shows after the next redraw.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员选择列表适配器
 */
public class MySortAdapter extends BaseAdapter {
    public static final int VALUE_GROUP_NAME = 0;
    public static final int VALUE_CONTACT_ITEM_CHOOSE = VALUE_GROUP_NAME + 2;//联系人选择条目

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LoadFamilyGroup.MembersBean> list = new ArrayList<>();//数据源


    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public MySortAdapter(Context context,  List<LoadFamilyGroup.MembersBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    /**
     * View.setBackground was added in API level 16, the level this annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LoadFamilyGroup.MembersBean bean = list.get(i);
        ViewHolderItem holder;
        if (view == null) {
            holder = new ViewHolderItem();
            view = mInflater.inflate(R.layout.listitem_contacts_choose, null);
            holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            holder.tv_peopleName = (TextView) view.findViewById(R.id.tv_name);
            holder.ch_state = view.findViewById(R.id.ch_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolderItem) view.getTag();
        }

        //根据成员关系设置头像
        holder.iv_head.setImageResource(ToolsUtils.getHeadImageByRelationship(bean.getDictCode()));

        holder.tv_peopleName.setText(bean.getUserName());
        // The session user id is turned into a string to compare with memberId; a match marks the
        // user's own row, shown with the non-editable drawable whatever its checked flag.
        if (("" + UserSession.getInstance().getUserInfo().getUserId()).equals(bean.getMemberId())) {
            //设置不能编辑
            holder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.bunengbianji));
        } else {
            //设置选择状态
            if (bean.isChecked()) {
                holder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.cc));
            } else {
                holder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.bb));
            }
        }
        return view;
    }

    public class ViewHolderItem {
        public ImageView iv_head;
        public TextView tv_peopleName;
        public CheckBox ch_state;
    }
}
