// Stand-in for com.amap.api.maps.TextureMapView (AMap map SDK): a plain view holding an AMap. It draws the map's
// polylines and markers around the camera centre on a blank background.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class TextureMapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xf5, 0xf3, 0xee));
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Web-map scale: 256 pixels cover the world at zoom 0 and twice as many at each level up. */
    private float[] toScreen(LatLng point) {
        double pixelsPerDegree = 256 * Math.pow(2, mMap.getZoom()) / 360;
        LatLng centre = mMap.getCameraTarget();
        return new float[]{
                (float) (getWidth() / 2f + (point.longitude - centre.longitude) * pixelsPerDegree),
                (float) (getHeight() / 2f - (point.latitude - centre.latitude) * pixelsPerDegree)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : mMap.getPolylines()) {
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] from = toScreen(points.get(i - 1));
                float[] to = toScreen(points.get(i));
                canvas.drawLine(from[0], from[1], to[0], to[1], mPaint);
            }
        }
        for (MarkerOptions marker : mMap.getMarkers()) {
            if (marker.getPosition() == null || marker.getIcon() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            float[] at = toScreen(marker.getPosition());
            // The icon's bottom centre sits on the marker's position (it may lie beyond the view's edges).
            float left = at[0] - icon.getWidth() / 2f, top = at[1] - icon.getHeight();
            canvas.drawBitmap(icon, null, new RectF(left, top, left + icon.getWidth(), top + icon.getHeight()), null);
        }
    }
}
