package com.qweather.sdk.request;

/**
 * Receives the body of a reply as one string on success, or a throwable on failure.
 */
public interface ResponseCallback {

    /**
     * HttpClient calls either this or onError once per request, on the TaskExecutor thread.
     */
    void onSuccess(String result);

    void onError(Throwable e);

}
