// Stand-in for the game's publishing SDK (com.wx.fx.core), not in this project: it keeps and logs
// the roles it is given.
package com.wx.fx.core;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXinSDK {
    private static final WXinSDK INSTANCE = new WXinSDK();
    private final List<GameRoleParams> submitted = new CopyOnWriteArrayList<>();

    public static WXinSDK getInstance() {
        return INSTANCE;
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        submitted.add(params);
        Log.i("WXinSDK", "submitRoleInfo: " + new Gson().toJson(params));
    }

    public List<GameRoleParams> getSubmitted() {
        return submitted;
    }
}
