package com.ralbedor.healthserviceresident.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.LoginActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hospital, department, doctor or date, schedule, time period and a new treatment card book an appointment. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {

    /** The seed user, who is certified, on the home tab (signed in again by the saved token after an earlier test). */
    static AppDriver signIn() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        if (!(app.top() instanceof LoginActivity)) {
            return app;
        }
        return app.login("张三", "13800000001");
    }

    @Test
    public void byDoctorTheLastPlaceOfAPeriodIsBookedAndThenFull() {
        AppDriver app = signIn().tap("预约挂号");
        // only hospitals that take bookings are offered
        assertFalse(app.texts(), app.texts().contains("达州市中西医结合医院"));
        app.tap("达州市中心医院").tap("心血管内科").tap("陈建国").tap("llty_schedule").tap("rlty_timeInterval");
        app.tap("10:00-11:00\n无号");
        assertEquals("当前时段没有号源，请选择其他时段", ShadowToast.getTextOfLatestToast());
        app.tap("08:00-09:00").tap("rlty_treatPeople").tap("btn_add_people");
        app.type("et_id_card", "511702198001011237").type("et_treat_card", "YB0001").tap("tv_save");
        app.tap("tv_people_name").tap("btn_submit");

        assertTrue(app.top() instanceof OrderSuccessActivity);
        String shown = app.texts();
        assertTrue(shown, shown.contains("达州市中心医院  心血管内科  陈建国") && shown.contains("上午 08:00-09:00"));
        assertTrue(shown, shown.contains("\"张三\"") && shown.contains("YB0001") && shown.contains("导航去医院"));

        // the period had one place: now it is full
        app.back().tap("预约挂号").tap("达州市中心医院").tap("心血管内科").tap("陈建国").tap("llty_schedule");
        app.tap("rlty_timeInterval");
        assertTrue(app.texts(), app.texts().contains("08:00-09:00 无号"));
    }

    @Test
    public void byDateListsThatDaysDoctorsAndOpensThatDaysSchedule() {
        AppDriver app = signIn().tap("预约挂号").tap("达州市中心医院").tap("心血管内科").tap("按日期预约");
        // no booking for today here: the first day is tomorrow, when only 刘敏 works
        String shown = app.texts();
        assertTrue(shown, shown.contains("刘敏") && !shown.contains("陈建国"));

        app.tap(day(2, "MM-dd")).tap("陈建国");
        shown = app.texts();
        assertTrue(shown, shown.contains(day(2, "yyyy-MM-dd")) && !shown.contains(day(3, "yyyy-MM-dd")));
        app.tap("llty_schedule");
        assertTrue(app.top() instanceof AppointmentInfoActivity);
        assertTrue(app.texts(), app.texts().contains(day(2, "yyyy-MM-dd")) && app.texts().contains("陈建国"));
    }

    private static String day(int fromToday, String pattern) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern(pattern));
    }
}
