/*
 * One test runs the rules in order on the seed resident's groups. A single group is created at the
 * second submit, gets a remark and is finally left, so each step depends on the one before.
 */
package com.ralbedor.healthserviceresident.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The family groups' rules: a group needs a name of its own, only a registered number is invited, a remark name is kept, leaving ends the membership. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupRulesTest {

    @Test
    public void namesNumbersRemarksAndLeaving() {
        AppDriver app = FamilyGroupTest.familyGroups(new AppDriver().start().waitSeconds(4).login("张三", "13800000001"));
        // A name of only a space is refused like an empty one.
        app.tap("iv_right").type("et_name", " ").tap("btn_submit");
        assertEquals("请填入家庭组名！", ShadowToast.getTextOfLatestToast());
        app.type("et_name", "张家").tap("btn_submit");
        // The first 张家 was accepted, so a second with the same name gets the duplicate toast.
        app.tap("iv_right").type("et_name", "张家").tap("btn_submit");
        assertEquals("已存在相同名称的家庭组！", ShadowToast.getTextOfLatestToast());
        app.back();

        app.tap("张家").tap("iv_add").type("et_name", "周八").type("et_phone", "13900000099").tap("btn_submit");
        assertEquals("该手机号尚未注册，无法邀请", ShadowToast.getTextOfLatestToast());

        app.type("et_note_name", "老张家").tap("tv_save");
        assertEquals("老张家", ((TextView) app.find("toolbar_title")).getText().toString());
        app.type("et_note_name", "张家"); // the old remark is a change again, to be saved
        // The title shows the saved remark and switches back to the edit prompt whenever the field
        // differs from what is stored.
        assertEquals("编辑家庭组备注名", ((TextView) app.find("toolbar_title")).getText().toString());
        app.back();
        // The quoted text checks the group row: the remark 老张家 is shown instead of the group name.
        assertTrue(app.texts(), app.texts().contains("\"老张家\"") && !app.texts().contains("\"张家\""));
        app.back();
        FamilyGroupTest.familyGroups(app).tap("老张家");
        assertEquals("老张家", ((TextView) app.find("et_note_name")).getText().toString());

        // Quitting and confirming leaves the group with no members shown.
        app.tap("btn_quit_member").tap("btn_submit");
        assertTrue(app.texts(), app.texts().contains("暂无家庭成员"));
        app.back();
        assertFalse(FamilyGroupTest.familyGroups(app).texts().contains("老张家"));
    }
}
