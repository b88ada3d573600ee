// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
package com.mxsdk.listener;

public class ApiListenerInfo {
    public void onSuccess(Object data) {
    }
}
