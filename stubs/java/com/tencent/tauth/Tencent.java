// Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK). It starts no QQ client and contacts nothing:
// shareToQzone checks the share bundle, prints the share on the console and reports the share to the listener as done or failed; results that come
// back to an activity under the QQ share codes are reported as done, or cancelled when the result says so.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The bundle needs a "title" and a "targetUrl". */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title and targetUrl are required", null));
            return;
        }
        System.out.println("Shared to QZone: \"" + params.getString("title") + "\" " + params.getString("targetUrl")
                + " (text: " + params.getString("summary") + ")");
        listener.onComplete(response(params.getString("targetUrl")));
    }

    /** Handles only results of the QQ share request codes; false for any other request. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            handleResultData(data, listener);
        }
        return true;
    }

    /** No data means the share was left without an answer, which counts as cancelled. */
    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
        } else {
            listener.onComplete(response(null));
        }
    }

    private static JSONObject response(String targetUrl) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("targetUrl", targetUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }
}
