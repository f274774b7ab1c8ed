// Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelChangedListener (no registry serves it).
package kankan.wheel.widget;

/**
 * 滚轮当前项改变时回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
