/*
 * Runs three logins in one test on a single app. A new resident certifies with name, ID number and
 * address. The seed resident then creates a group and invites the new resident by number. The new
 * resident logs in again and accepts from the notification list. The invitee must be registered
 * before the invite, since an unknown number is refused.
 */
package com.ralbedor.healthserviceresident.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupMemberManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A family group is created, a registered resident invited; the invitation reaches them and, agreed to, makes them a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupTest {

    static AppDriver logout(AppDriver app) {
        // The three-second wait lets the logout finish before the next login.
        return app.tap("我的").tap("设置").tap("tv_exit").tap("确定").waitSeconds(3);
    }

    /** 我的 -> 家庭组, the first visit's tip closed. */
    static AppDriver familyGroups(AppDriver app) {
        // btn_know is tapped every time, so callers rely on the tip showing on each visit they
        // make.
        return app.tap("我的").tap("家庭组").waitSeconds(1).tap("btn_know");
    }

    @Test
    public void invitedResidentAgreesAndBothAreMembers() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        // a new resident, certified
        app.login("孙七", "13900000031").tap("去认证");
        // The '>' path picks the item_input inside each layout, because the name and ID fields
        // share that id.
        app.type("name_layout>item_input", "孙七").type("idcard_layout>item_input", "511702199003154324");
        app.tap("address_layout").tap("ll_area").tap("达川区").tap("ll_street").tap("翠屏街道").type("et_address", "滨河路8号").tap("tv_save").tap("btn_confirm");
        logout(app);

        app.login("张三", "13800000001");
        familyGroups(app).tap("iv_right").type("et_name", "张家").tap("btn_submit");
        assertTrue(app.texts(), app.texts().contains("\"张家\""));
        app.tap("张家").tap("iv_add").type("et_name", "孙七").type("et_phone", "13900000031").tap("btn_submit");
        assertEquals("邀请已发送，等待对方确认", ShadowToast.getTextOfLatestToast());
        // Two backs leave the invite and group screens before logging out from the me tab.
        app.back().back();
        logout(app);

        // open() goes straight to the notification list, and the wait gives the pushed invitation
        // time to be listed.
        app.login("孙七", "13900000031").waitSeconds(1).open(NotificationActivity.class);
        app.tap("家庭组邀请").tap("btn_accept").tap("btn_submit");
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // An accepted invitation leaves the open list at once.
        assertTrue(app.texts(), app.top() instanceof NotificationActivity && !app.texts().contains("家庭组邀请"));
        app.back();
        familyGroups(app).tap("张家");
        assertTrue(app.top() instanceof FamilyGroupMemberManageActivity);
        String shown = app.texts();
        // The #id "text" form ties each name to the member name field, so both residents must show
        // as members and not merely appear elsewhere.
        assertTrue(shown, shown.contains("#tv_member_name \"张三\"") && shown.contains("#tv_member_name \"孙七\""));
    }
}
