package com.garnevik.net;

import com.garnevik.App;
import com.garnevik.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建接口实例，请求地址为 app_service_host_api
 */
public class MyRetrofit {

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(App.app.getString(R.string.app_service_host_api))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
