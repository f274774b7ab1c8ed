/*
 * Binds a DoctorTeam row as a contact-group header. The service group's name and area name go into
 * two text views. A sort-letter bar showing the team's sort letter appears only when the team's
 * showLetter flag is set.
 */
package com.ralbedor.healthserviceresident.adapter.contact;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;

public class ContactGroupItemDelagate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_group;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DoctorTeam;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        DoctorTeam doctorTeam= (DoctorTeam) data;
        holder.setText(R.id.tv_group_name,doctorTeam.getServiceGroup().getName());
        holder.setText(R.id.tv_group_area,doctorTeam.getServiceGroup().getServiceAreaName());
        // Both branches set the letter bar's visibility explicitly, so a row without a letter
        // never displays one left over from an earlier bind.
        if (doctorTeam.isShowLetter()){
            holder.setVisible(R.id.rlty_group_letter,true);
            holder.setText(R.id.tv_group_letter,doctorTeam.getSortLetter());
        }else {
            holder.setVisible(R.id.rlty_group_letter,false);

        }
    }
}
