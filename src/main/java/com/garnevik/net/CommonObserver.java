/*
 * Adapts RxJava's Observer to IObserver by forwarding each callback to its doOn counterpart.
 * Subscribe, error and complete default to no-ops, so a concrete subclass need implement only
 * doOnNext, and errors are silently dropped unless doOnError is overridden.
 */
package com.garnevik.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T>, IObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
    }

    @Override
    public void onComplete() {
        doOnComplete();
    }

    @Override
    public void doOnSubscribe(Disposable disposable) {

    }
    @Override
    public void doOnComplete() {

    }

    @Override
    public void doOnError(Throwable e) {

    }
}
