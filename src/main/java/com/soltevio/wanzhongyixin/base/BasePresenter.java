package com.soltevio.wanzhongyixin.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view between onAttachView and onDetachView and runs the requests: each one works on
 * the io pool, answers on the main thread, and is disposed when the view detaches.
 */
public class BasePresenter<V extends IBaseView> {

    private V view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onAttachView(V view) {
        this.view = view;
    }

    public void onDetachView() {
        compositeDisposable.dispose();
        view = null;
    }

    public V getView() {
        return view;
    }

    public <T> void addDisposable(Observable<T> observable, DisposableObserver<T> observer) {
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
