/*
 * Runs Api calls against the shop host, NetUrl.URL.BASE_SHOP, with CommonRetrofit's timeouts and
 * interceptor. execute subscribes each Observable on the io scheduler, delivers results on the
 * Android main thread and records the observer in one CompositeDisposable, so unsubscribe cancels
 * all requests started through this instance.
 */
package com.ixnemex.huabaike.net.network;

import com.ixnemex.huabaike.net.Api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class YXWidgetDataSource extends CommonRetrofit<Api> {

    private final CompositeDisposable compositeDisposable   = new CompositeDisposable();
    public <T> DisposableObserver<T> execute(DisposableObserver<T> subscriber, Observable<T> observable) {

        DisposableObserver disposablesubscriber = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        compositeDisposable.add(disposablesubscriber);
        return subscriber;
    }

    /**
     * 取消所有在请求的网络
     */
    public void unsubscribe()
    {
        // After disposal, observers added by later execute calls are disposed at once, so no
        // further request from this instance completes.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    @Override
    protected String getBaseUrl() {
        return NetUrl.URL.BASE_SHOP;
    }

    @Override
    protected Class<Api> getRestClass() {
        return Api.class;
    }


}
