/*
 * Runs GwanBloodyBomb under Robolectric with GameCombSDK and checks what it does through three log
 * tags, toasts, dialogs and started intents. The "GameCombSDK" tag records calls made into the
 * SDK, "game" carries native-side calls such as nativeInit, and "ej" is the activity's own log.
 * Each test gets a freshly set-up activity from start(). SDK replies arrive as Handler messages,
 * so every step that triggers one is followed by idle() before any assertion. sdkAnswers lets a
 * test inject result codes the SDK never sends on its own.
 */
package com.belrinix.BloodyBomb.Gwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bw.gamecomb.gwananony.GameCombSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The jobs of GwanBloodyBomb, started as the manifest starts it, with the stand-in SDK and native game. */
@RunWith(RobolectricTestRunner.class)
public class GwanBloodyBombTest
{
    private GwanBloodyBomb game;

    @Before
    public void start()
    {
        // setup() runs create, start, resume and visible, so the view is attached and start-up has
        // run. idle() then drains anything the activity posted during those steps.
        game = Robolectric.buildActivity(GwanBloodyBomb.class).setup().get();
        idle();
    }

    private static void idle()
    {
        // Runs every task queued on the main looper. Without this, posted SDK answers and queued
        // runnables would stay pending and the assertions would see nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Sends a result code through the Handler that the game gave the SDK. */
    private static void sdkAnswers(int code, String key, String value)
    {
        // getInstance() always returns the same object, so this is the Handler the activity passed
        // to init during start().
        Handler handler = GameCombSDK.getInstance().handler;
        Message message = handler.obtainMessage(code);
        Bundle data = new Bundle();
        data.putString(key, value);
        message.setData(data);
        // sendMessage only queues the message; idle() delivers it, so callers can assert right
        // after this returns.
        handler.sendMessage(message);
        idle();
    }

    private void login()
    {
        game.doLogin();
        idle();
    }

    @Test
    public void startPassesTheManifestIdsToTheSdkAndTheNativeGame()
    {
        // gameId 1001, channelId 27, debug false and appId gwanbwh must all reach init unchanged.
        assertTrue(logs("GameCombSDK").contains("init gameId 1001 channelId 27 debug false appId gwanbwh"));
        // The whole list is compared, so nativeInit must be the only native call at start-up, with
        // the channel id before the game id.
        assertEquals(List.of("nativeInit 27 1001"), logs("game"));
        assertTrue(logs("ej").containsAll(List.of("versionName:1.0", "versionCode:1")));
    }

    @Test
    public void loginHandsTheGuestAccountToTheNativeGame()
    {
        login();
        assertTrue(logs("GameCombSDK").contains("doLogin guest"));
        List<String> game = logs("game");
        // GameCombSDK answers doLogin with code 10023: user guest, id 1, and a sign that is the
        // hex of a hashCode. The pattern accepts any word characters for the sign, since its value
        // depends on the app key.
        assertTrue(game.get(game.size() - 1).matches("nativeLoginSucceed guest 1 \\w+"));
    }

    @Test
    public void loginErrorsReachTheNativeGameAndOnlyAFailureIsShown()
    {
        // Code -2 is a login error: its msg text is toasted and the native game is told the login
        // failed.
        sdkAnswers(-2, "msg", "登录失败");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("game").contains("nativeLoginFail"));

        ShadowToast.reset();
        // Clearing both the toasts and the logs makes the checks below see only what code 10010
        // produces.
        ShadowLog.clear();
        sdkAnswers(10010, "msg", "取消");
        assertNull(ShadowToast.getLatestToast());
        // An exact list proves that 10010 reports one failure and nothing else.
        assertEquals(List.of("nativeLoginFail"), logs("game"));
    }

    @Test
    public void chargeOrdersForTheLoggedInUserAndReportsUnpaidAndPaid()
    {
        login();
        game.doCharge(3, 7, 600, 60);
        idle();
        // Traces the arguments of doCharge(3, 7, 600, 60): 600 is the amount, guest is the
        // logged-in user, 60 becomes the product name 60个元宝, 3 is the server and 7 the item.
        assertTrue(logs("GameCombSDK").contains("doCharge 600 guest 60个元宝 3 7"));
        assertTrue(logs("game").contains("nativeChargeFail"));
        // GameCombSDK answers every doCharge with code 21 and msg 未支付. The activity then reports a
        // failed charge, and its toast text is exactly 下单失败 with a trailing space.
        assertEquals("下单失败 ", ShadowToast.getTextOfLatestToast());

        // Code 20 is the paid result; only this test ever sends it.
        sdkAnswers(20, "msg", "paid");
        assertTrue(logs("game").contains("nativeChargeSucceed"));
    }

    @Test
    public void updateShowsNoNewerVersionOrOffersTheDownload()
    {
        game.doUpdateApp();
        idle();
        assertTrue(logs("GameCombSDK").contains("doUpdate 1.0"));
        // doUpdate answers -4 with a msg built from the version name, and the activity toasts that
        // msg as it is.
        assertEquals("没有比 1.0 更新的版本", ShadowToast.getTextOfLatestToast());

        // Code 7 carries a downloadUrl, and the activity asks about it in a dialog titled 软件更新.
        sdkAnswers(7, "downloadUrl", "http://localhost/game.apk");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        // The positive button opens the URL with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/game.apk", view.getDataString());

        sdkAnswers(7, "downloadUrl", "http://localhost/game.apk");
        // The negative button ends the process. ShadowProcess only records the kill, so the test
        // itself keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void gameServerLoginNeedsALogin()
    {
        game.doOperation("notifygclogingameserver 3");
        idle();
        // Without a login the operation is refused with a toast.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        login();
        game.doOperation("notifygclogingameserver 3");
        idle();
        // The word after the operation name is passed on as the server id, together with the
        // logged-in user.
        assertTrue(logs("GameCombSDK").contains("doGameServerLogin guest 3"));
    }

    @Test
    public void openBrowserOperationViewsTheUrl()
    {
        // An operation is a name, then a space, then its argument.
        game.doOperation("openBrowser http://localhost/news");
        idle();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/news", view.getDataString());
    }

    @Test
    public void emptyAndUnknownOperationsAreOnlyLogged()
    {
        game.doOperation("");
        game.doOperation("dance 1");
        idle();
        assertTrue(logs("ej").containsAll(List.of("Invalid param in doOperation--->",
                "Invalid operation type--->dance 1")));
        // Neither an empty nor an unknown operation starts an activity or shows a toast; both are
        // only logged under "ej".
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theViewCallsOnCreateCallbackWhenTheActivityStarts() throws Exception
    {
        // Only create() runs here, so the hook can be put in place before the view is attached and
        // calls onCreateCallback.
        ActivityController<GwanBloodyBomb> controller = Robolectric.buildActivity(GwanBloodyBomb.class).create();
        Field jniHandler = GwanBloodyBomb.class.getDeclaredField("m_jniHandler");
        // mCallback is Handler's private field that holds its Callback, reached through
        // reflection.
        Field callback = Handler.class.getDeclaredField("mCallback");
        jniHandler.setAccessible(true);
        callback.setAccessible(true);
        List<Integer> posted = new ArrayList<>();
        // Sees each message before JniHandler does.
        callback.set(jniHandler.get(controller.get()), (Handler.Callback) message -> {
            posted.add(message.what);
            // Returning false lets the Handler go on to handleMessage, so the game behaves as
            // usual while the list records each what.
            return false;
        });
        // Attaching the view makes it call onCreateCallback. By the time visible returns, exactly
        // one message has been handled, and its what is 4.
        controller.start().resume().visible();
        assertEquals(List.of(4), posted);
    }
}
