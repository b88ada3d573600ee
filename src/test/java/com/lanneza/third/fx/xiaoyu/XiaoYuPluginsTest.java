/*
 * Checks XiaoYuPlugins against the KLSDK singleton. Each test gets a fresh activity and plugin,
 * with a login callback that appends to the results and logins lists. KLSDK keeps its state across
 * tests, so tests compare it by identity or by growth rather than absolute values. Posted work
 * runs only when idle pumps the main looper.
 */
package com.lanneza.third.fx.xiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mxsdk.KLSDK;
import com.mxsdk.model.data.RoleData;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaoYuPluginsTest {
    private Activity activity;
    private XiaoYuPlugins plugin;
    private final List<FxResult> results = new ArrayList<>();
    private final List<FxAuthInfo> logins = new ArrayList<>();
    private final List<FxPayResult> pays = new ArrayList<>();
    private boolean initFinished;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppActivity.class);
        plugin = new XiaoYuPlugins();
        // Each login appends to both lists in step, so results[i] belongs to logins[i], including
        // a null auth info on failure.
        plugin.setLoginCallback((result, authInfo, msg, isSwitch) -> {
            results.add(result);
            logins.add(authInfo);
        });
    }

    private void init() {
        // Not called in setUp, so tests can exercise the plugin before init.
        plugin.init(activity, new FxInitConfig(), () -> initFinished = true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAfterInitJoinsAuthDataAndCopiesMetaData() {
        init();
        assertTrue(initFinished);
        plugin.login(activity);

        assertEquals(FxResult.SUCCESS, results.get(0));
        FxAuthInfo info = logins.get(0);
        // The auth data is four fields joined by "__xiaoyu__". The first field must equal the uid,
        // and the last is a login time in seconds.
        String[] parts = info.getAuthData().split("__xiaoyu__");
        assertEquals(4, parts.length);
        assertEquals(info.getUid(), parts[0]);
        assertTrue(parts[0].startsWith("514"));
        long time = Long.parseLong(parts[3]);
        // The time must be within 60 s of now, in seconds, not milliseconds.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        // These expected values are fixed configuration the plugin copies into the auth info;
        // extInfo and gameId both carry the game id.
        assertEquals("yw-sample-key", info.getAppKey());
        assertEquals("1001", info.getExtInfo());
        assertEquals("1001", info.getGameId());
        assertEquals("xiaoyu", info.getChannel());
        assertEquals("sample-secret", info.getGameSecret());
    }

    @Test
    public void loginBeforeInitReportsFailure() {
        // Without init, login still calls back, with FAILURE and null auth info.
        plugin.login(activity);
        assertEquals(Collections.singletonList(FxResult.FAILURE), results);
        assertNull(logins.get(0));
    }

    @Test
    public void payTurnsFenIntoYuanAndFinishesWhenTheCashierCloses() {
        init();
        PlatformPayParams params = new PlatformPayParams();
        params.setTotalFee(600);
        params.setCpTradeNo("cp-1");
        plugin.pay(activity, params, (result, msg) -> pays.add(result));
        // pay returns before its callback, which is posted to the main looper.
        assertTrue(pays.isEmpty());
        idle();
        // The fen amount 600 divided by 100 arrives as the string "6", with no decimal part.
        assertEquals("6", KLSDK.getInstance().getPayment().getAmount());
        assertEquals("cp-1", KLSDK.getInstance().getPayment().getExtrainfo());
        assertEquals(FxPayResult.SUCCESS, pays.get(0));

        // Once tp is set, it replaces the trade number as extrainfo.
        params.setTp("tp-1");
        plugin.pay(activity, params, (result, msg) -> pays.add(result));
        idle();
        assertEquals("tp-1", KLSDK.getInstance().getPayment().getExtrainfo());

        params.setTotalFee(650);
        plugin.pay(activity, params, (result, msg) -> pays.add(result));
        idle();
        // 650 fen gives "6.5", so only the needed decimals are written.
        assertEquals("6.5", KLSDK.getInstance().getPayment().getAmount());
        // Three pays gave three callbacks, one each.
        assertEquals(3, pays.size());
    }

    @Test
    public void payWithNullParamsDoesNothing() {
        init();
        // Null params give no callback at all, even after idling.
        plugin.pay(activity, null, (result, msg) -> pays.add(result));
        idle();
        assertTrue(pays.isEmpty());
    }

    @Test
    public void reportedDataSetsSceneAndSkipsPageEventsAndNullRole() {
        init();
        // This may be null or left over from an earlier test; only identity matters below.
        RoleData before = KLSDK.getInstance().getExtData();
        RoleMessage role = new RoleMessage();
        role.setRoleId("r1");
        plugin.reportedData(Report.SELECT_SERVER_PAGE, role);
        plugin.reportedData(Report.CREATE_ROLE_PAGE, role);
        // Page events and a null role must not reach setExtData.
        plugin.reportedData(Report.ENTER_GAME, null);
        assertSame(before, KLSDK.getInstance().getExtData());

        // Each real event stores a new RoleData whose scene id names the event.
        plugin.reportedData(Report.CREATE_ROLE, role);
        assertNotSame(before, KLSDK.getInstance().getExtData());
        assertEquals("createRole", KLSDK.getInstance().getExtData().getScene_Id());
        plugin.reportedData(Report.ENTER_GAME, role);
        assertEquals("enterServer", KLSDK.getInstance().getExtData().getScene_Id());
        plugin.reportedData(Report.UPGRADE_LEVEL, role);
        assertEquals("levelUp", KLSDK.getInstance().getExtData().getScene_Id());
    }

    @Test
    public void exitAppFinishesTheActivity() {
        plugin.exitApp(activity);
        // exitApp does not finish the activity directly; the finish is posted.
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingAccountReachesTheGamesLogout() {
        boolean[] loggedOut = {false};
        plugin.setLogoutCallback(() -> loggedOut[0] = true);
        // Works without init and calls back synchronously.
        plugin.switchingAccount(activity);
        assertTrue(loggedOut[0]);
    }

    @Test
    public void lifecycleCallsReachTheSdk() {
        // Clears logs left by setupActivity so the indexes below count only these two calls.
        ShadowLog.clear();
        plugin.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        plugin.onResume(activity);
        // Only one line is logged before idling. Because get(0) is the activity result afterwards,
        // onActivityResult logs at once and onResume is posted.
        assertEquals(1, ShadowLog.getLogsForTag("KLSDK").size());
        idle();
        assertEquals("onActivityResult 7", ShadowLog.getLogsForTag("KLSDK").get(0).msg);
        assertEquals("onResume", ShadowLog.getLogsForTag("KLSDK").get(1).msg);
    }

    @Test
    public void sdkInfoGivesAnEmptyImeiOnceRun() {
        init();
        plugin.login(activity);
        // Before getSDkInfo, the IMEI is null.
        assertNull(logins.get(0).getImei());
        // A null callback is accepted, and afterwards logins carry an empty IMEI.
        plugin.getSDkInfo(null);
        plugin.login(activity);
        assertEquals("", logins.get(1).getImei());
    }

    @Test
    public void appNameIsTheLabel() {
        // The name comes from the application label, "Game".
        assertEquals("Game", XiaoYuPlugins.getAppName(activity));
    }
}
