/*
 * Builds AppointmentRulerActivity directly with Robolectric from an intent that carries a
 * HospitalBean under "data", then checks that the hospital's name and address and the fixed
 * toolbar title reach the views.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppointmentRulerActivityTest {

    @Test
    public void showsTheHospitalItWasGiven() {
        HospitalBean hospital = new HospitalBean();
        hospital.setName("达州市中心医院");
        hospital.setAddress("通川区南外大北街");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentRulerActivity.class)
                .putExtra("data", hospital);

        // setup() takes the activity through create, start and resume, so the intent's extras have
        // been read before the views are checked.
        AppointmentRulerActivity activity =
                Robolectric.buildActivity(AppointmentRulerActivity.class, intent).setup().get();

        assertEquals("达州市中心医院", ((TextView) activity.findViewById(R.id.tv_hospital_name)).getText().toString());
        // tvAppointmentAddress and toolbarTitle are read as fields of the activity, so they must
        // stay reachable from this package.
        assertEquals("通川区南外大北街", activity.tvAppointmentAddress.getText().toString());
        assertEquals("预约规则", activity.toolbarTitle.getText().toString());
    }
}
