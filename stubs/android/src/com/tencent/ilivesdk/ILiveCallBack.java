// Stand-in for the Tencent iLive SDK's ILiveCallBack: the answer of a live SDK request, given on the main thread.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
