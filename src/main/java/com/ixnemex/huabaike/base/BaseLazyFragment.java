package com.ixnemex.huabaike.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.MainActivity;

import com.ixnemex.huabaike.net.network.WidgetDataSource;

/**
 * Fragment for pager pages that loads lazily. The subclass builds its view in onCreateView; once
 * the view exists initPrepare() runs, and the first time the page is both created and shown to
 * the user initData() runs. Afterwards each time the page is shown or hidden onVisible() or
 * onInvisible() runs. A page whose view is destroyed and made again loads again.
 */
public abstract class BaseLazyFragment extends Fragment {
    public WidgetDataSource widgetDataSource;
    private boolean isPrepared;
    private boolean isDataLoaded;
    private boolean isPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetDataSource = new WidgetDataSource();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        initPrepare();
        if (getUserVisibleHint()) {
            showToUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            showToUser();
        } else if (isDataLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back to the front: the page shown again runs onVisible(), as on a tab switch.
        if (isPaused && isDataLoaded && getUserVisibleHint()) {
            onVisible();
        }
        isPaused = false;
    }

    private void showToUser() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isDataLoaded = false;
    }

    /**
     * Refreshes the unread counts of the logged-in user: the main tab badges, the mine page's
     * notice badge and, for a community, reward or flower list adapter, its unread row.
     */
    public void getUnreadInfoPost(MainActivity activity, RecyclerView.Adapter adapter) {
        UnreadInfo.post(this, widgetDataSource, activity, adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (widgetDataSource != null) {
            widgetDataSource.unsubscribe();
        }
    }

    protected abstract void initPrepare();

    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
