/*
 * Adapts a third-party game SDK reached through KLSDK.getInstance() to the
 * AbstractPlatformInterface contract, so the host can initialise, log in, pay, report role data,
 * log out and exit through one set of calls. init must succeed first: it stores the app id and key
 * from manifest meta-data and sets isInit, which login checks before it asks KLSDK for a session.
 * login packs the session fields into an FxAuthInfo for the host's loginCallback, and getSDkInfo,
 * if called earlier, adds device ids to it. pay and reportedData turn host objects into the SDK's
 * PaymentInfo and RoleData. Activity lifecycle events are passed through to KLSDK, several of them
 * posted to the main looper.
 */
package com.lanneza.third.fx.xiaoyu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.mxsdk.KLSDK;
import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import java.text.ParseException;

/**
 * @desc 小娱定制吧
 */
public class XiaoYuPlugins extends AbstractPlatformInterface {
    private final static String TAG = "fx-third-小娱";
    /**
     * The latest Activity handed in by init, login, initUserInfo, pay or onActivityResult; pay's
     * posted task, reportedData and getSDkInfo read it, and reportedData does nothing while it is
     * null.
     */
    private Activity mActivity;
    /**
     * Created on the first accepted report and then reused, so any field a later report leaves
     * untouched, such as the scene id, carries over from the earlier one.
     */
    private RoleData roleData;
    /**
     * Filled in init from meta-data and reused by login and pay; both stay null until init has
     * run.
     */
    private Integer xyAppid;
    private String xyAppkey;
    private FxSdkInfo fxSdkInfo;
    private LoginCallback loginCallback;
    private PayResultListener wxPayCallback;
    private LogoutCallback logoutCallback;
    /**
     * Separator placed between the four session fields in the auth string built by login.
     */
    private String linkChar = "__xiaoyu__";
    private InitCallback initCallback = null;
    private String userId;
    /**
     * Guards login; it only becomes true in the SDK's init Success callback.
     */
    private boolean isInit = false;
    /**
     * Tracks the outcome of the last login callback: true after a non-null login message, false
     * after a null one.
     */
    private boolean isLogin = false;

    @Override
    public void initApplication(Application app) {
        Log.w(TAG, "initApplication: ");
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener splashListener) {
        Log.w(TAG, "showSplashView: ");
    }

    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");

        this.initCallback = initCallback;
        this.mActivity = activity;
        // Falls back to "514" when the meta-data entry is absent; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException here, before KLSDK is called.
        this.xyAppid = Integer.valueOf(AppUtil.getMetaData(activity, "XY_APP_ID", "514"));
        this.xyAppkey = AppUtil.getMetaData(activity, "XY_APP_KEY", "");

        // The result arrives through the listener, so init returns before isInit changes; the host
        // learns of success only through initFinish.
        KLSDK.getInstance()
                .initInterface(activity, xyAppid, xyAppkey,
                        new InitListener() {
                            @Override
                            public void Success(String s) {
                                Log.i(TAG, "初始化成功");
                                initCallback.initFinish();
                                // isInit is set only here. On fail() initCallback is never called
                                // and isInit stays false, so every later login() reports failure.
                                isInit = true;
                            }

                            @Override
                            public void fail(String s) {
                                // Failure is only logged; the host gets no callback for it.
                                Log.e(TAG, "初始化失败-->" + s);

                            }
                        });

    }


    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        // Must be set before login, because both the guard branch and the SDK listener call
        // loginCallback.
        this.loginCallback = loginCallback;
    }

    @Override
    public void login(Activity activity) {
        Log.w(TAG, "login ");
        this.mActivity = activity;
        // Calling login before init succeeds reports a login failure.
        if (!isInit) {
            Log.e(TAG, "login: 请先初始化");
            loginCallback.loginResult(FxResult.FAILURE, null, "请先初始化", false);
            return;
        }

        // Reuses the id and key stored by init; the listener overrides onSuccess only.
        KLSDK.getInstance().login(activity, xyAppid, xyAppkey, new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(LoginMessageInfo loginMessageInfo) {
                // A null login message is treated as a failed login.
                if (loginMessageInfo != null) {
                    // 获取到标识
                    String result = loginMessageInfo.getResult();
                    String msg = loginMessageInfo.getMsg();
                    String gametoken = loginMessageInfo.getGametoken();
                    String time = loginMessageInfo.getTime();
                    String uid = loginMessageInfo.getUid();
                    String sessid = loginMessageInfo.getSessid();
                    Log.i("kk", "登录结果:" + result + "|msg" + msg + "|time" + time + "|uid" + uid);
                    // With uid "42", gametoken "t", sessid "s" and time "100" this gives
                    // "42__xiaoyu__t__xiaoyu__s__xiaoyu__100".
                    String authData = uid + linkChar + gametoken + linkChar + sessid + linkChar + time;
                    FxAuthInfo fxAuthInfo = new FxAuthInfo(authData, null, uid);
                    // Each meta-data lookup yields "" when the key is missing; extInfo and gameId
                    // below both come from the same WX_FX_GAME_ID entry.
                    fxAuthInfo.setAppKey(AppUtil.getMetaData(mActivity, "YW_APPKEY", ""));
                    fxAuthInfo.setExtInfo(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    fxAuthInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
                    fxAuthInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    fxAuthInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));
                    // fxSdkInfo is only created by getSDkInfo, so if the host has not called it
                    // yet the auth info carries no IMEI or OAID.
                    if (fxSdkInfo != null) {
                        // Null or empty ids are sent as "" rather than null.
                        fxAuthInfo.setImei(TextUtils.isEmpty(fxSdkInfo.getImei()) ? "" : fxSdkInfo.getImei());
                        fxAuthInfo.setOaid(TextUtils.isEmpty(fxSdkInfo.getOaid()) ? "" : fxSdkInfo.getOaid());
                    }
                    isLogin = true;
                    loginCallback.loginResult(FxResult.SUCCESS, fxAuthInfo, "登录成功", false);
                } else {
                    Log.e(TAG, "onLoginFailure: ");
                    isLogin = false;
                    loginCallback.loginResult(FxResult.FAILURE, null, "登录失败", false);
                }
            }

        });
    }

    @Override
    public void initUserInfo(Activity activity, String uId, String pfRsp, String extra1) {
        Log.w(TAG, "initUserInfo: " + uId);
        this.mActivity = activity;
    }


    @Override
    public void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener payResultListener) {
        Log.w(TAG, "pay: " + AppUtil.toJson(platformPayParams));
        // Returns without calling payResultListener, so the host gets no result for this call.
        if (activity == null || platformPayParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        this.mActivity = activity;
        // Kept in a field so the asynchronous SDK listener can report back.
        this.wxPayCallback = payResultListener;
        // getTotalFee is taken as fen and converted to a yuan string by fenToYuan.
        String yuan = fenToYuan(String.valueOf(platformPayParams.getTotalFee()));
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAppid(xyAppid);
        paymentInfo.setAppKey(xyAppkey);
        paymentInfo.setAgent("");
        paymentInfo.setBillno(platformPayParams.getCpTradeNo());
        // The amount is in yuan: 600 fen gives "6" and 650 fen gives "6.5".
        paymentInfo.setAmount(yuan);
        paymentInfo.setSubject(platformPayParams.getBody());
        // Uses the tp value as extra info and falls back to the CP trade number when tp is null or
        // empty.
        paymentInfo.setExtrainfo(TextUtils.isEmpty(platformPayParams.getTp()) ? platformPayParams.getCpTradeNo() : platformPayParams.getTp());

        paymentInfo.setUid("");
        paymentInfo.setIstest("0");
        paymentInfo.setRoleid(platformPayParams.getAppRoleId());
        paymentInfo.setRolename(platformPayParams.getAppRoleName());
        paymentInfo.setRolelevel(platformPayParams.getAppRoleLevel());
        paymentInfo.setServerid(platformPayParams.getServerId());
        // Posted to the main looper so the payment UI starts on the main thread; the task reads
        // mActivity when it runs, not when pay was called.
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().payment(mActivity, paymentInfo, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // SUCCESS is reported only when the SDK passes non-null data, and its
                        // message says delivery of the items is what counts; with null data the
                        // listener is never called.
                        if (data != null) {
                            Log.i("kk", "充值界面关闭" + data.toString());
                            wxPayCallback.finish(FxPayResult.SUCCESS, "支付结束，请以道具下发为准");
                        }
                    }

                }));

    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));

        if (mActivity == null) {
            return;
        }
        if (roleMessage == null) {
            return;
        }

        // Server-selection and role-creation page reports are dropped before any RoleData is
        // built.
        if (report == Report.SELECT_SERVER_PAGE || report == Report.CREATE_ROLE_PAGE) {
            return;
        }

        if (roleData == null) {
            roleData = new RoleData();
        }
        roleData.setRoleid(roleMessage.getRoleId());
        roleData.setRolename(roleMessage.getRoleName());
        roleData.setRolelevel(String.valueOf(roleMessage.getLevel()));
        roleData.setZoneid(roleMessage.getServerId());
        roleData.setZonename(roleMessage.getServerName());
        // Balance is always reported as "0".
        roleData.setBalance("0");
        roleData.setVip(String.valueOf(roleMessage.getVipLevel()));
        roleData.setPartyname(roleMessage.getGuild());
        roleData.setRolectime(String.valueOf(roleMessage.getRoleCreateTime()));
        // Milliseconds divided by 1000 give whole seconds: 1700000000123 becomes "1700000000".
        roleData.setRolelevelmtime(String.valueOf(System.currentTimeMillis() / 1000));
        Log.i(TAG, "reportedData: \n " + AppUtil.toJson(roleData));


        // Only these three reports set a scene id; any other Report value keeps the one left by
        // the previous report.
        switch (report) {
            case ENTER_GAME:
                roleData.setScene_Id("enterServer");
                Log.w(TAG, "reportedData: ENTER_GAME");
                break;
            case UPGRADE_LEVEL:
                roleData.setScene_Id("levelUp");
                Log.w(TAG, "reportedData: UPGRADE_LEVEL");
                break;
            case CREATE_ROLE:
                roleData.setScene_Id("createRole");
                Log.w(TAG, "reportedData: CreateRole");
                break;
        }
        // Sent for every report that passes the checks above, including reports that fell outside
        // the switch.
        KLSDK.getInstance().setExtData(mActivity, roleData);


    }


    @Override
    public void exitApp(Activity activity) {
        Log.w(TAG, "exitApp: ");
        // The SDK's exit flow is posted to the main looper; the app ends only if it reports
        // success.
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().exit(activity, new IKLExitListener() {
                    @Override
                    public void exitSuccess(String s) {
                        // The activity is finished first, then the current process is killed, so
                        // nothing after this line runs.
                        activity.finish();
                        int pid = android.os.Process.myPid();
                        if (pid != 0) {
                            android.os.Process.killProcess(pid);
                        }
                    }

                    @Override
                    public void fail(String s) {
                        // On failure the app keeps running.
                        Log.e(TAG, "exit: 退出失败，不做任何处理");
                    }
                }));
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        this.logoutCallback = logoutCallback;
        // Registers a fresh user listener with KLSDK on each call, so logout events reach the most
        // recently supplied callback.
        KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object o) {
                logoutCallback.logout();
            }
        });

    }

    @Override
    public void logout(boolean isForce) {
        // Only logs; logout reaches the host through the SDK listener registered in
        // setLogoutCallback.
        Log.w(TAG, "logout: ");
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
        // Account switching is left to KLSDK; any resulting logout arrives through the user
        // listener.
        KLSDK.getInstance().switchAccount();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.w(TAG, "onCreate: ");
        // onCreate, onResume, onPause, onStop, onDestroy and the permission result are posted to
        // the main looper, while onStart, onRestart, onNewIntent, onConfigurationChanged and
        // onActivityResult call KLSDK directly.
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onCreate(activity));
    }

    @Override
    public void onStart(Activity activity) {
        Log.w(TAG, "onStart: ");
        KLSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.w(TAG, "onResume: ");
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onResume(activity));
    }

    @Override
    public void onPause(Activity activity) {
        Log.w(TAG, "onPause: ");
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onPause(activity));
    }

    @Override
    public void onStop(Activity activity) {
        // Unlike the other lifecycle hooks, this one writes no log line.
        super.onStop(activity);
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onStop(activity));
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
        KLSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.w(TAG, "onNewIntent: ");
        KLSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.w(TAG, "onConfigurationChanged: ");
        KLSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.w(TAG, "onDestroy: ");
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onDestroy(activity));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Log.w(TAG, "onRequestPermissionsResult: ");
        new Handler(Looper.getMainLooper()).post(
                () -> KLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults));
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.w(TAG, "onActivityResult: ");
        super.onActivityResult(activity, requestCode, resultCode, data);
        this.mActivity = activity;
        // Also refreshes mActivity, so later payments and reports use the activity that received
        // the result.
        KLSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.w(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        super.getSDkInfo(sdkInfoCallback);
        Log.w(TAG, "getSDkInfo: ");
        // Created once and kept, so login can later copy its IMEI into the auth info.
        if (fxSdkInfo == null) {
            fxSdkInfo = new FxSdkInfo();
        }
        /* 若未获取设备imei信息，赋值为空 */

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Relies on mActivity, which init or login must have set before this call.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                Log.w(TAG, "getSDkInfo Imei: " + imei);
                fxSdkInfo.setImei(imei);
            }else{
                fxSdkInfo.setImei("");
            }

        } else {
            fxSdkInfo.setImei("");
        }

    }

    /*公共函数*/
    private String fenToYuan(String str) {
        // NumberFormat.getInstance uses the default locale, so the decimal mark in the result
        // follows the device settings.
        NumberFormat number = NumberFormat.getInstance();
        try {
            // 1999 fen parses to 1999 and divides to 19.99 yuan.
            double yuan = number.parse(str).doubleValue() / 100;
            number.setGroupingUsed(false);
            // Grouping is turned off and at most two decimals are kept, so 12345678 fen gives
            // "123456.78" and 600 fen gives "6", with trailing zeros dropped.
            number.setMaximumFractionDigits(2);
            str = number.format(yuan);
        } catch (ParseException e) {
            // On a parse failure the original fen string is returned unchanged.
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Looks up the application's label resource and returns its text; any exception, such as a
     * label given as plain text so that labelRes is 0 and getString throws, is printed and yields
     * null.
     */
    public static String getAppName(Context con) {
        try {
            PackageInfo packageInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return con.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
