package com.soltevio.wanzhongyixin.common.net;

import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored login token as the header {@code Authorization: Bearer <token>}.
 * The token is read on every request (the client is cached, the token changes at login);
 * an empty token (never logged in, or cleared by toLogin) adds no header.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPDataManager.getToken();
        if (token == null || token.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
    }
}
