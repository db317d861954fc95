/*
 * Runs Api calls against CommonRetrofit's default base URL, NetUrl.URL.BASE_S. execute subscribes
 * on the io scheduler, observes on the Android main thread and records each observer in one
 * CompositeDisposable, so unsubscribe cancels every request started here.
 */
package com.ixnemex.huabaike.net.network;

import com.ixnemex.huabaike.net.Api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class WidgetDataSource extends CommonRetrofit<Api> {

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
        // A disposed composite disposes any later additions immediately, so this instance cannot
        // run new requests afterwards.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    @Override
    protected Class<Api> getRestClass() {
        return Api.class;
    }

}
