package com.garnevik.net;

import io.reactivex.disposables.Disposable;

/**
 * Hook methods that CommonObserver calls one-to-one from the matching Observer callbacks; an
 * implementation can handle each stage without touching Observer itself.
 */
public interface IObserver<T> {
    /**
     * 订阅的操作 对应{@link io.reactivex.Observer#onSubscribe(Disposable)}
     * @param disposable 订阅句柄
     * */
    void doOnSubscribe(Disposable disposable);

    /**
     * 执行成功的操作 对应{@link io.reactivex.Observer#onNext(Object)}
     * @param t 数据
     * */
    void doOnNext(T t);

    /**
     * 发生错误的操作 对应{@link io.reactivex.Observer#onError(Throwable)}
     * @param throwable 错误
     * */
    void doOnError(Throwable throwable);

    /**
     * 完成的操作 对应{@link io.reactivex.Observer#onComplete()}
     * */
    void doOnComplete();
}
