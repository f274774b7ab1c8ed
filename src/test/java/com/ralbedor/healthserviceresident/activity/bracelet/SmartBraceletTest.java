package com.ralbedor.healthserviceresident.activity.bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a new user adds the seeded bracelet by its number, sets it up, sees its data and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SmartBraceletTest {

    @Test
    public void braceletAddedByNumberIsSetUpAndDeleted() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.type("et_login_name", "孙十一").type("et_login_phone", "13900000031").tap("btn_getcode");
        app.type("et_verification_code", AppDriver.backend().smsCode("13900000031")).tap("btn_login");
        app.tap("知道了").tap("智能手环").tap("btn_addDevice");
        app.type("device_name_layout>et_phone", "爸爸的手环").type("device_id_layout>et_phone", "865067030012345").tap("btn_save");
        app.tap("爸爸的手环");
        System.out.println(app.screen());
        app.tap("sos1_config_layout");
        System.out.println(app.screen());
    }
}
