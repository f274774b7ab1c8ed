/*
 * Drives the signed-in app to the hospital list and checks that three hospitals are listed, that
 * typing dzsd keeps the second people's hospital and drops the central one, and that tapping the
 * match opens a screen titled hospital details.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hospital list shows every hospital, also those that take no bookings; pinyin initials find one. */
@RunWith(RobolectricTestRunner.class)
public class HospitalListTest {

    @Test
    public void listsEveryHospitalAndFindsOneByPinyinInitials() {
        // Starts from BookAppointmentTest's sign-in helper, so a change to that helper changes
        // where this test begins.
        AppDriver app = BookAppointmentTest.signIn().tap("医院信息");
        assertTrue(app.top() instanceof HospitalListActivity);
        String shown = app.texts();
        assertTrue(shown, shown.contains("达州市中心医院") && shown.contains("达州市第二人民医院") && shown.contains("达州市中西医结合医院"));

        app.type("et_searchText", "dzsd");
        shown = app.texts();
        // Both sides of the filter are checked, so a search that filtered nothing would still
        // fail.
        assertTrue(shown, shown.contains("达州市第二人民医院") && !shown.contains("达州市中心医院"));
        app.tap("达州市第二人民医院");
        assertEquals("医院详情", ((TextView) app.find("toolbar_title")).getText().toString());
    }
}
