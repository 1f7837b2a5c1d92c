// Stand-in for the Tencent IM SDK's TIMValueCallBack: the answer of an IM request.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
