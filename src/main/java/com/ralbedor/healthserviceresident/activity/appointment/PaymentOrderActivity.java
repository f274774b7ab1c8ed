/*
 * Shows an order's description and amount, which arrive as two string extras, and offers three
 * checkboxes that act as a single choice. startActivity puts the strings under "data" and "data2",
 * and onCreate binds the views before parseIntent copies the strings into them. The pay button
 * only shows a "not supported yet" toast. Back always opens MainActivity and closes this screen.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.main.activity.MainActivity;

/**
 * 支付订单
 */
public class PaymentOrderActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ch_state1)
    CheckBox chState1;
    @BindView(R.id.ch_state2)
    CheckBox chState2;
    @BindView(R.id.ch_state3)
    CheckBox chState3;
    @BindView(R.id.tv_orderInfo)
    TextView tvOrderInfo;
    @BindView(R.id.tv_orderAmount)
    TextView tvOrderAmount;

    private String orderInfo;
    private String orderAmount;


    /**
     * Launch helper: data becomes the order info text and data2 the amount text, and either may be
     * null or empty.
     */
    public static void startActivity(Context context, String data, String data2) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", data2);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);

        // Binding must come before parseIntent, because parseIntent writes into the bound
        // TextViews and they are null until bound.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.payment_order);

        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            orderInfo = intent.getStringExtra("data");
            orderAmount = intent.getStringExtra("data2");
            // A missing or empty extra leaves the text that the layout already shows.
            if (!TextUtils.isEmpty(orderInfo)) {
                tvOrderInfo.setText(orderInfo);
            }
            if (!TextUtils.isEmpty(orderAmount)) {
                tvOrderAmount.setText(orderAmount);
            }

        }
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay://支付
                ToastUtil.showLongToast("暂未支持，敬请期待。");
                break;
        }
    }


    /**
     * This makes the three boxes behave like radio buttons: checking one unchecks the other two.
     * Those setChecked(false) calls fire this handler again with isChecked false, which changes
     * nothing, so there is no loop. Unchecking the selected box leaves none selected.
     */
    @OnCheckedChanged({R.id.ch_state1, R.id.ch_state2, R.id.ch_state3})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_state1:
                if (isChecked) {
                    chState1.setChecked(true);
                    chState2.setChecked(false);
                    chState3.setChecked(false);
                }

                break;
            case R.id.ch_state2:
                if (isChecked) {
                    chState1.setChecked(false);
                    chState2.setChecked(true);
                    chState3.setChecked(false);
                }

                break;
            case R.id.ch_state3:
                if (isChecked) {
                    chState1.setChecked(false);
                    chState2.setChecked(false);
                    chState3.setChecked(true);
                }

                break;

        }
    }

    /**
     * Back does not return to the previous screen: it starts MainActivity with a null second
     * argument and then finishes this activity.
     */
    @Override
    public void onBackPressed() {

        MainActivity.start(this,null);
        finish();
    }
}
