/*
 * Base for RxJava 2 observers that leaves onSubscribe empty, so subclasses implement only the
 * remaining callbacks.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的观察者（RxJava 2）
 */
public abstract class BBObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
