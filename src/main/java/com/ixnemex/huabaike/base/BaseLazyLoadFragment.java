package com.ixnemex.huabaike.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.MainActivity;

import com.ixnemex.huabaike.net.network.WidgetDataSource;

/**
 * Lazy pager page that builds its view through initView(inflater, container). initPrepare() runs
 * when the view exists; initData() runs the first time the page is both created and shown, and
 * onVisible() / onInvisible() each time it is shown or hidden after that. A page whose view is
 * destroyed and made again loads again.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    public WidgetDataSource widgetDataSource;
    private boolean isPrepared;
    private boolean isDataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetDataSource = new WidgetDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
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

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initPrepare();

    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
