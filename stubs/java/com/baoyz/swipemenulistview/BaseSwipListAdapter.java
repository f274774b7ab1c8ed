// Stand-in for com.baoyz.swipemenulistview.BaseSwipListAdapter (SwipeMenuListView library): the base of the
// adapters given to SwipeMenuListView.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
