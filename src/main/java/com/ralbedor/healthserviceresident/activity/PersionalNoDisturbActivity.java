/*
 * Edits the do-not-disturb window for status-bar notifications: an on/off switch plus a start and
 * an end time. Each change reads the StatusBarNotificationConfig from UserPreferences, modifies
 * it, saves it back and passes it to NIMClient, keeping the stored config and the SDK in step. The
 * time labels double as working state: the switch copies them into the config when turned on, and
 * the pickers open on the values they show.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class PersionalNoDisturbActivity extends BaseCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox switchCb = null;

    /**
     * Holds the start and end rows; it is visible only while the switch is on.
     */
    private View footerLayout = null;

    private RelativeLayout startLayout;

    private RelativeLayout endLayout;

    private TextView startText;

    private TextView endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional_no_disturb);
        initToolbar();
        initView();
        initListener();
        initData();
    }


    private void initToolbar() {
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("勿扰模式");
    }

    private void initView() {
        switchCb = (CheckBox) findViewById(R.id.no_disturb_cb);
        footerLayout = findViewById(R.id.footer_layout);
        startLayout = (RelativeLayout) findViewById(R.id.start_time_layout);
        endLayout = (RelativeLayout) findViewById(R.id.end_time_layout);
        startText = (TextView) findViewById(R.id.start_time_value);
        endText = (TextView) findViewById(R.id.end_time_value);

    }

    private void initListener() {
        switchCb.setOnCheckedChangeListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
    }

    /**
     * With nothing stored, the labels show 23:00 to 08:00. These defaults reach the config only
     * when the switch is turned on.
     */
    private void initData() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config.downTimeToggle) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(config.downTimeBegin)) {
            startText.setText("23:00");
        } else {
            startText.setText(config.downTimeBegin);
        }
        if (TextUtils.isEmpty(config.downTimeEnd)) {
            endText.setText("08:00");
        } else {
            endText.setText(config.downTimeEnd);
        }
        // initListener has already run, so this fires onCheckedChanged whenever the stored toggle
        // differs from the box's current state, and that saves the config again.
        switchCb.setChecked(config.downTimeToggle);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.no_disturb_cb: {
                // The toggle is saved on its own first, then also set on the config that is read
                // here.
                UserPreferences.setDownTimeToggle(isChecked);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                if (isChecked) {
                    footerLayout.setVisibility(View.VISIBLE);
                    // Turning the switch on copies the displayed times into the config, defaults
                    // included, so the saved window matches what the user sees.
                    config.downTimeBegin = startText.getText().toString();
                    config.downTimeEnd = endText.getText().toString();
                } else {
                    // INVISIBLE rather than GONE keeps the hidden rows' space in the layout.
                    footerLayout.setVisibility(View.INVISIBLE);
                }
                config.downTimeToggle = isChecked;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time_layout: {

                openFromTimePicker(false, endText.getText().toString());
            }
            break;
            case R.id.start_time_layout: {
                openFromTimePicker(true, startText.getText().toString());
            }
            break;
            default:
                break;
        }
    }


    /**
     * Reads "HH:mm" from fixed positions, so "07:30" gives hour 7 and minute 30. Text that is too
     * short or not numeric falls back to 23:00 for the start or 08:00 for the end and rewrites the
     * label.
     */
    private void openFromTimePicker(final boolean isStartTime, String time) {
        int iHour;
        int iMinute;
        try {
            iHour = Integer.parseInt(time.substring(0, 2));
            iMinute = Integer.parseInt(time.substring(3, 5));
        } catch (Exception e) {
            if (isStartTime) {
                iHour = 23;
                iMinute = 00;
                startText.setText("23:00");
            } else {
                iHour = 8;
                iMinute = 00;
                endText.setText("08:00");
            }
            e.printStackTrace();
        }
        // The dialog runs in 24-hour mode, and the picked time is zero-padded, so 7 and 5 become
        // "07:05", the same form the parser reads.
        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // A picked time is saved and sent to the SDK whether or not the switch is on.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                if (isStartTime) {
                    String startTime = String.format("%02d:%02d", hourOfDay, minute);
                    startText.setText(startTime);
                    config.downTimeBegin = startTime;
                } else {
                    String endTime = String.format("%02d:%02d", hourOfDay, minute);
                    endText.setText(endTime);
                    config.downTimeEnd = endTime;
                }
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);

            }
        }, iHour, iMinute, true);
        tpd.show();
    }
}
