// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
package com.mxsdk.listener;

public interface InitListener {
    void Success(String s);

    void fail(String s);
}
