package com.ixnemex.huabaike.ownview.BaseTools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scrolling parent to the full height of its rows.
 */
public class SetTools {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, View.MeasureSpec.AT_MOST);
    }

    /**
     * The same for a list whose rows wrap text: each row is measured at the list's exact width.
     */
    public static void setListViewHeightBasedOnChildren222(ListView listView) {
        setHeight(listView, View.MeasureSpec.EXACTLY);
    }

    private static void setHeight(ListView listView, int widthMode) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), widthMode);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
