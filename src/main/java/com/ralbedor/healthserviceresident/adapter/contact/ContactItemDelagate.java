/*
 * Binds a DoctorsBean row in the contact list with the doctor's name and the duty wrapped in
 * parentheses; it claims exactly the items that are DoctorsBean instances.
 */
package com.ralbedor.healthserviceresident.adapter.contact;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;

public class ContactItemDelagate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_nor;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DoctorsBean;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        DoctorsBean doctorsBean = (DoctorsBean) data;
        holder.setText(R.id.tv_name,doctorsBean.getName());
        // Duty "X" is shown as "(X)"; a null duty becomes "(null)" through string concatenation.
        holder.setText(R.id.tv_duty,"("+doctorsBean.getDuty()+")");
    }
}
