/*
 * Stand-in for the IM UI kit's image picking helper: a dialog titled with the option's title
 * offers "从相册选择" (and an optional extra item such as clearing); choosing the album opens
 * PickImageActivity, which lets the system picker (ACTION_GET_CONTENT) choose an image, crops it
 * when asked and hands the caller's onActivityResult(requestCode, RESULT_OK, data) the image file
 * in data's "file_path" extra.
 */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

public class PickImageHelper {

    public static class PickImageOption {
        /** 对话框标题 */
        public int titleResId;
        /** 是否多选；本替身每次只选一张 */
        public boolean multiSelect = true;
        /** 是否裁剪成 cropOutputImageWidth x cropOutputImageHeight 的 JPEG */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        pickImageWithClear(activity, requestCode, option, null, null);
    }

    /** clearTitle null leaves out the extra item. */
    public static void pickImageWithClear(final Activity activity, final int requestCode, final PickImageOption option,
                                          String clearTitle, CustomAlertDialog.OnSeparateItemClickListener clearListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(option.titleResId);
        dialog.addItem("从相册选择", new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                PickImageActivity.start(activity, requestCode, option.crop, option.cropOutputImageWidth, option.cropOutputImageHeight);
            }
        });
        if (clearTitle != null) {
            dialog.addItem(clearTitle, clearListener);
        }
        dialog.show();
    }
}
