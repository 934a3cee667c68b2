/*
 * Receives either a list of results or a Throwable from HttpClient.get.
 */
package com.qweather.sdk.request;

import java.util.List;

public interface ResultCallback<T> {

    void onSuccess(List<T> data);

    void onError(Throwable e);

}
