// Stand-in for the android-wheel library's kankan.wheel.widget.adapters.WheelViewAdapter (no registry serves it).
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据源
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * 返回第 index 项的视图，index 超出范围时返回 null
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
