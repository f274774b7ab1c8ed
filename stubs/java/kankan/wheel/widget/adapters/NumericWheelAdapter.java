// Stand-in for the android-wheel library's kankan.wheel.widget.adapters.NumericWheelAdapter (no registry serves it).
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * 数字数据源：minValue 到 maxValue，第 index 项为 minValue + index
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
