/*
 * Adapter for a contact list of mixed Object rows, registering one delegate for DoctorTeam group
 * headers and one for DoctorsBean doctor rows.
 */
package com.ralbedor.healthserviceresident.adapter.contact;

import android.content.Context;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;

import java.util.List;

public class ContactAdapter extends MultiItemTypeAdapter<Object> {
    public ContactAdapter(Context context, List<Object> datas) {
        super(context, datas);
        addItemViewDelegate(new ContactGroupItemDelagate());
        addItemViewDelegate(new ContactItemDelagate());
    }
}
