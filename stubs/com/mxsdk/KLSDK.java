// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
// It signs in a stand-in player, and its cashier always closes unpaid.
package com.mxsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class KLSDK {
    private static final String TAG = "KLSDK";
    private static final KLSDK INSTANCE = new KLSDK();

    private int players;
    private UserApiListenerInfo userListener;
    private PaymentInfo payment;
    private RoleData extData;

    public static KLSDK getInstance() {
        return INSTANCE;
    }

    public void initInterface(Activity activity, int appid, String appkey, InitListener listener) {
        if (TextUtils.isEmpty(appkey)) {
            listener.fail("app key is empty");
        } else {
            listener.Success("init " + appid);
        }
    }

    public void login(Activity activity, int appid, String appkey, IDdtListener<LoginMessageInfo> listener) {
        String uid = String.valueOf(appid * 100000 + ++players);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        listener.onSuccess(new LoginMessageInfo("1", "login ok", uid,
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), time));
    }

    /**
     * The cashier closes at once, unpaid, handing back a record of the order.
     */
    public void payment(Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listener) {
        payment = paymentInfo;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("billno", paymentInfo.getBillno());
        order.put("amount", paymentInfo.getAmount());
        order.put("paid", false);
        Log.i(TAG, "payment closed unpaid: " + order);
        listener.onSuccess(order);
    }

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setExtData(Activity activity, RoleData roleData) {
        extData = roleData;
        Log.i(TAG, "setExtData: " + new Gson().toJson(roleData));
    }

    public RoleData getExtData() {
        return extData;
    }

    public void exit(Activity activity, IKLExitListener listener) {
        listener.exitSuccess("exit");
    }

    public void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /**
     * Signs the player out; the game hears it through the user listener.
     */
    public void switchAccount() {
        if (userListener != null) {
            userListener.onLogout(null);
        }
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }
}
