/*
 * Adds two booking records to the shared backend, one two days ahead and one for today made a week
 * earlier, then goes through the booking list, the detail screen and cancelling. The record helper
 * builds each record with the backend's field names, and its schedule id picks the department and
 * doctor ids. The test asserts that cancelling the future booking marks it cancelled and raises
 * that period's remaining places, and that the same-day booking shows no confirm dialog and keeps
 * its state.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The me tab lists the bookings; a detail opens; cancelling one frees its period; past the deadline it can't be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentHistoryTest {

    @Test
    public void cancellingABookingFreesItsPlaceButNotOnTheDay() {
        // 张三 booked the 09:00 period two days ahead today (one of its places); last week a period for today
        AppDriver.backend().add("appointments", record("r1", "达州市中心医院", "心血管内科", "陈建国", 2, 0, "S1001", "S1001-2", "上午 09:00-10:00"));
        AppDriver.backend().add("appointments", record("r2", "达州市第二人民医院", "小儿内科", "孙丽", 0, 7, "S2001", "S2001-1", "上午 08:00-09:00"));
        // signIn logs in only when the start lands on LoginActivity, so a token saved by an
        // earlier test is reused.
        AppDriver app = BookAppointmentTest.signIn().tap("我的").tap("tv_my_appointment");
        assertTrue(app.texts(), app.texts().contains("达州市第二人民医院") && app.texts().contains("小儿内科"));

        app.tap("达州市中心医院");
        String shown = app.texts();
        // The serial number is "YY" plus the record id, as record builds it, so r1 shows as YYr1.
        assertTrue(shown, shown.contains("陈建国 专家门诊") && shown.contains("上午 09:00-10:00") && shown.contains("YYr1"));
        app.tap("btn_cancel_appointment").tap("确定");
        assertTrue(app.top() instanceof AppointmentHistoryListActivity);
        assertTrue(app.texts(), app.texts().contains("已取消"));
        // 3 places were left that day (1 + 2 + 0); the cancelled one is back
        app.tap("tv_FZYY");
        // 4 is the 3 places left plus the one freed by the cancel.
        assertTrue(app.texts(), app.texts().contains("剩余：4"));

        // today's booking: the deadline (17:00 the day before) has passed
        app.back().tap("达州市第二人民医院").tap("btn_cancel_appointment");
        // Passes when no dialog is showing; the cancel is refused before any confirmation is
        // asked.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已预约", ((TextView) app.find("tv_state")).getText().toString());
    }

    /**
     * days moves BookDate from today and daysAgo moves CreationTime back: days 2 gives a BookDate
     * two days after today in yyyy-MM-dd form.
     */
    private static Map<String, Object> record(String id, String hospital, String dept, String doctor, int days, int daysAgo,
                                              String schedule, String period, String plan) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Id", id);
        r.put("SerialNo", "YY" + id);
        r.put("UserId", 1L);
        r.put("HospitalId", hospital);
        r.put("HospitalName", hospital);
        r.put("Spelling", "");
        // Only "S1001" gets H1-0101 and D101; any other schedule gets H2-0101 and D201.
        r.put("DepartmentId", schedule.equals("S1001") ? "H1-0101" : "H2-0101");
        r.put("DepartmentName", dept);
        r.put("DoctorId", schedule.equals("S1001") ? "D101" : "D201");
        r.put("DoctorName", doctor);
        r.put("RegisterType", "专家门诊");
        r.put("BookDate", LocalDate.now().plusDays(days).toString());
        r.put("PlanName", plan);
        r.put("PatientName", "张三");
        r.put("CardNo", "YB0001");
        r.put("PayMoney", "12.0");
        r.put("State", "已预约");
        r.put("Successed", true);
        r.put("Cancelled", false);
        r.put("ByProxy", false);
        // LocalDate prints as yyyy-MM-dd, so the creation time becomes that date followed by
        // 09:00:00.
        r.put("CreationTime", LocalDate.now().minusDays(daysAgo) + " 09:00:00");
        r.put("ScheduleID", schedule);
        r.put("SubPeriodID", period);
        return r;
    }
}
