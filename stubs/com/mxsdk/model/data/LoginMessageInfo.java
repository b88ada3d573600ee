// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
package com.mxsdk.model.data;

public class LoginMessageInfo {
    private final String result;
    private final String msg;
    private final String uid;
    private final String gametoken;
    private final String sessid;
    private final String time;

    public LoginMessageInfo(String result, String msg, String uid, String gametoken, String sessid, String time) {
        this.result = result;
        this.msg = msg;
        this.uid = uid;
        this.gametoken = gametoken;
        this.sessid = sessid;
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getSessid() {
        return sessid;
    }

    public String getTime() {
        return time;
    }
}
