/*
 * Receives the outcome of one HttpEngine request on the main thread: onAsyncSendRequest first,
 * then onAsyncResponseSuccess with the reply's body or onAsyncException.
 */
package com.belbetor.sdk.http.handler;

public abstract class AsyncResponseHandler {

    public abstract void onAsyncSendRequest(int flag);

    public abstract void onAsyncResponseSuccess(int flag, String response);

    public abstract void onAsyncCancel(int flag);

    public abstract void onAsyncException(int flag, Exception ex);
}
