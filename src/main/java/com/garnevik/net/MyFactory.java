/*
 * Lazily creates one HttpService through MyRetrofit and returns it; the lock object guards the
 * null check so concurrent first callers of getSharedSingleton build it only once.
 */
package com.garnevik.net;

public class MyFactory {

    public static HttpService sharedSingleton;

    /**
     * 单例
     */
    public static HttpService getSharedSingleton() {
        synchronized (MyFactory.monitor) {
            if (sharedSingleton == null) {
                sharedSingleton = MyRetrofit.createService(HttpService.class);
            }
            return sharedSingleton;
        }
    }

    protected static final Object monitor = new Object();
}
