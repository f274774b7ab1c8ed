/*
 * Adds a quick-phrase button to the chat input panel. Clicking it opens CommonLanguageActivity so
 * the user can pick a phrase, and the text returned in the result Intent is sent to the current
 * conversation as a plain text message.
 */
package com.netease.nim.demo.session.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WordsAction extends BaseAction {

    /**
     * onClick passes this local code through makeRequestCode before starting the activity, and
     * onActivityResult compares the incoming code with this value.
     */
    private static final int ACTIVITY_REQUEST_CODE = 100;

    public static final String WORD_CONTENT_EXTRA_KEY = "word_content_extra_key";

    public WordsAction() {
        super(R.drawable.changyongyu, R.string.input_panel_changyongyu);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), CommonLanguageActivity.class);
        intent.putExtra("extra_key_querry_Item", true);
        getActivity().startActivityForResult(intent, makeRequestCode(ACTIVITY_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ACTIVITY_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK ==resultCode) {
                String content = data.getStringExtra(WORD_CONTENT_EXTRA_KEY);
                // A missing or empty phrase sends nothing.
                if (!TextUtils.isEmpty(content)) {
                    IMMessage message = MessageBuilder.createTextMessage(getAccount(), getSessionType(), content);
                    sendMessage(message);
                }
            }
        }
    }
}
