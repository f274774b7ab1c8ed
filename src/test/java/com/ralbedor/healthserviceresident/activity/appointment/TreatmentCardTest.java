package com.ralbedor.healthserviceresident.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Treatment cards are added (an empty name or a wrong ID number refused), edited, made default and chosen. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentCardTest {

    @Test
    public void cardsAreCheckedAddedEditedAndTheDefaultComesFirst() throws InterruptedException {
        AppDriver app = BookAppointmentTest.signIn().tap("预约挂号").tap("达州市中心医院").tap("心血管内科").tap("刘敏");
        app.tap("llty_schedule").tap("rlty_treatPeople").tap("btn_add_people");
        app.type("et_people_name", "").tap("tv_save");
        assertEquals("就诊人姓名不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_people_name", "张三").type("et_id_card", "511702198001011236").tap("tv_save");
        assertEquals("就诊人身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        app.type("et_id_card", "511702198001011237").type("et_treat_card", "YB0001").tap("tv_save");
        assertTrue(app.top() instanceof ChooseTreatmentCardNewActivity);

        // a second card, without a card number, made the default
        Thread.sleep(1000); // a new card's id is the time to the second: a person takes longer than that between two cards
        app.tap("btn_add_people").type("et_people_name", "李小红").type("et_id_card", "511702198505052016");
        app.tap("rlty_cardType").tap("无就诊卡").tap("rlty_set_default").tap("tv_save");
        String shown = app.texts();
        assertTrue(shown, shown.contains("李小红") && shown.indexOf("李小红") < shown.indexOf("张三"));
        assertEquals("默认", ((TextView) app.find("rb_set_default")).getText().toString());

        app.tap("tv_edit").type("et_mobile", "13900000088").tap("tv_save");
        assertTrue(app.texts(), app.texts().contains("139****0088"));
        app.tap("李小红");
        assertTrue(app.top() instanceof AppointmentInfoActivity);
        assertEquals("李小红", ((TextView) app.find("tv_treatPeople")).getText().toString());
        assertEquals("无卡号", ((TextView) app.find("tv_cardNO")).getText().toString());
    }
}
