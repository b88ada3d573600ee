/*
 * Plays the SDK core's part against the XiaoYu channel plug-in: set callbacks, init, fetch SDK
 * info, log in, pay, report a role, switch account and exit, in that order. The results that KLSDK
 * recorded are printed after each step. Pay and exit finish only after the main looper is idled.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanneza.third.fx.xiaoyu.XiaoYuPlugins;
import com.mxsdk.KLSDK;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the SDK core's part: creates the channel plug-in and calls it in the core's order.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        XiaoYuPlugins plugin = new XiaoYuPlugins();
        plugin.setLoginCallback((result, authInfo, msg, isSwitch) ->
                System.out.println("login: " + result + " " + msg + " " + AppUtil.toJson(authInfo)));
        plugin.setLogoutCallback(() -> System.out.println("logout"));

        // init has to come before login; a login without it reports FAILURE with no auth info.
        plugin.init(activity, new FxInitConfig(), () -> System.out.println("init finished"));
        // An empty callback is enough here; calling getSDkInfo is what makes later logins carry an
        // empty IMEI instead of null.
        plugin.getSDkInfo(new SdkInfoCallback() {
        });
        plugin.login(activity);

        PlatformPayParams params = new PlatformPayParams();
        // The fee is in fen: 600 reaches the SDK as the amount "6".
        params.setTotalFee(600);
        // With no tp set, this trade number is what KLSDK records as extrainfo.
        params.setCpTradeNo("cp-order-1");
        params.setBody("60 gems");
        params.setAppRoleId("r1");
        params.setAppRoleName("Hero");
        params.setAppRoleLevel("12");
        params.setServerId("7");
        plugin.pay(activity, params, (result, msg) -> System.out.println("pay: " + result + " " + msg));
        // The pay callback is posted to the main looper, so it prints only once the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("payment the SDK got: " + AppUtil.toJson(KLSDK.getInstance().getPayment()));

        RoleMessage role = new RoleMessage();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setLevel(12);
        role.setServerId("7");
        role.setServerName("S7");
        role.setVipLevel(3);
        role.setGuild("Dawn");
        role.setRoleCreateTime(1700000000L);
        // ENTER_GAME becomes the scene "enterServer" on the RoleData passed to KLSDK.
        plugin.reportedData(Report.ENTER_GAME, role);
        System.out.println("role data the SDK got: " + AppUtil.toJson(KLSDK.getInstance().getExtData()));

        // Switching account reaches the logout callback at once, so "logout" prints before exit.
        plugin.switchingAccount(activity);
        plugin.exitApp(activity);
        // exitApp finishes the activity only through a posted task, so isFinishing is true only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit: activity finishing " + activity.isFinishing());
    }
}
