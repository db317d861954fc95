package com.ixnemex.huabaike.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy pager page that builds its view through initView(inflater, container); the lazy loading
 * (initPrepare, initData, onVisible, onInvisible) is BaseLazyFragment's.
 */
public abstract class BaseLazyLoadFragment extends BaseLazyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);
}
