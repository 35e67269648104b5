package com.soltevio.wanzhongyixin.common.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request/response log lines (debug builds only) to logcat.
 */
public class RxHttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("RxHttp", message);
    }
}
