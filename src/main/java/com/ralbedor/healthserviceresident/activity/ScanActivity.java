/*
 * Returns a QR code's text to the calling screen, taken either from manual input or by decoding a
 * picked image. Both paths end in returnResult, which puts the text under EXTRA_DATA with
 * RESULT_OK and finishes the screen. Leaving the screen any other way gives the caller no such
 * result. Image picking is a nested activity result identified by REQUEST_PICK_IMAGE.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别图片中的二维码，或手动输入二维码内容，结果以 "extra_data" 带回调用方
 */
public class ScanActivity extends BaseCompatActivity {
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Request code for the system image picker launched from this screen; onActivityResult reacts
     * only to this code.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private EditText etContent;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    /**
     * Fragment variant, so the result is delivered to the fragment's onActivityResult rather than
     * only to its activity.
     */
    public static void startActivityForResultByFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("扫一扫");
        etContent = (EditText) findViewById(R.id.et_scan_content);
        findViewById(R.id.tv_scan_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of whitespace counts as empty and just
                // shows a toast.
                String text = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast("请输入二维码内容");
                } else {
                    returnResult(text);
                }
            }
        });
        findViewById(R.id.tv_scan_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or a missing URI is ignored, and the screen stays
        // open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodeQRCode(data.getData());
            if (text == null) {
                ToastUtil.showShortToast("未识别到二维码");
            } else {
                returnResult(text);
            }
        }
    }

    private void returnResult(String text) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 用 zxing 识别图片中的二维码，识别不到返回 null
     */
    private String decodeQRCode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 1080 x 1920 photo needs 2,073,600 ints, about 8 MB, which is
            // why OutOfMemoryError is caught below.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                // The first attempt uses UTF-8 and TRY_HARDER; a failure of any kind falls through
                // to the pure-barcode retry with the same bitmap.
                return new QRCodeReader().decode(binaryBitmap, hints).getText();
            } catch (Exception e) {
                // 没有留白的二维码（如本应用生成的）按整图识别
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                // If this retry also throws, the outer catch turns the failure into null.
                return new QRCodeReader().decode(binaryBitmap, hints).getText();
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
