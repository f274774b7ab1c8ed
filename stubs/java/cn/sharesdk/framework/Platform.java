// Stand-in for cn.sharesdk.framework.Platform (ShareSDK): a share target. share() contacts nothing: it checks the
// parameters, prints the share on the console and reports it to the listener as done (with the shared fields) or failed.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        // With no listener, this stub drops the share without doing anything; ShareSDK shares all
        // the same and only has nobody to report to.
        if (mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getText())) {
            mListener.onError(this, ACTION_SHARE, new IllegalArgumentException("title and text are both empty"));
        } else if (params.getShareType() == SHARE_WEBPAGE
                && TextUtils.isEmpty(params.getUrl()) && TextUtils.isEmpty(params.getTitleUrl())) {
            mListener.onError(this, ACTION_SHARE, new IllegalArgumentException("a web page share needs a url"));
        } else {
            System.out.println("Shared to " + getName() + ": \"" + params.getTitle() + "\" " + params.getUrl()
                    + " (text: " + params.getText() + ")");
            mListener.onComplete(this, ACTION_SHARE, new HashMap<>(params.fields));
        }
    }

    /** The content of one share, kept by field name. */
    public static class ShareParams {

        final HashMap<String, Object> fields = new HashMap<>();

        public void setTitle(String title) {
            fields.put("title", title);
        }

        public String getTitle() {
            return (String) fields.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            fields.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) fields.get("titleUrl");
        }

        public void setText(String text) {
            fields.put("text", text);
        }

        public String getText() {
            return (String) fields.get("text");
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }

        public String getUrl() {
            return (String) fields.get("url");
        }

        public void setImageUrl(String imageUrl) {
            fields.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            fields.put("shareType", shareType);
        }

        public int getShareType() {
            Object type = fields.get("shareType");
            return type == null ? SHARE_TEXT : (Integer) type;
        }
    }
}
