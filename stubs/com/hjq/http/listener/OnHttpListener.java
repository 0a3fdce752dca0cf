// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: the reply listener.
// Java, so that callers may override with either nullability (String or String?, Exception or Exception?).
package com.hjq.http.listener;

/** Receives one reply on the main thread; T decides how the body is read (see HttpRequest). */
public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
