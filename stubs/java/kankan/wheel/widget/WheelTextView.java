// Stand-in for the android-wheel library's kankan.wheel.widget.WheelTextView (no registry serves it).
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 滚轮的一行文字：当前项用 currentColor，其余用 defaultColor
 */
public class WheelTextView extends TextView {

    private int defaultColor = 0xFF999999;
    private int currentColor = 0xFF333333;
    private boolean current;

    public WheelTextView(Context context) {
        this(context, null);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(defaultColor);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        setTextColor(current ? currentColor : defaultColor);
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        setTextColor(current ? currentColor : defaultColor);
    }

    /** 由 WheelView 在摆放各行时标记当前项 */
    void setCurrent(boolean current) {
        this.current = current;
        setTextColor(current ? currentColor : defaultColor);
    }
}
