// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
package com.mxsdk.listener;

public interface IKLExitListener {
    void exitSuccess(String s);

    void fail(String s);
}
