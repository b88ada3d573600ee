/*
 * Checks the "report" handler against a MockWebServer. AppInterface.call must return "" at once,
 * the form is posted to login_url, and a GameRoleParams built from the server's answer is added to
 * WXinSDK's shared list. The list outlives each test, so before records its size and tests look
 * only at growth.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.wx.fx.core.WXinSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HandleReportTest {
    private final MockWebServer server = new MockWebServer();
    private final List<GameRoleParams> submitted = WXinSDK.getInstance().getSubmitted();
    private int before;

    @Before
    public void setUp() throws Exception {
        server.start();
        Robolectric.setupActivity(AppActivity.class);
        // Must come after setupActivity, which overwrites login_url from resources in onCreate.
        AppActivity.login_url = server.url("/report").toString();
        before = submitted.size();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues the server's answer, checks that the call returns "" synchronously, and waits up to 5
     * s for the post. It gives null if none was made.
     */
    private RecordedRequest report(String arg, String answer) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(answer));
        assertEquals("", AppInterface.call("report", arg, ""));
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void reportPostsTheFormAndSubmitsTheRoleFromTheAnswer() throws Exception {
        RecordedRequest request = report("{\"actorname\":\"Hero\",\"server_real\":\"7\",\"type\":\"2\"}",
                "{\"type\":\"2\",\"num\":\"7\",\"actorname\":\"Hero\",\"create_time\":\"100\",\"money\":\"12.5\"}");
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("server_real=7") && form.contains("actorname=Hero")
                && form.contains("type=2") && form.contains("os=1"));

        // The role is submitted on another thread after the answer arrives, so this polls for up
        // to 5 s.
        for (int i = 0; i < 100 && submitted.size() == before; i++) {
            Thread.sleep(50);
        }
        GameRoleParams role = submitted.get(before);
        assertEquals(2, role.getReportType());
        assertEquals("7", role.getServerId());
        assertEquals("Hero", role.getRoleName());
        // create_time "100" in the answer must come out as this fixed value.
        assertEquals(1451577700L, role.getRoleCreateTime());
        // money "12.5" becomes the float balance.
        assertEquals(12.5f, role.getRoleBalance(), 0f);
    }

    @Test
    public void argThatIsNotJsonPostsNothing() throws Exception {
        assertEquals("", AppInterface.call("report", "not json", ""));
        // Bad JSON is dropped before any request is made, so none arrives within 1 s.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void emptyActornamePostsTheAccount() throws Exception {
        RecordedRequest request = report("{\"actorname\":\"\",\"account\":\"acc1\"}", "{}");
        // When actorname is empty, the account is sent in its place.
        assertTrue(request.getBody().readUtf8().contains("actorname=acc1"));
    }

    @Test
    public void answerWithoutCreateTimeOrMoneyDoesNotKillTheCallbackThread() throws Exception {
        Throwable[] escaped = {null};
        // The default handler catches exceptions thrown on any thread, including the callback
        // thread. The old one is restored in finally so later tests are unaffected.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> escaped[0] = e);
        try {
            // The first answer has no create_time, the second an empty money; neither may throw or
            // submit a role.
            report("{\"type\":\"1\"}", "{\"type\":\"1\",\"money\":\"1\"}");
            report("{\"type\":\"1\"}", "{\"type\":\"1\",\"create_time\":\"100\",\"money\":\"\"}");
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertNull(escaped[0]);
        assertEquals(before, submitted.size());
    }

    @Test
    public void answerTypeOutsideOneToFiveSubmitsNothing() throws Exception {
        // A type outside 1–5 is answered but submits nothing, even after 500 ms.
        report("{\"type\":\"6\"}", "{\"type\":\"6\",\"create_time\":\"100\",\"money\":\"1\"}");
        Thread.sleep(500);
        assertEquals(before, submitted.size());
    }
}
