// Stand-in for com.google.zxing.BGAQRCodeUtil (the BGAQRCode helper library): unit conversion for QR code sizes.
package com.google.zxing;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
