package com.ralbedor.healthserviceresident.activity.signservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.doctorsign.SocialInsuranceActivity;
import com.ralbedor.healthserviceresident.utils.SignServiceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signing period and its price: items must be chosen, family members go with a family signing, periods may not overlap, a paid signing waits for a payment that the bill refuses, month counts carry over the year. */
@RunWith(RobolectricTestRunner.class)
public class SigningPeriodAndPaymentTest {

    @Test
    public void paidSigningWaitsForPaymentWhichTheBillRefuses() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("张三", "13800000001");
        app.tap("家医签约").tap("东城家医一队").tap("btn_sign");
        app.tap("ll_servicePackage").tap("慢病管理服务包").tap("submit");
        app.tap("ll_sign_date_start").tap("submit").tap("tv_sure");
        assertEquals("至少要选择一个服务项进行签约", ShadowToast.getTextOfLatestToast());
        app.tap("血压监测指导").tap("cb_family").tap("编辑").tap("李秀英").tap("btn_sure");
        assertTrue(app.texts(), app.texts().contains("\"40.00\"") && app.texts().contains("原价：60.00"));
        app.tap("tv_sure").tap("ch_agree").tap("btn_submit");

        // the same period again, with another package: the server refuses an overlapping signing
        app.tap("btn_sign").tap("ll_sign_date_start").tap("submit");
        assertTrue(app.texts(), app.texts().contains("已有签约申请"));
        app.tap("确定");
        assertFalse(app.find("tv_sure").isClickable());

        app.back().back().back().tap("我的").tap("签约申请");
        assertTrue(app.texts(), app.texts().contains("\"待付款\""));
        app.tap("东城家医一队").find("李秀英");
        app.tap("去缴费").tap("社保支付");
        assertTrue(app.top() instanceof SocialInsuranceActivity);
        String bill = app.texts();
        assertTrue(bill, bill.contains("暂未开通社保支付") && bill.contains("\"40.00元\""));
        assertTrue(app.top().findViewById(R.id.btn_sure).getVisibility() != View.VISIBLE);
    }

    @Test
    public void monthsAddedUpToAWholeYearEndInDecember() {
        SignServiceTools tools = new SignServiceTools(null);
        assertArrayEquals(new int[]{2027, 12}, tools.calculationYearAndMonth(6, 2026, 18));
        assertArrayEquals(new int[]{2027, 2}, tools.calculationYearAndMonth(11, 2026, 3));
    }
}
