/*
 * Process-wide holder that builds and caches one Retrofit HttpService per base URL and token flag.
 * The first request for a combination builds an OkHttpClient and Retrofit instance, and later
 * requests for it reuse the cached service.
 */
package com.soltevio.wanzhongyixin.common.net;

import com.soltevio.wanzhongyixin.BuildConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManagement {
    private static final long CONNECT_TIMEOUT = 30;//超时时长,以秒为单位
    private static final long WRITE_TIMEOUT = 30;
    private static final long READ_TIMEOUT = 30;
    /**
     * Keyed by the base URL with the token flag appended, so the same URL with and without the
     * token interceptor gives two separate entries, one key ending in "true" and one ending in
     * "false".
     */
    private final Map<String, HttpService> mServiceMap = new ConcurrentHashMap<>();

    private RetrofitManagement() {
    }

    public static RetrofitManagement getInstance() {
        return RetrofitHolder.retrofitManagement;
    }

    /**
     * Each call builds a fresh OkHttpClient with 30-second read, write and connect timeouts and
     * retry on connection failure. The TokenInterceptor is added only when addToken is true, and
     * full-body logging only in debug builds.
     */
    private Retrofit createRetrofit(String baseUrl, boolean addToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);// 超时重连
        if (addToken) {
            builder.addInterceptor(new TokenInterceptor());
        }
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new RxHttpLogger());
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logger);
        }
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 动态切换域名
     */
    public  HttpService getHttpService(String BaseUrl, final boolean hasToken) {
        // ConcurrentHashMap holds no null values, so the null branch only matters if the entry is
        // removed between containsKey and get. Either way, a missing service is built and stored
        // under the same key.
        HttpService httpService;
        if (mServiceMap.containsKey(BaseUrl + hasToken)) {
            HttpService service = mServiceMap.get(BaseUrl + hasToken);
            if (service == null) {
                httpService = createRetrofit(BaseUrl, hasToken).create(HttpService.class);
                mServiceMap.put(BaseUrl + hasToken, httpService);
            } else {
                httpService = service;
            }
        } else {
            httpService = createRetrofit(BaseUrl, hasToken).create(HttpService.class);
            mServiceMap.put(BaseUrl + hasToken, httpService);
        }

        return httpService;
    }

    /**
     * 动态切换域名
     */
    public  HttpService getHttpService(String BaseUrl) {
        // Defaults to the client that carries the TokenInterceptor.
        return getHttpService(BaseUrl, true);
    }

    /**
     * 使用单例模式创建RetrofitManagement，延迟初始化
     */
    private static class RetrofitHolder {
        /**
         * Created when getInstance first touches RetrofitHolder; the JVM initialises the class
         * once, so later calls return the same instance.
         */
        private static final RetrofitManagement retrofitManagement = new RetrofitManagement();
    }

}
