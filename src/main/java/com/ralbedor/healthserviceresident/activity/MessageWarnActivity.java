/*
 * Shows and edits the message-notification settings. Four check boxes mirror the stored
 * notification toggle and status-bar config, and each change is saved to UserPreferences and
 * pushed to NIMClient. onCreate binds the views before initView, so listeners are already attached
 * when the boxes are set from storage. One row opens a ringtone picker whose returned URI is shown
 * as a title, and another opens the do-not-disturb screen, whose summary is refreshed on each
 * resume.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class MessageWarnActivity extends BaseCompatActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rlty_new_msg_sound)
    RelativeLayout rlty_new_msg_sound;
    @BindView(R.id.ch_switch_open_new_message_warn)
    CheckBox ch_switch_open_new_message_warn;
    @BindView(R.id.ch_switch_open_show_detail)
    CheckBox ch_switch_open_show_detail;
    @BindView(R.id.ch_switch_open_sound)
    CheckBox ch_switch_open_sound;
    @BindView(R.id.ch_switch_open_shake)
    CheckBox ch_switch_open_shake;
    @BindView(R.id.tv_new_msg_sound_note)
    TextView notifyVioceNameTv = null;
    @BindView(R.id.no_disturb_layout)
    View noDisturbLayout = null; // 免打扰View
    @BindView(R.id.no_disturb_tv)
    TextView noDisturbTv = null;// 免打扰状态描述
    /**
     * Request code 16; onActivityResult matches it to recognise the ringtone picker's reply and
     * ignores any other code.
     */
    public static final int REQUEST_CODE_NOTIFY_VOICE = 0x10; //自定义提醒音
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_warn);
        // Binding must come before initView because it fills the view fields and attaches the
        // checked-change listeners. As a result, any setChecked there that changes a box's state
        // also runs onCheckedChanged, which writes the same value back.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.message_warn);
        initView();

    }

    private void initView() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        ch_switch_open_new_message_warn.setChecked(UserPreferences.getNotificationToggle());
        // The box means "show detail" but the config stores the opposite, so a true hideContent
        // leaves the box unchecked.
        ch_switch_open_show_detail.setChecked(!config.hideContent);
        ch_switch_open_sound.setChecked(config.ring);
        ch_switch_open_shake.setChecked(config.vibrate);
        // Any exception while reading, parsing or resolving the stored ringtone falls back to the
        // "跟随系统" (follow system) label.
        try {
            String ringUri = UserPreferences.getRingVoiceUri();
            Uri uri = Uri.parse(ringUri);
            notifyVioceNameTv.setText(RingtoneManager.getRingtone(this, uri).getTitle(this));
        } catch (Exception e) {
            notifyVioceNameTv.setText("跟随系统");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on each resume, not only in onCreate, so the summary reflects changes made in the
        // do-not-disturb screen opened from onClick.
        showNoDisturb();
    }

    private void showNoDisturb() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if ( config.downTimeToggle) {
            // For example, begin "22:00" and end "07:00" give "22:00 至 07:00". With the toggle
            // off, the label reads "已关闭".
            noDisturbTv.setText( config.downTimeBegin +" 至 "+config.downTimeEnd);
        } else {
            noDisturbTv.setText("已关闭");
        }
    }

    @OnClick({R.id.rlty_new_msg_sound , R.id.no_disturb_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_new_msg_sound: //  自定义提醒音
                Intent i = new Intent(this, NotifyVoiceSelectActivity.class);
                // Started for a result so the chosen URI returns to onActivityResult. The
                // do-not-disturb screen below needs no result because onResume refreshes its
                // summary.
                startActivityForResult(i, REQUEST_CODE_NOTIFY_VOICE);
                break;
            case R.id.no_disturb_layout: // 免打扰
                Intent intent = new Intent(this, PersionalNoDisturbActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current label unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_NOTIFY_VOICE:
                String ringUri = data.getStringExtra("extra_notify_voice_uri");
                // An empty or missing extra means the system default sound was chosen.
                if (TextUtils.isEmpty(ringUri)) {
                    //跟随系统
                    notifyVioceNameTv.setText("跟随系统");
                } else {
                    try {
                        Uri uri = Uri.parse(ringUri);
                        notifyVioceNameTv.setText(RingtoneManager.getRingtone(this, uri).getTitle(this));
                    } catch (Exception e) {
                        notifyVioceNameTv.setText("跟随系统");
                        e.printStackTrace();
                    }

                }
                break;
        }
    }


    @Override
    @OnCheckedChanged({R.id.ch_switch_open_new_message_warn, R.id.ch_switch_open_show_detail, R.id.ch_switch_open_sound, R.id.ch_switch_open_shake})
    public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
        StatusBarNotificationConfig config;
        switch (compoundButton.getId()) {
            case R.id.ch_switch_open_new_message_warn: //新消息提醒
                     // The stored toggle and the SDK setting change together. An exception from
                     // either is only logged, and the box keeps its new state.
                     try {
                     UserPreferences.setNotificationToggle(select);
                     NIMClient.toggleNotification(select);
                     } catch (Exception e) {
                     e.printStackTrace();
                     }
                break;
            case R.id.ch_switch_open_show_detail://通知显示信息
                // Each branch re-reads the config, changes one field, saves it and pushes the
                // whole object, so the other fields keep their stored values.
                config = UserPreferences.getStatusConfig();
                config.hideContent = !select;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
                break;
            case R.id.ch_switch_open_sound://是否启用声音
                config = UserPreferences.getStatusConfig();
                config.ring = select;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
                // The custom-sound row accepts clicks only while sound is enabled.
                rlty_new_msg_sound.setClickable(select);
                break;
            case R.id.ch_switch_open_shake: //启用震动
                config = UserPreferences.getStatusConfig();
                config.vibrate = select;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }


}
