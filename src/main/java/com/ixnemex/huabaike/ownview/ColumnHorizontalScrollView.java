package com.ixnemex.huabaike.ownview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The row of column tabs at the top of the home page. While the tabs are wider than the row, the
 * left shade shows when tabs are hidden on the left and the right shade when tabs are hidden on
 * the right; when all tabs fit, both shades are hidden.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private int screenWidth;
    private View container;
    private ImageView leftShade;
    private ImageView rightShade;
    private LinearLayout moreLl;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gives the row the views it works with: container holds the tabs, the two shades mark hidden
     * tabs and moreLl is the button block at the row's right end; the activity and the whole row
     * (columnRl) are not needed for that. The shades are set once the tabs added after this call
     * have been laid out.
     */
    public void setParam(Activity activity, int screenWidth, View container, ImageView leftShade,
                         ImageView rightShade, LinearLayout moreLl, RelativeLayout columnRl) {
        this.screenWidth = screenWidth;
        this.container = container;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        this.moreLl = moreLl;
        post(new Runnable() {
            @Override
            public void run() {
                updateShades(getScrollX());
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    /**
     * The visible width is the row's own width; before the first layout it is the screen width
     * less the button block at the right end.
     */
    private void updateShades(int scrollX) {
        if (container == null || leftShade == null || rightShade == null) {
            return;
        }
        int visible = getWidth();
        if (visible == 0) {
            visible = screenWidth - (moreLl == null ? 0 : moreLl.getWidth());
        }
        int content = container.getWidth();
        if (content <= visible) {
            leftShade.setVisibility(View.GONE);
            rightShade.setVisibility(View.GONE);
            return;
        }
        leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        rightShade.setVisibility(scrollX + visible < content ? View.VISIBLE : View.GONE);
    }
}
