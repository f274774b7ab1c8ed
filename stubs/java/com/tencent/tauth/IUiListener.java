// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK): told how a QQ action ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
