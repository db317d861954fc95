// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): the callback of an operation
// such as EMClient.login.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
