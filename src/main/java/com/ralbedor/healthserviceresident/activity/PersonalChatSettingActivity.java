/*
 * Chat settings screen with two switches, earphone playback and send-on-Enter, backed by the UI
 * kit's UserPreferences, plus a row that clears the local message history. ButterKnife binds the
 * views and the click and checked-change handlers, so it must run after setContentView.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class PersonalChatSettingActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rlty_bg)
    RelativeLayout rlty_bg;
    @BindView(R.id.ch_switch_open_use_headphone)
    CheckBox ch_switch_open_use_headphone;
    @BindView(R.id.ch_switch_open_use_enterkey)
    CheckBox ch_switch_open_use_enterkey;
    @BindView(R.id.rlty_clear_record)
    RelativeLayout rlty_clear_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_chat_setting);

        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.chat);

        initView();
    }

    private void initView() {
        // bind has already registered the checked handler, so these calls can fire
        // onCheckedChanged, which writes the same values back.
        ch_switch_open_use_headphone.setChecked(UserPreferences.isEarPhoneModeEnable());
        ch_switch_open_use_enterkey.setChecked(UserPreferences.getEnterSendMsg());
    }

    @OnClick({R.id.rlty_bg, R.id.rlty_clear_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_clear_record:
                // Clears the SDK's local message database and then confirms with a toast.
                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                Toast.makeText(this, R.string.clear_msg_history_success,
                        Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @OnCheckedChanged({R.id.ch_switch_open_use_headphone, R.id.ch_switch_open_use_enterkey})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_switch_open_use_headphone:
                UserPreferences.setEarPhoneModeEnable(isChecked);
                // The audio controller is updated as well, so playback follows the new mode and
                // not only the stored setting.
                MessageAudioControl.getInstance(this).setEarPhoneModeEnable(isChecked);
                break;
            case R.id.ch_switch_open_use_enterkey:
                UserPreferences.setEnterSendMsg(isChecked);
                break;
        }
    }


    /**
     * Back simply finishes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
