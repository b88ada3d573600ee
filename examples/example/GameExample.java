/*
 * Runs the game's start and one role report end to end under Robolectric. Launching AppActivity
 * fills login_url, a ReportServer listens on that URL's port, and the role JSON goes through
 * AppInterface.call the way Lua sends it.
 */
package example;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.wx.fx.core.WXinSDK;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import reportserver.ReportServer;

/**
 * The game's start: the report server stand-in where login_url points, AppActivity launched,
 * and a role report called as the game's Lua calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        // This must follow setupActivity, because login_url is only read from resources in
        // onCreate and is null before that.
        HttpServer server = ReportServer.start(URI.create(AppActivity.login_url).getPort());
        try {
            String role = "{\"server_real\":\"7\",\"account\":\"acc1\",\"actorid\":\"r1\",\"type\":\"1\","
                    + "\"create_time\":\"100\",\"money\":\"12.5\",\"guildname\":\"Dawn\",\"balance\":\"0\","
                    + "\"actorname\":\"Hero\",\"level\":\"12\",\"vip_level\":\"3\",\"battle_power\":\"900\"}";
            System.out.println("Lua calls report with " + role + " -> " + AppActivity.login_url);
            // The empty last argument is the Lua callback, so nothing is called back.
            AppInterface.call("report", role, "");
            // The report reaches WXinSDK only after the call returns, so this waits up to 100 × 50
            // ms = 5 s. If nothing arrives, the empty list is printed.
            for (int i = 0; i < 100 && WXinSDK.getInstance().getSubmitted().isEmpty(); i++) {
                Thread.sleep(50);
            }
            System.out.println("role WXinSDK got: " + new Gson().toJson(WXinSDK.getInstance().getSubmitted()));
        } finally {
            // Stops the server even when the wait or the print throws, so the port is not left
            // bound.
            server.stop(0);
        }
    }
}
