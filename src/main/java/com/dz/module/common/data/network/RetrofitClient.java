/*
 * Creates Retrofit service implementations with Gson conversion and RxJava2 call adapters, caching
 * one per interface class in a static map.
 */
package com.dz.module.common.data.network;

import android.text.TextUtils;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit
 */
public class RetrofitClient {
    //防止创建多个实例
    public static HashMap<Class,Object> serviceCache = new HashMap<>();

    /**
     * create you ApiService
     */
    public static <T> T createService(Class<T> service,String baseUrl) {
        // The cache is keyed by class only, so the first baseUrl used for a service is kept; later
        // calls with another URL get the cached instance.
        if(!serviceCache.containsKey(service) || serviceCache.get(service) == null) {
            // A null or empty baseUrl falls back to ApiConfig.BASE_URL.
            Object service1 = buildRetrofit(TextUtils.isEmpty(baseUrl) ? ApiConfig.BASE_URL : baseUrl).create(service);
            serviceCache.put(service,service1);
        }
        return (T) serviceCache.get(service);
    }

    /**
     * 获取Retrofit对象
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(OkHttpClientFactory.createClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}
