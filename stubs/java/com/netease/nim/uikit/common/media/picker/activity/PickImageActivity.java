/*
 * Stand-in for the IM UI kit's image picking screen: asks the system picker (ACTION_GET_CONTENT,
 * image/*) for one image, copies it into the app's cache directory, with crop scaled to the
 * asked size around its centre and saved as JPEG, and finishes with RESULT_OK and the file's path
 * in the "file_path" extra (RESULT_CANCELED when nothing usable was chosen).
 */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageActivity extends Activity {

    public static final String EXTRA_FILE_PATH = "file_path";
    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_WIDTH = "width";
    private static final String EXTRA_HEIGHT = "height";
    private static final int REQUEST_GET_CONTENT = 1;

    public static void start(Activity activity, int requestCode, boolean crop, int width, int height) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GET_CONTENT) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = save(data);
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** @return the copied (or cropped) file's path, null when the image can't be read */
    private String save(Intent data) {
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
                    Bitmap source = BitmapFactory.decodeStream(in);
                    if (source == null) {
                        return null;
                    }
                    crop(source, getIntent().getIntExtra(EXTRA_WIDTH, 720), getIntent().getIntExtra(EXTRA_HEIGHT, 720))
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The largest centred part with the asked aspect ratio, scaled to width x height. */
    private static Bitmap crop(Bitmap source, int width, int height) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = Math.min(w, h * width / height);
        int cropH = Math.min(h, w * height / width);
        Bitmap part = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, Math.max(cropW, 1), Math.max(cropH, 1));
        return Bitmap.createScaledBitmap(part, width, height, true);
    }
}
