/*
 * Wraps a Material TabLayout inside a FrameLayout and draws every tab through a custom view
 * inflated from tab_item_layout, whose title color, size, bolding and indicator follow the
 * selection. readAttr turns the EnhanceTabLayout attributes into pixel sizes and colors once, at
 * construction. addTab uses those values to build each custom view and records it in
 * mCustomViewList in the same order as the tabs. A listener registered in init restyles all tabs
 * on every selection. setupWithViewPager adds a second listener that moves the pager to the chosen
 * page and repeats that restyling through the recorded views, reading this layout's private fields
 * directly.
 */
package com.hc.base.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hc.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceCommunityTabLayout extends FrameLayout {
    private int mSelectIndicatorColor;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    private int mTabSelectTextSize;

    private int mIndicatorWidth;
    private int mIndicatorHeight;

    private TabLayout mTabLayout;
    private int mTabTextSize;
    private List<String> mTabList;
    private int mTabMode;
    /**
     * Resource id of the selected indicator background, or -1 when the attribute is absent; on -1
     * both listeners leave the indicator's background as the item layout set it.
     */
    private int mSelectIndicatorDrawable;
    /**
     * Custom tab views in the order addTab created them, so index i is the view of tab position i
     * as long as tabs are added only through addTab.
     */
    private List<View> mCustomViewList;

    public EnhanceCommunityTabLayout(Context context) {
        super(context);
        init(context,null);
    }

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Dimensions come back in pixels. The text-size fallbacks are 14 and 13 dp in pixels, the
     * indicator fallbacks 1 and 0 are pixel counts, used when the attribute is absent. An indicator
     * width of 0 makes getTabView keep the layout's own indicator size.
     */
    private void readAttr(Context context, AttributeSet attrs){
        // attrs is null when the view is built with the one-argument constructor; then only theme
        // values or the fallbacks below apply.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        mSelectIndicatorDrawable = typedArray.getResourceId(R.styleable.EnhanceTabLayout_tabIndicatorBackground,-1);
        mSelectIndicatorColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor,
                context.getResources().getColor(R.color.system_color));
        mUnSelectTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabTextColor,
                context.getResources().getColor(R.color.un_select));
        mSelectTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor,
                context.getResources().getColor(R.color.black));
        float density = context.getResources().getDisplayMetrics().density;
        // Example: on a density-3 screen a missing tabSelectTextSize gives Math.round(14 * 3) = 42
        // px, and the 13 fallback below gives 39 px.
        mTabSelectTextSize =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabSelectTextSize,Math.round(14 * density));
        mIndicatorHeight =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight,1);
        mIndicatorWidth =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth,0);
        mTabTextSize =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabTextSize,Math.round(13 * density));
        mTabMode = typedArray.getInt(R.styleable.EnhanceTabLayout_tab_Mode,2);
        // recycle hands the array back for reuse, so every read has to come before it.
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        readAttr(context,attrs);
        mTabList =new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        // Inflating with attachToRoot true puts the layout's content under this FrameLayout and
        // returns this view, so the lookup below searches that content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        mTabLayout = view.findViewById(R.id.enhance_tab_view);
        // Only an exact MODE_FIXED value gives fixed tabs; every other value, including the
        // fallback 2 from readAttr, gives scrollable tabs.
        mTabLayout.setTabMode(mTabMode==TabLayout.MODE_FIXED?TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is restyled, not just the old and new selection, so the result depends
                // only on the new position.
                for (int i=0;i<mTabLayout.getTabCount();i++){
                    View tabView = mTabLayout.getTabAt(i).getCustomView();
                    // A tab without a custom view ends the whole pass, so tabs after it keep their
                    // previous styling.
                    if (tabView == null){
                        return;
                    }
                    TextView tv_title = tabView.findViewById(R.id.tab_item_text);
                    TextPaint tabPaint = tv_title.getPaint();
                    View tabItemIndicator =  tabView.findViewById(R.id.tab_item_indicator);
                    if (i==tab.getPosition()){
                        tv_title.setTextColor(mSelectTextColor);
                        // The sizes are pixels from getDimensionPixelSize, so the unit must be PX;
                        // the single-argument setTextSize would read them as sp.
                        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabSelectTextSize);
                        // Fake bold thickens the drawn glyphs through the paint without changing
                        // the typeface.
                        tabPaint.setFakeBoldText(true);
                        if (mSelectIndicatorDrawable != -1) tabItemIndicator.setBackgroundResource(mSelectIndicatorDrawable);
                        tabItemIndicator.setVisibility(VISIBLE);
                    }else {
                        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSize);
                        tv_title.setTextColor(mUnSelectTextColor);
                        tabPaint.setFakeBoldText(false);
                        // INVISIBLE rather than GONE keeps the indicator's space reserved in the
                        // item layout.
                        tabItemIndicator.setVisibility(INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the live list, not a copy; the nested listener reads it to find each tab's view by
     * position.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    /**
     * The listener goes straight to the inner TabLayout and runs alongside the restyling listener
     * added in init.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener){
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Only the tab-to-pager direction is wired here: selecting a tab sets the page. The tabs are
     * not built from the pager's adapter.
     */
    public void  setupWithViewPager(ViewPager viewPager){
        EnhanceCommunityTabLayout.ViewPagerOnTabSelectedListener listener = new EnhanceCommunityTabLayout.ViewPagerOnTabSelectedListener(viewPager,EnhanceCommunityTabLayout.this);
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager mViewPager;
        /**
         * Held weakly so this listener, kept by the inner TabLayout, does not keep the outer
         * layout reachable on its own; once cleared, only the page switch still happens.
         */
        private final WeakReference<EnhanceCommunityTabLayout> mTabLayoutRef;
        public ViewPagerOnTabSelectedListener(ViewPager viewPager,EnhanceCommunityTabLayout tabLayout){
            this.mViewPager =viewPager;
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The page switch comes before any check, so it happens even when the restyling below
            // returns early.
            mViewPager.setCurrentItem(tab.getPosition());
            EnhanceCommunityTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout == null){
                return;
            }
            List<View> customViewList = tabLayout.getCustomViewList();
            if (customViewList ==null || customViewList.size()==0){
                return;
            }
            // Index i is compared with tab.getPosition(), which relies on the list holding the tab
            // views in tab order, as addTab keeps it.
            for(int i=0;i<customViewList.size();i++){
                View tabView = customViewList.get(i);
                if (tabView == null){
                    return;
                }
                TextView tv_title = tabView.findViewById(R.id.tab_item_text);
                TextPaint tabPaint = tv_title.getPaint();
                View tabItemIndicator =  tabView.findViewById(R.id.tab_item_indicator);
                if (i==tab.getPosition()){
                    // A nested class may read the outer class's private fields, so these are the
                    // values readAttr set on that layout.
                    tv_title.setTextColor(tabLayout.mSelectTextColor);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabLayout.mTabSelectTextSize);
                    tabPaint.setFakeBoldText(true);
                    if (tabLayout.mSelectIndicatorDrawable != -1) tabItemIndicator.setBackgroundResource(tabLayout.mSelectIndicatorDrawable);
                    tabItemIndicator.setVisibility(VISIBLE);
                }else {
                    tv_title.setTextColor(tabLayout.mUnSelectTextColor);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabLayout.mTabTextSize);
                    tabPaint.setFakeBoldText(false);
                    tabItemIndicator.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    public TabLayout getTabLayout(){
        return mTabLayout;
    }

    /**
     * Appends text and view in step with the new tab, keeping list index equal to tab position. A
     * new tab starts at the unselected size; its other styling comes from the item layout until a
     * selection restyles it.
     */
    public void addTab(String content,boolean isShowDot,boolean isShowGold){
        mTabList.add(content);
        View view = getTabView(getContext(), content, mIndicatorWidth,mIndicatorHeight,mTabTextSize,isShowDot,isShowGold);
        mCustomViewList.add(view);
        TabLayout.Tab tab =mTabLayout.newTab().setCustomView(view);
        mTabLayout.addTab(tab);
    }

    public static View getTabView(Context context,String content,int w,int h,int textSize,boolean isShowDot,boolean isShowGold){
        // Inflated without a parent; the view is attached when it becomes the tab's custom view.
        View mTabView = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        TextView tv_title = mTabView.findViewById(R.id.tab_item_text);
        ImageView ivTab = mTabView.findViewById(R.id.tab_item_iv);
        ImageView ivTabGold = mTabView.findViewById(R.id.tab_item_iv_glod);
        if (isShowDot){
            ivTab.setVisibility(VISIBLE);
        }else {
            ivTab.setVisibility(INVISIBLE);
        }

        // Gold wins over the dot: with both flags true the dot is hidden and only the gold image
        // shows.
        if (isShowGold){
            ivTab.setVisibility(INVISIBLE);
            ivTabGold.setVisibility(VISIBLE);
        }else {
            ivTabGold.setVisibility(INVISIBLE);
        }

       // Width and height are applied only when w is positive; with w = 0, the readAttr fallback,
       // a tabIndicatorHeight of 4 px is ignored and the layout's own indicator size stays.
       if (w>0) {
           View tab_item_indicator = mTabView.findViewById(R.id.tab_item_indicator);
           ViewGroup.LayoutParams layoutParams = tab_item_indicator.getLayoutParams();
           layoutParams.width = w;
           layoutParams.height = h;
           tab_item_indicator.setLayoutParams(layoutParams);
       }
        // textSize is in pixels, the same unit the listeners use later.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tv_title.setText(content);
        return mTabView;
    }

}
