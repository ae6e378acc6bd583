/*
 * Robolectric tests of GameLogic, driven through JAVACom as the native side would drive it. Each
 * call is handed to the main looper, so idle runs it before views, started intents or the native
 * callbacks recorded in ShadowJniCom.received are checked. Platform apps count as installed only
 * after the test registers their package.
 */
package com.landerex.es.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.ShadowJniCom;
import com.lanmevel.group.taptap.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {
    private AppActivity activity;
    private FrameLayout gameView;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // setContentView makes the game FrameLayout the only child of the content frame.
        gameView = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowJniCom.received.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> lastReceived() {
        return ShadowJniCom.received.get(ShadowJniCom.received.size() - 1);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noticeBarIsAddedUpdatedAndRemoved() {
        JAVACom.addSysNotify(200, 40, 5, 6);
        // Both calls are queued in order before idle, so the update finds the bar already added.
        JAVACom.updateSysNotify("news");
        idle();
        TextView notice = (TextView) gameView.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) notice.getLayoutParams();
        // The width, the height and the x, y margins arrive unchanged, as pixels.
        assertEquals(Arrays.asList(200, 40, 5, 6), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals("news", notice.getText().toString());
        JAVACom.removeSysNotify();
        idle();
        // The game view is left empty, so the bar was its only child.
        assertEquals(0, gameView.getChildCount());
    }

    /**
     * Robolectric's VideoView plays nothing: the test ends or fails the playback as the device would.
     */
    private ShadowVideoView playVideo(String path) {
        JAVACom.playVideo(path);
        idle();
        ShadowVideoView video = shadowOf((VideoView) gameView.getChildAt(0));
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return video;
    }

    @Test
    public void videoPlaysOverTheGameToItsEnd() {
        // Firing the completion listener by hand acts as the video's end: the view goes and the
        // native side gets 1.
        playVideo("/sdcard/opening.mp4").getOnCompletionListener().onCompletion(null);
        assertEquals(Arrays.asList("videoFinish", 1), lastReceived());
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void videoThatCannotPlayFinishesWithZero() {
        // An error reports 0 and removes the view just the same.
        playVideo("/sdcard/missing.mp4").getOnErrorListener().onError(null, 1, 0);
        assertEquals(Arrays.asList("videoFinish", 0), lastReceived());
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void clipboardGetsTheText() {
        JAVACom.setTextToClipboard("room 42");
        idle();
        assertEquals("room 42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void webBuyWebViewAndSmsBuildTheirIntents() {
        // Each value is URL-encoded into the query: @ becomes %40 and & becomes %26, after the
        // shop address from resources.
        JAVACom.buyProByWeb(7, "m@example", 120, 1700000000000L, "s1&g");
        idle();
        assertEquals(activity.getString(R.string.web_shop_url) + "?gid=7&memberAccount=m%40example&sid=120&timeStamp=1700000000000&code=s1%26g",
                nextStarted().getDataString());
        // openWebView and shareBySms start their intents at once, without idle.
        JAVACom.openWebView("https://example.com/news");
        assertEquals("https://example.com/news", nextStarted().getDataString());
        JAVACom.shareBySms("join me");
        Intent sms = nextStarted();
        // The SMS intent has no recipient and carries the text as sms_body.
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "smsto:", "join me"),
                Arrays.asList(sms.getAction(), sms.getDataString(), sms.getStringExtra("sms_body")));
    }

    @Test
    public void platformPageOpensForTheUid() {
        String[] pages = activity.getResources().getStringArray(R.array.platform_pages);
        // Type 3 keeps its own page and encodes the space as %20; type 9 is out of range and falls
        // back to page 2.
        JAVACom.gotoPlatform(3, "u 1");
        JAVACom.gotoPlatform(9, "u2");
        idle();
        // The latest started intent is read first, so the type 9 call is checked before the type 3
        // call.
        assertEquals(pages[2] + "u2", nextStarted().getDataString());
        assertEquals(pages[3] + "u%201", nextStarted().getDataString());
    }

    private AlertDialog signIn(int button) {
        // In the sign-in dialog, the positive button signs in and the negative one cancels.
        JAVACom.login(0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void loginHandsTheAccountToTheNativeSide() {
        signIn(AlertDialog.BUTTON_POSITIVE);
        List<Object> first = lastReceived();
        signIn(AlertDialog.BUTTON_POSITIVE);
        List<Object> second = lastReceived();
        assertEquals("loginDone", first.get(0));
        // Two sign-ins give the same member id, and the token is not empty.
        assertEquals(first.get(1), second.get(1));
        assertTrue(((String) first.get(2)).length() > 0);
        signIn(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("loginDone", "", ""), lastReceived());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareReachesTheInstalledPlatformOnly() {
        // Type 1 targets the app at index 1 of SHARE_PACKAGES; while that app is missing, no
        // intent starts and shareDone gets 0.
        JAVACom.shareGameWithSDK(1, "play with me");
        idle();
        assertEquals(Arrays.asList("shareDone", 1, 0), lastReceived());
        assertNull(nextStarted());

        // Once the package is registered, the share sends its text straight to that app and
        // shareDone gets 1.
        install("com.tencent.mm");
        JAVACom.shareGameWithSDK(1, "play with me");
        idle();
        Intent sent = nextStarted();
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.tencent.mm", "play with me"),
                Arrays.asList(sent.getAction(), sent.getPackage(), sent.getStringExtra(Intent.EXTRA_TEXT)));
        assertEquals(Arrays.asList("shareDone", 1, 1), lastReceived());
    }

    @Test
    public void lotteryCardShareAttachesTheImage() {
        install("jp.naver.line.android");
        JAVACom.lotteryCardShare(3, "I won", "card.png");
        idle();
        Intent sent = nextStarted();
        assertEquals("jp.naver.line.android", sent.getPackage());
        // The image is the named file in the app's files folder, attached as a file Uri.
        assertEquals(Uri.fromFile(new File(activity.getFilesDir(), "card.png")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Arrays.asList("lotteryCardShareDone", 3, 1, "I won"), lastReceived());
    }

    @Test
    public void googleCommentShowsTheReviewPrompt() {
        JAVACom.gotoGoogleComment();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The native call reaches JniCom.gotoComment, which shows the review prompt.
        assertEquals(activity.getString(R.string.review_content), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
