// Stand-in for SmartRefreshLayout 1.1.0-alpha (com.scwang.smartrefresh.layout): a ViewGroup that
// holds its content child with a header above it and a ClassicsFooter below it. As in the library,
// the content is the scrolling child (else the first one); when it is the second child, the first
// child is the header, otherwise a text header of its own is used; the footer is the ClassicsFooter
// child, or one of its own.
// - Pulling the content down when it is at its top shows the header; releasing it past the header
//   height starts a refresh (the refresh listener is called), as does autoRefresh().
// - Scrolling the content to its end (seen through the window's scroll events, and a RecyclerView
//   content's own), or pulling it up when it is at its end, starts loading more (the load-more
//   listener is called).
// - finishRefresh / finishLoadMore end them and move the header/footer back; setNoMoreData stops
//   loading more until it is cleared (a successful finishRefresh clears it, as in the library).
// - setEnableRefresh / setEnableLoadMore switch the two off. Loading more is on once a load-more
//   listener is set or a footer is declared, unless setEnableLoadMore chose otherwise.
// - The multi-purpose listener follows the header: onHeaderPulling while it is dragged,
//   onHeaderReleasing while it moves back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Unlike the library's layout, which is also a nested-scrolling parent, this stub sees pulls only
 * through touch events it intercepts, so nested scroll calls from the content never move its
 * header or footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final float DRAG_RATE = 0.5f;
    /**
     * The footer can be pulled to a fixed 2 times its height in this stub, while the library
     * defaults to 2.5 and lets the rate be changed.
     */
    private static final float FOOTER_MAX_DRAG_RATE = 2f;
    private static final int ANIMATION_DURATION = 250;
    private static final int REFRESH_FINISH_DURATION = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHeader;
    private RefreshHeader mRefreshHeader;
    private HeaderView mHeaderText;
    private ClassicsFooter mFooter;
    private View mContent;
    private final int mTouchSlop;
    private final int mDefaultEdgeHeight;

    private int mState = IDLE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private float mHeaderMaxDragRate = 2.5f;
    /** How far the content is moved: down (> 0) showing the header, up (< 0) showing the footer. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private int mDragStartSpinner;
    private boolean mDragging;
    private boolean mDragDown;
    private boolean mContentAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            boolean atEnd = mContent != null && scrolledToEnd(mContent);
            if (atEnd && !mContentAtEnd && !mDragging) {
                startLoadMore();
            }
            mContentAtEnd = atEnd;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultEdgeHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
        if (mFooter != null && !mManualLoadMore) {
            mEnableLoadMore = true;
        }
    }

    /** Picks content, header and footer among the children, adding a header/footer if missing. */
    private void findChildren() {
        int contentIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a ClassicsFooter child is taken as the footer in this stub, while the library
            // takes any child view that implements its footer interface.
            if (child instanceof ClassicsFooter) {
                if (mFooter == null) {
                    mFooter = (ClassicsFooter) child;
                }
            } else if (contentIndex < 0 || (isScrollingView(child) && (i == 1 || !isScrollingView(getChildAt(contentIndex))))) {
                contentIndex = i;
            }
        }
        if (contentIndex >= 0) {
            mContent = getChildAt(contentIndex);
            if (contentIndex == 1) {
                mHeader = getChildAt(0);
            }
            watchListScrolling();
        }
        if (mHeader == null) {
            // With no header child, this stub adds a plain text header, while the library adds a
            // header made by its default header creator.
            mHeaderText = new HeaderView(getContext());
            mHeaderText.setMinHeight(mDefaultEdgeHeight);
            mHeader = mHeaderText;
            addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mRefreshHeader = mHeader instanceof RefreshHeader ? (RefreshHeader) mHeader : new RefreshHeader() {
        };
        if (mFooter == null) {
            // With no footer child, this stub always adds a ClassicsFooter, while the library adds
            // a footer made by its default footer creator.
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A RecyclerView content also reports its scrolling straight to the end check. */
    private void watchListScrolling() {
        if (mContent instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) mContent).addOnScrollListener(
                    new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(androidx.recyclerview.widget.RecyclerView view, int dx, int dy) {
                            mScrollWatcher.onScrollChanged();
                        }
                    });
        } else if (mContent instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) mContent).addOnScrollListener(
                    new android.support.v7.widget.RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
                            mScrollWatcher.onScrollChanged();
                        }
                    });
        }
    }

    private static boolean isScrollingView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof androidx.core.view.NestedScrollingChild
                || view instanceof android.support.v4.view.NestedScrollingChild;
    }

    private void setHeaderText(String text) {
        if (mHeaderText != null) {
            mHeaderText.setText(text);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            setHeaderText(success ? "刷新完成" : "刷新失败");
            if (success) {
                setNoMoreData(false);
            }
            animateSpinner(0, REFRESH_FINISH_DURATION);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) {
            mState = IDLE;
            int delay = mFooter != null ? mFooter.onFinish(this, success) : 0;
            animateSpinner(0, delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** The header can be pulled down to rate times its height. */
    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != IDLE || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = mEnableLoadMore || listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    // ---- states ----

    private void startRefresh() {
        mState = REFRESHING;
        setHeaderText("正在刷新...");
        animateSpinner(headerHeight(), 0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != REFRESHING) {
                    return;
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        if (mState != IDLE || !mEnableLoadMore || mNoMoreData) {
            return;
        }
        mState = LOADING;
        if (mFooter != null) {
            mFooter.onStartAnimator(this, footerHeight(), (int) (footerHeight() * FOOTER_MAX_DRAG_RATE));
        }
        animateSpinner(mFooter != null ? -footerHeight() : 0, 0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != LOADING) {
                    return;
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    finishLoadMore();
                }
            }
        });
    }

    private int headerHeight() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultEdgeHeight;
    }

    private int footerHeight() {
        if (mFooter == null) {
            return 0;
        }
        return mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultEdgeHeight;
    }

    private void animateSpinner(int to, long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        int old = mSpinner;
        mSpinner = spinner;
        for (View child : new View[]{mHeader, mContent, mFooter}) {
            if (child != null) {
                child.setTranslationY(spinner);
            }
        }
        if (spinner >= 0 || old > 0) {
            int offset = Math.max(0, spinner);
            int height = headerHeight();
            float percent = offset / (float) height;
            if (dragging) {
                setHeaderText(!mEnableRefresh ? "" : percent >= 1f ? "释放立即刷新" : "下拉刷新");
            }
            if (mMultiPurposeListener != null) {
                int extend = (int) (height * (mHeaderMaxDragRate - 1));
                if (dragging) {
                    mMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, offset, height, extend);
                } else {
                    mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, percent, offset, height, extend);
                }
            }
        }
        if ((spinner <= 0 || old < 0) && mFooter != null) {
            int offset = Math.max(0, -spinner);
            int height = footerHeight();
            mFooter.onMoving(dragging, offset / (float) height, offset, height, (int) (height * FOOTER_MAX_DRAG_RATE));
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                }
                if (mDragging) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mState != IDLE || mContent == null || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        float x = mDownX - mContent.getLeft() - mContent.getTranslationX();
        float y = mDownY - mContent.getTop() - mContent.getTranslationY();
        if (dy > 0 ? canScroll(mContent, -1, x, y) : (!mEnableLoadMore || canScroll(mContent, 1, x, y))) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragging = true;
        mDragDown = dy > 0;
        mDragStartY = ev.getY();
        mDragStartSpinner = mSpinner;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(float y) {
        // In this stub the pull moves linearly, at half the finger's distance, and stops hard at
        // the maximum drag height, while the library's pull slows more the further it goes.
        int spinner = mDragStartSpinner + (int) ((y - mDragStartY) * DRAG_RATE);
        if (mDragDown) {
            spinner = Math.max(0, Math.min(spinner, (int) (headerHeight() * mHeaderMaxDragRate)));
        } else {
            spinner = Math.min(0, Math.max(spinner, -(int) (footerHeight() * FOOTER_MAX_DRAG_RATE)));
        }
        moveSpinner(spinner, true);
    }

    private void release() {
        if (mSpinner > 0 && mEnableRefresh && mSpinner >= headerHeight()) {
            startRefresh();
        } else if (mSpinner < 0 && mEnableLoadMore && !mNoMoreData && -mSpinner >= footerHeight()) {
            startLoadMore();
        } else {
            animateSpinner(0, 0);
        }
    }

    /** Whether a view under (x, y), in v's coordinates, can still scroll in that direction. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a shown view in v has been scrolled down to its end. */
    private static boolean scrolledToEnd(View v) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getRight() > group.getScrollX() && child.getLeft() < group.getScrollX() + group.getWidth()
                        && scrolledToEnd(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- attach, measure and layout ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeader == null) {
            findChildren();
        }
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        for (View edge : new View[]{mHeader, mFooter}) {
            if (edge != null) {
                int h = edge.getLayoutParams() != null ? edge.getLayoutParams().height : 0;
                edge.measure(edgeWidth, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            int bottom = getMeasuredHeight() - getPaddingBottom();
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only margins are read from the XML attributes in this stub, while the library's own
        // layout params also read a background color and a spinner style for each child.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The text header shown above the content. */
    private static class HeaderView extends TextView implements RefreshHeader {
        HeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#666666"));
            setTextSize(14);
            setText("下拉刷新");
        }
    }
}
