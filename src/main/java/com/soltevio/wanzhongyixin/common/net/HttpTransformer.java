/*
 * Unwraps a server envelope of type HttpBaseData into its data payload, running the request on the
 * IO scheduler and delivering results on the Android main thread.
 */
package com.soltevio.wanzhongyixin.common.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HttpTransformer<T> implements ObservableTransformer<HttpBaseData<T>, T> {

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HttpBaseData<T>, T>() {
                    @Override
                    public T apply(HttpBaseData<T> httpBaseData) throws Exception {
                        // Only the success code (200) yields the payload. 401 becomes an
                        // ApiException with the token-invalid code, which HttpSubscriber turns
                        // into a jump to login, and every other code becomes an ApiException with
                        // code 1000.
                        if (httpBaseData.getCode() == ResponseCode.SUCCESS)
                            return httpBaseData.getData();
                        else if (httpBaseData.getCode() == ResponseCode.TOKEN_INVALID) {
                            throw new ApiException(new Exception("token过期"), ResponseCode.TOKEN_INVALID);
                        } else {
                            throw new ApiException(new Exception("未知错误"), 1000);
                        }
                    }
                });
    }
}
