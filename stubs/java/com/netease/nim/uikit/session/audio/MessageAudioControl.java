/*
 * Stand-in for the IM UI kit's audio-message player control: holds whether voice messages play
 * through the earpiece (earphone mode) or the loudspeaker, and routes the audio that way.
 */
package com.netease.nim.uikit.session.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nim.uikit.UserPreferences;

public class MessageAudioControl {

    private static MessageAudioControl instance;

    private final AudioManager audioManager;
    private boolean earPhoneMode;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        earPhoneMode = UserPreferences.isEarPhoneModeEnable();
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context.getApplicationContext());
        }
        return instance;
    }

    /** 听筒模式：关闭扬声器，语音从听筒播放 */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
        audioManager.setSpeakerphoneOn(!earPhoneMode);
    }
}
