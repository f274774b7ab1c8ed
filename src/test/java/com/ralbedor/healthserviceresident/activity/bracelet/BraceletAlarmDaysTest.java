/*
 * Adds a bracelet and sets its second alarm to the custom type with Monday and Friday chosen. It
 * then saves, reopens the device and reads back the weekday labels that are visible.
 */
package com.ralbedor.healthserviceresident.activity.bracelet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.dz.mandala.healthserviceresident.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bracelet's alarm clock: the weekdays chosen for a custom alarm are stored and shown as chosen. */
@RunWith(RobolectricTestRunner.class)
public class BraceletAlarmDaysTest {

    @Test
    public void anAlarmOnChosenDaysComesBackWithThoseDays() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("吴十三", "13900000034");
        app.tap("知道了").tap("智能手环").tap("btn_addDevice").type("device_name_layout>et_phone", "手环");
        // The last tap opens the device just added, found by its name.
        app.type("device_id_layout>et_phone", "865067030012345").tap("btn_save").tap("手环");

        app.tap("alarmclock2_config_layout").tap("clock_type_layout");
        ((WheelView) app.find("items")).setCurrentItem(2); // 自定义
        app.tap("submit").tap("周一").tap("周五").tap("btn_save").tap("btn_save");
        app.back().tap("手环");
        View row = app.find("alarmclock2_config_layout");
        String shown = "";
        // The seven period labels are visited in the order of their ids, and only the visible ones
        // are joined, so hidden days add nothing; with Monday and Friday chosen, the result is
        // 周一周五.
        for (int id : new int[]{R.id.tv_period1, R.id.tv_period2, R.id.tv_period3, R.id.tv_period4, R.id.tv_period5, R.id.tv_period6, R.id.tv_period7}) {
            shown += row.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(id)).getText() : "";
        }
        assertEquals("周一周五", shown);
    }
}
