// Stand-in for the XSnow http library's callback (not served here).
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
