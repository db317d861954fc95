/*
 * Does the same tab wrapping as the community variant, inflated from enhance_match_tab_layout, but
 * it keeps text sizes as sp numbers instead of pixels. readAttr turns the size attributes into sp,
 * and every setTextSize call in this class uses the single-argument form, which reads its value as
 * sp. addTab builds each custom view at the unselected size and records it in mCustomViewList in
 * tab order. The init listener and the one added by setupWithViewPager restyle every tab on
 * selection, the latter after moving the pager to the chosen page. Tab items never show the dot
 * image and take no flags for it.
 */
package com.hc.base.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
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

public class EnhanceMatchSizeTabLayout extends FrameLayout {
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
     * Resource id of the selected indicator background, or -1 when absent; on -1 the listeners
     * keep the item layout's background.
     */
    private int mSelectIndicatorDrawable;
    /**
     * Custom tab views in addTab order, so index i matches tab position i while tabs are added
     * only through addTab.
     */
    private List<View> mCustomViewList;

    public EnhanceMatchSizeTabLayout(Context context) {
        super(context);
        init(context,null);
    }

    public EnhanceMatchSizeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public EnhanceMatchSizeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public EnhanceMatchSizeTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Indicator dimensions come back in pixels, so the fallbacks 1 and 0 are pixel counts. Text
     * sizes are converted to sp, so the fallbacks 14 and 13 are sp. A width
     * of 0 keeps the layout's own indicator size.
     */
    private void readAttr(Context context, AttributeSet attrs){
        // attrs is null with the one-argument constructor, leaving only theme values or the
        // fallbacks below.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        mSelectIndicatorDrawable = typedArray.getResourceId(R.styleable.EnhanceTabLayout_tabIndicatorBackground,-1);
        mSelectIndicatorColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabIndicatorColor,
                context.getResources().getColor(R.color.system_color));
        mUnSelectTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabTextColor,
                context.getResources().getColor(R.color.un_select));
        mSelectTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tabSelectTextColor,
                context.getResources().getColor(R.color.black));
        // scaledDensity includes the user's font scale, so dividing a pixel dimension by it gives
        // back an sp number.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 16sp with scaledDensity 3 gives getDimension 48 px, 48 / 3 = 16, later applied
        // as 16 sp. A dp or px value becomes the sp number with the same pixel size at the current
        // font scale. Without the attribute the fallback is 14 sp.
        mTabSelectTextSize = typedArray.hasValue(R.styleable.EnhanceTabLayout_tabSelectTextSize)
                ? Math.round(typedArray.getDimension(R.styleable.EnhanceTabLayout_tabSelectTextSize, 0) / scaledDensity) : 14;
        // Indicator sizes stay in pixels because getTabView writes them into layout params.
        mIndicatorHeight =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorHeight,1);
        mIndicatorWidth =  typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tabIndicatorWidth,0);
        mTabTextSize = typedArray.hasValue(R.styleable.EnhanceTabLayout_tabTextSize)
                ? Math.round(typedArray.getDimension(R.styleable.EnhanceTabLayout_tabTextSize, 0) / scaledDensity) : 13;
        mTabMode = typedArray.getInt(R.styleable.EnhanceTabLayout_tab_Mode,2);
        // recycle hands the array back for reuse, so every read has to come before it.
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        readAttr(context,attrs);
        mTabList =new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        // With attachToRoot true the content goes under this FrameLayout and the call returns this
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_match_tab_layout, this, true);
        mTabLayout = view.findViewById(R.id.enhance_tab_view);
        // Only an exact MODE_FIXED value gives fixed tabs; the fallback 2 and any other value give
        // scrollable tabs.
        mTabLayout.setTabMode(mTabMode==TabLayout.MODE_FIXED?TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i=0;i<mTabLayout.getTabCount();i++){
                    View tabView = mTabLayout.getTabAt(i).getCustomView();
                    // A tab without a custom view ends the whole pass, so later tabs keep their
                    // previous styling.
                    if (tabView == null){
                        return;
                    }
                    TextView tv_title = tabView.findViewById(R.id.tab_item_text);
                    TextPaint tabPaint = tv_title.getPaint();
                    View tabItemIndicator =  tabView.findViewById(R.id.tab_item_indicator);
                    if (i==tab.getPosition()){
                        tv_title.setTextColor(mSelectTextColor);
                        // The single-argument setTextSize reads sp, matching the units readAttr
                        // produced.
                        tv_title.setTextSize(mTabSelectTextSize);
                        tabPaint.setFakeBoldText(true);
                        if (mSelectIndicatorDrawable != -1) {
                            tabItemIndicator.setBackgroundResource(mSelectIndicatorDrawable);
                        }
                        tabItemIndicator.setVisibility(VISIBLE);
                    }else {
                        tv_title.setTextSize(mTabTextSize);
                        tv_title.setTextColor(mUnSelectTextColor);
                        tabPaint.setFakeBoldText(false);
                        // INVISIBLE keeps the indicator's space reserved in the item layout.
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
     * Returns the live list, not a copy; the nested listener reads it by position.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener){
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Only tab-to-pager is wired: selecting a tab sets the page; tabs are not built from the
     * adapter.
     */
    public void  setupWithViewPager(ViewPager viewPager){
        EnhanceMatchSizeTabLayout.ViewPagerOnTabSelectedListener listener = new EnhanceMatchSizeTabLayout.ViewPagerOnTabSelectedListener(viewPager,EnhanceMatchSizeTabLayout.this);
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager mViewPager;
        /**
         * Held weakly so the listener, kept by the inner TabLayout, does not keep the outer layout
         * reachable; once cleared, only the page switch happens.
         */
        private final WeakReference<EnhanceMatchSizeTabLayout> mTabLayoutRef;
        public ViewPagerOnTabSelectedListener(ViewPager viewPager, EnhanceMatchSizeTabLayout tabLayout){
            this.mViewPager =viewPager;
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Runs before any check, so the page changes even when the restyling returns early.
            mViewPager.setCurrentItem(tab.getPosition());
            EnhanceMatchSizeTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout == null){
                return;
            }
            List<View> customViewList = tabLayout.getCustomViewList();
            if (customViewList ==null || customViewList.size()==0){
                return;
            }
            // Index i is compared with tab.getPosition(), relying on the list matching tab order.
            for(int i=0;i<customViewList.size();i++){
                View tabView = customViewList.get(i);
                if (tabView == null){
                    return;
                }
                TextView tv_title = tabView.findViewById(R.id.tab_item_text);
                TextPaint tabPaint = tv_title.getPaint();
                View tabItemIndicator =  tabView.findViewById(R.id.tab_item_indicator);
                if (i==tab.getPosition()){
                    tv_title.setTextColor(tabLayout.mSelectTextColor);
                    // Sizes are sp numbers, applied through the sp-reading setTextSize like the
                    // init listener.
                    tv_title.setTextSize(tabLayout.mTabSelectTextSize);
                    tabPaint.setFakeBoldText(true);
                    if (tabLayout.mSelectIndicatorDrawable != -1) {
                        tabItemIndicator.setBackgroundResource(tabLayout.mSelectIndicatorDrawable);
                    }
                    tabItemIndicator.setVisibility(VISIBLE);
                }else {
                    tv_title.setTextColor(tabLayout.mUnSelectTextColor);
                    tv_title.setTextSize(tabLayout.mTabTextSize);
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
     * Same bookkeeping as in the community variant, without dot or gold flags; the new tab starts
     * at the unselected sp size.
     */
    public void addTab(String content){
        mTabList.add(content);
        View view = getTabView(getContext(), content, mIndicatorWidth,mIndicatorHeight,mTabTextSize);
        mCustomViewList.add(view);
        TabLayout.Tab tab =mTabLayout.newTab().setCustomView(view);
        mTabLayout.addTab(tab);
    }

    public static View getTabView(Context context,String content,int w,int h,int textSize){
        View mTabView = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        TextView tv_title = mTabView.findViewById(R.id.tab_item_text);
        ImageView ivTab = mTabView.findViewById(R.id.tab_item_iv);
            // The dot image is always hidden here; the gold image is left as the item layout
            // declares it.
            ivTab.setVisibility(INVISIBLE);

       // Sizes apply only when w is positive; with the fallback w = 0 the height is ignored too.
       if (w>0) {
           View tab_item_indicator = mTabView.findViewById(R.id.tab_item_indicator);
           ViewGroup.LayoutParams layoutParams = tab_item_indicator.getLayoutParams();
           layoutParams.width = w;
           layoutParams.height = h;
           tab_item_indicator.setLayoutParams(layoutParams);
       }
        // textSize is an sp number from readAttr, read as sp by this overload.
        tv_title.setTextSize(textSize);
        tv_title.setText(content);
        return mTabView;
    }
}
