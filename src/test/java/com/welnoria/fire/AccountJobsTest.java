/*
 * Robolectric tests of MyPlatform's account calls. Each test starts Fire so MyPlatform registers
 * its VTCid callback, then plays the SDK's answers through VTCid.signIn and report. It checks the
 * intents started, the toasts, what LocalServer caught and the engine calls in
 * ShadowMyPlatform.told. Those statics outlive a test, so setUp clears told and fixes pid at 5 and
 * serverId at 9 before Fire is built.
 */
package com.welnoria.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.common.AccountModel;
import com.welnoria.engine.ShadowMyPlatform;
import com.welnoria.fire.vtc.Fire;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ShadowActivity fire;

    @Before
    public void setUp() {
        ShadowMyPlatform.told.clear();
        ShadowMyPlatform.pid = 5;
        ShadowMyPlatform.serverId = 9;
        fire = shadowOf(Robolectric.buildActivity(Fire.class).setup().get());
    }

    private void signIn() {
        // Asks for the login screen, then has signIn store account 777 and report request 1;
        // MyPlatform answers by telling the engine pfLoginRequest, whose aid ShadowMyPlatform
        // keeps for pfGetAid.
        MyPlatform.pfLoginRequest();
        VTCid.getInstance().signIn(new AccountModel(777, "player", "token", 2));
    }

    @Test
    public void signInStartsLoginAndTellsTheEngine() {
        MyPlatform.pfLoginRequest();
        Intent login = fire.getNextStartedActivity();
        assertEquals(VTCid.ACTION_LOGIN, login.getAction());
        assertEquals(3, login.getIntExtra("type", 0));

        VTCid.getInstance().signIn(new AccountModel(777, "player", "token", 2));
        // Traced: account 777 with login type 2 reaches the engine as token 777, aid 777, third
        // argument 2 and balance 0.
        assertTrue(ShadowMyPlatform.told.contains("pfLoginRequest(777, 777, 2, 0)"));
    }

    @Test
    public void payNeedsSignIn() {
        MyPlatform.pfPayRequest(100);
        assertEquals("Login Failed !", ShadowToast.getTextOfLatestToast());
        assertNull(fire.getNextStartedActivity());

        // A sign-in report with a null account still leaves paying refused: the toast count
        // reaches 2 and nothing starts.
        VTCid.getInstance().signIn(null);
        MyPlatform.pfPayRequest(100);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(fire.getNextStartedActivity());

        signIn();
        // Drops the login intent started by signIn's pfLoginRequest, so the next started activity
        // is the pay screen.
        fire.clearNextStartedActivities();
        MyPlatform.pfPayRequest(100);
        Intent pay = fire.getNextStartedActivity();
        assertEquals(VTCid.ACTION_PAY_CARD, pay.getAction());
        // exInfo joins aid, pid and serverId with dashes and ends in ten digits: aid 777 from
        // sign-in, pid 5 and serverId 9 from setUp give 777-5-9- and then the digits.
        assertTrue(pay.getStringExtra("exInfo").matches("777-5-9-\\d{10}"));
        assertEquals(777, pay.getIntExtra("accountId", 0));
    }

    @Test
    public void facebookInvitePostsFriendsAndTellsTheEngine() throws Exception {
        signIn();
        fire.clearNextStartedActivities();
        MyPlatform.pfOperate(PlatformConf.OP_ENTER_FACEBOOK);
        Intent invite = fire.getNextStartedActivity();
        assertEquals(VTCid.ACTION_INVITE_FACEBOOK, invite.getAction());
        assertEquals(50, invite.getIntExtra("count", 0));

        try (LocalServer server = new LocalServer()) {
            // Request code 18 with a friend list makes MyPlatform post it off the main thread and
            // then tell the engine pfFBInvite_QueryCnt, hence the wait.
            VTCid.getInstance().report(18, -1, "{\"friends\":[\"a\",\"b\"]}");
            awaitQueryCnt();
            assertNotEquals(Looper.getMainLooper().getThread(), server.client);
            assertEquals("POST", server.method);
            assertEquals("/fire-ams/payment/callback/facebook", server.path);
            // The body carries aid as a string and embeds the reported JSON as an object under
            // friend, not as a quoted string.
            assertEquals("{\"aid\":\"777\",\"friend\":{\"friends\":[\"a\",\"b\"]}}", server.body);

            // Cleared so the next wait cannot pass on the first report's call; with a 500 answer
            // the engine must still be told pfFBInvite_QueryCnt.
            ShadowMyPlatform.told.clear();
            server.status = 500;
            VTCid.getInstance().report(18, -1, "{}");
            awaitQueryCnt();
        }
    }

    /**
     * Polls every 50 ms, at most 100 times (about five seconds), then asserts so a timeout fails
     * the test.
     */
    private static void awaitQueryCnt() throws InterruptedException {
        for (int i = 0; i < 100 && !ShadowMyPlatform.told.contains("pfFBInvite_QueryCnt()"); i++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowMyPlatform.told.contains("pfFBInvite_QueryCnt()"));
    }

    @Test
    public void rewardPostsThePlayersIds() throws Exception {
        signIn();
        try (LocalServer server = new LocalServer()) {
            MyPlatform.GetReward();
            // Asserted right after the call with no wait, so GetReward must finish its post on the
            // calling thread.
            assertEquals("POST", server.method);
            assertEquals("/fire-ams/payment/callback/fbaward", server.path);
            assertEquals("serverid=9&aid=777&pid=5&cmd=2", server.body);

            server.status = 500;
            // A 500 answer must not throw out of GetReward; the test passes only if nothing
            // escapes.
            MyPlatform.GetReward();
        }
    }

    @Test
    public void sdkAnswers() {
        new MyPlatform.VTCidCallback().requestResult(0, 0, "");
        assertEquals("init failed", ShadowToast.getTextOfLatestToast());

        new MyPlatform.VTCidCallback().requestResult(16, -1, "");
        assertEquals(1, VTCid.getInstance().getEnhanceRequests());
    }
}
