// Stand-in for the android-wheel library's kankan.wheel.widget.adapters.ArrayWheelAdapter (no registry serves it).
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * 数组数据源，每项文字为元素的 toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A null element gives null here; the library's adapter calls its toString.
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
