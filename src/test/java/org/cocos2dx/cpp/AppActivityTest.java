/*
 * Drives AppActivity under Robolectric and checks the calls the native side would get:
 * ShadowJniCom appends each call's name and arguments to received, and the tests compare that list
 * with lists built by call. AdNetwork posts its close and reload callbacks to the main looper, so
 * tests run idle before reading the list. The avatar tests feed a picked image through the shadow
 * content resolver and upload it to a local UploadServer, whose address reaches the app through
 * the UPLOAD_URL property.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.es.jni.ShadowJniCom;
import com.landerex.es.standin.UploadServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // received is static and not reset between tests, so it is cleared before setup; clearing
        // it after setup would drop the setVideoIsReady call that the first test expects.
        ShadowJniCom.received.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Builds the same shape that record stores, a list of the name and its arguments, so
     * assertEquals compares them element by element; call(call(...)) is a list that holds one such
     * call.
     */
    private static List<Object> call(Object... call) {
        return Arrays.asList(call);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startHandsTheActivityOnAndLoadsAVideoAd() {
        assertSame(activity, JniCom.activity);
        assertEquals(call(call("setVideoIsReady", true)), ShadowJniCom.received);
        assertTrue(JniCom.isVideoADReay());
        assertEquals(0, JAVACom.getBuyCount());
    }

    @Test
    public void adsReportAndShowAtTheGivenPlace() {
        FrameLayout gameView = (FrameLayout) activity.findViewById(android.R.id.content);
        gameView = (FrameLayout) gameView.getChildAt(0);
        // Drops the start-up setVideoIsReady, so the list holds only what the calls below cause.
        ShadowJniCom.received.clear();
        JniCom.showVideoAD();
        JniCom.showScreenAD();
        JniCom.showNativeAD(10, 20, 300, 50);
        JniCom.showCenterAD();
        idle();
        // showVideoAD marks the video as used at once, which records setVideoIsReady false, and
        // posts its close and a reload; showScreenAD posts its close after those, so idle runs
        // them in that order.
        assertEquals(Arrays.asList(call("setVideoIsReady", false), call("onVideoADFinished", 1),
                call("setVideoIsReady", true), call("onScreenADFinished", 1)), ShadowJniCom.received);
        assertEquals(2, gameView.getChildCount());
        // The native ad is expected at index 0, ahead of the center ad, with its margins and size
        // taken from the four numbers passed above.
        View nativeAD = gameView.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAD.getLayoutParams();
        assertEquals(call(10, 20, 300, 50), call(params.leftMargin, params.topMargin, params.width, params.height));
        JniCom.hideNativeAD();
        JniCom.hideCenterAD();
        idle();
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void noVideoAdReadyFinishesWithZero() {
        // The first call uses up the ad and only posts the reload, so the second call, made before
        // idle, finds no ad and gets 0 at once, ahead of the first call's posted 1; hence contains
        // rather than an ordered list.
        JniCom.showVideoAD();
        JniCom.showVideoAD();
        idle();
        assertTrue(ShadowJniCom.received.contains(call("onVideoADFinished", 1)));
        assertTrue(ShadowJniCom.received.contains(call("onVideoADFinished", 0)));
    }

    @Test
    public void fullScreenAdIsRefusedInTheBackground() {
        // With the activity stopped, the test expects AdNetwork to treat the app as in the
        // background and close the ad unwatched without posting anything.
        controller.pause().stop();
        JniCom.showScreenAD();
        idle();
        assertTrue(ShadowJniCom.received.contains(call("onScreenADFinished", 0)));
    }

    private File pickAvatar(int resultCode, byte[] image) {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these bytes for the picked URI, and the result goes
        // by hand to the intent the activity started; the returned path is only where the save is
        // expected, not proof that it exists.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        JniCom.openPhotoLibary();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(picked));
        return new File(activity.getFilesDir(), "dlc/tempAvatar.jpg");
    }

    private static void uploadOffTheMainThread() throws InterruptedException {
        Thread thread = new Thread(JniCom::uploadFile);
        thread.start();
        thread.join();
    }

    @Test
    public void pickedAvatarIsSavedAndUploaded() throws Exception {
        // Mixes bytes above 127, a zero, and the CR, LF and dash bytes that multipart bodies use,
        // so both the saved file and the server's parsed part must keep the raw bytes unchanged.
        byte[] image = {(byte) 0xff, (byte) 0xd8, 13, 10, 45, 45, 0, (byte) 0xd9};
        File saved = pickAvatar(Activity.RESULT_OK, image);
        assertTrue(Arrays.equals(image, Files.readAllBytes(saved.toPath())));
        assertEquals(call("onTempAvatarSavedSuccess"), ShadowJniCom.received.get(ShadowJniCom.received.size() - 1));

        UploadServer server = new UploadServer();
        // ShadowJniCom.getUploadServerUrl reads this property; it stays set after the server
        // stops, which the second upload relies on.
        System.setProperty(ShadowJniCom.UPLOAD_URL, server.url());
        try {
            uploadOffTheMainThread();
        } finally {
            server.stop();
        }
        String bundleId = "com.frogrobot.escapegroup.taptap";
        // The server echoes the part's size, 8 here, and three request headers, so this checks the
        // bundle id, the device token and the signature that the shadowed getNetDecodeSignature
        // makes from both.
        String answer = "size: 8\nBundle-Identifier: " + bundleId + "\nDevice-Token: " + JniCom.getMac()
                + "\nApi-Signature: " + JniCom.getNetDecodeSignature(bundleId, JniCom.getMac());
        assertEquals(call("onAvatarUploadSuccess", answer), ShadowJniCom.received.get(ShadowJniCom.received.size() - 1));
        assertTrue(Arrays.equals(image, server.image));

        // The server has stopped, so this upload fails and the shadow records a null body.
        uploadOffTheMainThread();
        assertEquals(call("onAvatarUploadSuccess", null), ShadowJniCom.received.get(ShadowJniCom.received.size() - 1));
    }

    @Test
    public void cancelledPickChangesNothing() {
        ShadowJniCom.received.clear();
        assertFalse(pickAvatar(Activity.RESULT_CANCELED, new byte[]{1}).exists());
        assertTrue(ShadowJniCom.received.isEmpty());
    }
}
