/*
 * Robolectric tests of JniCom's static bridge, run against a real AppActivity so that JniCom holds
 * its activity and context. Calls that post to the main looper are followed by idle before their
 * dialog or started intent is checked. Store, share and mail intents are compared by their data
 * strings, and device facts by values planted in the shadows.
 */
package com.landerex.es.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanmevel.group.taptap.R;
import com.landerex.xyj.tools.FileUtil;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JniComTest {
    private AppActivity activity;

    @Before
    public void start() {
        // Setting up the activity runs onCreate, which registers it with JniCom; every test
        // depends on that.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        // Runs everything posted to the main looper, where JniCom does its UI work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Consumes the most recently started intent, or gives null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void appInfoComesFromTheManifest() {
        assertEquals("Escape Group", JniCom.getAppName());
        assertEquals("1.0", JniCom.getAppVersionName());
        assertEquals("com.frogrobot.escapegroup.taptap", JniCom.getPageName());
    }

    @Test
    public void deviceInfoIsTheDevicesOwn() {
        ShadowBuild.setProduct("p1");
        ShadowBuild.setModel("m1");
        ShadowBuild.setVersionRelease("15");
        Locale.setDefault(Locale.JAPAN);
        // Before any ANDROID_ID is stored, getAndroidId gives an empty string rather than null.
        assertEquals("", JniCom.getAndroidId());
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Locale.JAPAN yields ja_JP from getLanguage and JP from getLocale; the other values come
        // back exactly as planted in the shadows.
        assertArrayEquals(new String[]{"p1", "m1", "15", "ja_JP", "JP", "356938035643809", "9774d56d682e549c"},
                new String[]{JniCom.getProduct(), JniCom.getModel(), JniCom.getSysVersion(), JniCom.getLanguage(),
                        JniCom.getLocale(), JniCom.getIMEI(), JniCom.getAndroidId()});
        // Only the 24-hour hours:minutes shape is checked, since the value changes.
        assertTrue(JniCom.getCurrentTime().matches("([01][0-9]|2[0-3]):[0-5][0-9]"));
    }

    @Test
    public void deviceIdOutlivesTheProcess() throws Exception {
        Field cache = JniCom.class.getDeclaredField("DEVICE_UUID");
        cache.setAccessible(true);
        // Clearing the private DEVICE_UUID cache by reflection acts like a fresh process and makes
        // getMac look beyond memory.
        cache.set(null, null);
        String id = JniCom.getMac();
        // The first getMac after clearing writes its id through FileUtil, so the file holds the
        // same string.
        assertEquals(id, FileUtil.getUuid());
        cache.set(null, null);
        assertEquals(id, JniCom.getMac());
    }

    @Test
    public void savedInvitesAreKnown() {
        JniCom.saveInviteMsgIds("A1");
        JniCom.saveInviteMsgIds("B2");
        // Every saved id is found and an unsaved one is not, so each save adds rather than
        // replaces.
        assertTrue(JniCom.checkHasDealedInvite("A1"));
        assertTrue(JniCom.checkHasDealedInvite("B2"));
        assertFalse(JniCom.checkHasDealedInvite("C3"));
    }

    @Test
    public void reviewPromptOpensTheStoreOnceAndKeepsTheInvites() {
        JniCom.saveInviteMsgIds("A1");
        JniCom.gotoComment();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.review_content), message(dialog));
        // OK opens the store page for this app's own package, directed to the Play Store app; the
        // saved invite ids survive.
        clickOk(dialog);
        Intent store = nextStarted();
        assertEquals("market://details?id=com.frogrobot.escapegroup.taptap", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(JniCom.checkHasDealedInvite("A1"));

        JniCom.saveInviteMsgIds("B2");
        // Reset clears the latest dialog, so a null afterwards shows that the second gotoComment
        // showed no prompt.
        ShadowAlertDialog.reset();
        JniCom.gotoComment();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storeLinksOpenTheStore() {
        // showMoreGame and jumpToGPWithID start their store intents without a dialog; JumpToUpdate
        // asks first and opens this app's page on OK.
        JniCom.showMoreGame();
        idle();
        assertEquals("market://search?q=pub:Example+Games", nextStarted().getDataString());
        JniCom.jumpToGPWithID("com.example.other");
        idle();
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        JniCom.JumpToUpdate();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update), message(dialog));
        clickOk(dialog);
        assertEquals("market://details?id=com.frogrobot.escapegroup.taptap", nextStarted().getDataString());
    }

    @Test
    public void facebookShareNeedsTheApp() {
        // Without the app installed, the share only shows an alert and starts nothing.
        JniCom.shareMessageToFaceBook("hello");
        idle();
        assertEquals("facebook not install", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextStarted());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        JniCom.shareMessageToFaceBook("hello");
        idle();
        // With the app present, the intent goes through a chooser whose inner intent targets that
        // package, and the message is also copied to the clipboard.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.facebook.katana", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());
        assertEquals("hello", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void twitterAndLineOpenTheirAddresses() {
        // The tweet text is form-encoded into the address: the space becomes + and & becomes %26.
        JniCom.shareMessageToTwitter("hi there&");
        idle();
        assertEquals("https://twitter.com/intent/tweet?text=hi+there%26", nextStarted().getDataString());
        // The Line share ignores its message and opens the same fixed address as jumpToLine.
        JniCom.shareMessageToLine("ignored");
        idle();
        assertEquals("https://line.me/R/oaMessage/@examplegames/?", nextStarted().getDataString());
        JniCom.jumpToLine();
        idle();
        assertEquals("https://line.me/R/oaMessage/@examplegames/?", nextStarted().getDataString());
    }

    @Test
    public void supportMailCarriesDeviceAndVersion() {
        ShadowBuild.setBrand("abc");
        ShadowBuild.setModel("X1");
        JniCom.sendEmail();
        Intent mail = nextStarted();
        assertEquals("mailto:support@examplegames.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body joins brand and model with no separator, so abc and X1 give abcX1, followed by
        // the version name and the screenshot request text.
        assertTrue(text, text.contains("ご使用の機種:abcX1\nアプリのバージョン:1.0\n" + activity.getString(R.string.want_screen_shot)));
    }

    @Test
    public void vibratorGetsThePattern() {
        JniCom.playVibrate();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of -1 plays the pattern once; the values alternate a 100 ms wait with a
        // 400 ms buzz.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }
}
