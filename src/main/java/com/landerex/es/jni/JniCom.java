/*
 * Bridges the game's native code to Android: static methods called from native code either return
 * values directly (package name, version, device model, locale, identifiers, stored invite codes)
 * or post a numbered Message to a Handler that does UI work on its thread. That UI work covers
 * share intents, store links, the rating and update dialogs, and ad calls on the host AppActivity.
 * setActivity creates that Handler and stores the activity, so it must run before the other
 * methods. App name, version, package name and the device UUID are cached in static fields after
 * their first successful lookup. The native methods near the end supply the upload URL and request
 * signature and receive results such as the uploaded avatar response.
 */
package com.landerex.es.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.lanmevel.group.taptap.R;
import com.landerex.xyj.tools.DeviceTool;
import com.landerex.xyj.tools.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

public class JniCom {
    public static Activity activity;
    /**
     * Created only in setActivity; every posting wrapper calls obtainMessage on it, so calling a
     * wrapper before setActivity throws a NullPointerException.
     */
    private static Handler myHandler;
    private static View slideView;

    // 取得後にキャッシュする値
    private static String APP_NAME = null;
    private static String APP_VERSION_NAME = null;
    private static String PACKAGE_NAME = null;


    /**
     * DEVICE_UUID is filled once by getMac. IMEI and ANDROID_ID are overwritten on every call to
     * their getters rather than reused.
     */
    private static String DEVICE_UUID = null;
    private static String ANDROID_ID = null;
    private static String IMEI = null;

    public static void setActivity(Activity activity) {
        // A Handler built with no Looper argument binds to the Looper of the thread running
        // setActivity, so that thread must have one, normally the main thread. The dialogs and
        // activity launches below then run there, while each public wrapper only posts a message
        // and returns at once.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what picks the action. Codes 1–3 open share or link targets with msg.obj as
                // text; 6, 7 and 12–15 forward to AppActivity ad methods; 8, 9, 11 and 16 open the
                // store or its dialogs. Codes 4, 5 and any unlisted code end without doing
                // anything.
                switch (msg.what) {
                    case 1:
                        //Facebookシェア
                        final String shareText1 = (String) msg.obj;
                        // When the target app is not installed, a one-button alert is shown and
                        // the message ends with no intent sent.
                        if (!DeviceTool.getInstance().apkInstalled(JniCom.activity, "com.facebook.katana")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JniCom.activity);
                            builder.setTitle("");
                            builder.setMessage("facebook not install");
                            builder.setPositiveButton("OK", null);
                            builder.create().show();
                            return;
                        }
                        // The intent below carries no text extra, so the share text reaches the
                        // target only through the clipboard, where the user can paste it.
                        ClipboardManager clipboard = (ClipboardManager) JniCom.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(shareText1);
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("text/plain");
                        intent1.setPackage("com.facebook.katana");
                        JniCom.activity.startActivity(Intent.createChooser(intent1, ""));
                        break;
                    case 2:
                        //twitterシェア
                        final String shareText2 = (String) msg.obj;
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        // The text is URL-encoded into the query, so spaces become plus signs: "hi
                        // there" is sent as text=hi+there.
                        Uri content_url2 = Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(shareText2));
                        intent2.setData(content_url2);
                        JniCom.activity.startActivity(intent2);
                        break;
                    case 3:
                        //LINE公式アカウントを開く
                        String lineContent = (String) msg.obj;
                        Intent intent3 = new Intent();
                        intent3.setAction(Intent.ACTION_VIEW);
                        // msg.obj is read above, but the URL is fixed, so neither jumpToLine nor
                        // shareMessageToLine changes the page that opens.
                        Uri content_url3 = Uri.parse("https://line.me/R/oaMessage/@examplegames/?");
                        intent3.setData(content_url3);
                        JniCom.activity.startActivity(intent3);
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        // The ad cases cast the stored activity to AppActivity; any other activity
                        // type throws ClassCastException when the message is handled.
                        AppActivity appActivityVideo = (AppActivity) JniCom.activity;
                        appActivityVideo.showVideoAD();
                        break;
                    case 7:
                        AppActivity appActivityScreen = (AppActivity) JniCom.activity;
                        appActivityScreen.showScreenAD();
                        break;
                    case 8:
                        _gotoComment();
                        break;

                    case 9:
                        _showMoreGame();
                        break;
                    case 11:
                        final String shareText = (String) msg.obj;
                        _jumpToGPWithID(shareText);
                        break;

                    case 12:
                        AppActivity appActivity = (AppActivity) JniCom.activity;
                        // The array order x, y, w, h matches the order in which showNativeAD packs
                        // it.
                        int[] p = (int[]) msg.obj;
                        appActivity.showNativeAD(p[0], p[1], p[2], p[3]);
                        break;
                    case 13:
                        AppActivity appActivity2 = (AppActivity) JniCom.activity;
                        appActivity2.hideNativeAD();
                        break;
                    case 14:
                        AppActivity appActivity3 = (AppActivity) JniCom.activity;
                        appActivity3.showCenterAD(true);
                        break;
                    case 15:
                        AppActivity appActivity4 = (AppActivity) JniCom.activity;
                        appActivity4.showCenterAD(false);
                        break;
                    case 16:
                        JniCom._JumpToUpdate();
                        break;
                }
            }
        };
        // Messages are handled later, on the Handler's looper, so this field is already set when
        // any case above reads JniCom.activity.
        JniCom.activity = activity;
    }


    private static Context context = null;

    public static void setContext(Context context) {
        JniCom.context = context;
    }

    /**
     * アプリ名取得
     */
    public static String getAppName() {
        // On NameNotFoundException the method returns "" without caching it, so a later call tries
        // the lookup again.
        if (APP_NAME == null) {
            try {
                APP_NAME = activity.getPackageManager().getApplicationLabel(activity.getPackageManager().getApplicationInfo(getPageName(), PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return APP_NAME;
    }


    /**
     * アプリのバージョンを取得する。
     */
    public static String getAppVersionName() {
        // Same caching rule as getAppName: the version string is kept only after a successful
        // lookup, and a failure returns "" and retries next time.
        if (APP_VERSION_NAME == null) {
            try {
                APP_VERSION_NAME = activity.getPackageManager().getPackageInfo(getPageName(), PackageManager.GET_ACTIVITIES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return APP_VERSION_NAME;
    }

    /**
     * 現在のアプリのパッケージ名
     */
    public static String getPageName() {
        // The package name is fetched from the activity's Application once and reused; the check
        // that follows makes the method return "" instead of null.
        if (PACKAGE_NAME == null) {
            //パッケージの情報を取得
            PACKAGE_NAME = activity.getApplication().getPackageName();
        }
        if (PACKAGE_NAME != null) {
            return PACKAGE_NAME;
        }
        return "";
    }

    /**
     * 端末識別用のUUID（保存済みのものがなければ生成して保存）
     */
    public static String getMac() {
        // Despite the method name, this returns a random UUID kept through FileUtil. A new one is
        // generated only when the stored value is missing or empty, so later runs return the same
        // string while the stored copy survives.
        if (DEVICE_UUID == null) {
            String identity = FileUtil.getUuid();
            if (identity== null || identity.length()==0) {
                identity = UUID.randomUUID().toString();
                FileUtil.saveUuid(identity);
            }
            DEVICE_UUID = identity;
        }
        return DEVICE_UUID;
    }

    /**
     * 設備の製品
     */
    public static String getProduct(){
        // Build.PRODUCT, MODEL and VERSION.RELEASE are fixed for the running device, so they are
        // read directly with no caching.
        return Build.PRODUCT;
    }

    /**
     * 設備のモデル
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * システムバージョン
     */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * システム言語
     */
    public static String getLanguage() {
        // Locale.toString joins language and country with an underscore, for example "ja_JP",
        // while getLocale returns only the country part, "JP".
        return Locale.getDefault().toString();
    }

    /**
     * 地域
     */
    public static String getLocale() {
        return Locale.getDefault().getCountry();
    }


    /**
     * IMEI
     */
    public static String getIMEI() {
        // IMEI is refreshed only when a TelephonyManager is returned. Any exception thrown by the
        // lookup is caught, and the method returns "".
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                IMEI = tm.getDeviceId();
            }
            // A missing or empty id gives "". If tm is null, the value left from an earlier call
            // is returned unchanged.
            if (IMEI == null || IMEI.length()==0) {
                return "";
            }
            return IMEI;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * AndroidID
     */
    public static String getAndroidId() {
        // Read anew on every call; null and empty both come back as "", so callers never receive
        // null.
        ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ANDROID_ID == null || ANDROID_ID.length()==0) {
            return "";
        }
        return ANDROID_ID;
    }

    /**
     * INVITEメッセージをすでに処理したかチェック
     *
     * @return 処理済みならtrue
     */
    public static boolean checkHasDealedInvite(String invitecode) {
        // Processed invite codes live as a string set under kInviteMsgs in MJSharedPreferences,
        // the same place saveInviteMsgIds writes. A missing set means that no code has been
        // recorded.
        Set<String> set = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND)
                .getStringSet("kInviteMsgs", null);
        if (set != null) {
            Log.i("LJ", set.toString());
            for (String item : set
                    ) {
                // The match is exact and case-sensitive: "ab12" does not match a stored "AB12".
                if (invitecode.equals(item)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 処理済みのINVITEメッセージIDを保存する
     */
    public static void saveInviteMsgIds(String invitecode) {
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        Set<String> set = mSharedPreferences.getStringSet("kInviteMsgs", null);
        if (set == null) {
            set = new HashSet<String>();
        }
        // Changed in place, the stored set would equal the new one, and apply would write nothing.
        set = new HashSet<String>(set);
        // The set ignores duplicates, so saving the same code twice leaves one entry.
        set.add(invitecode);
        SharedPreferences.Editor et = mSharedPreferences.edit();
        et.putStringSet("kInviteMsgs", set);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate checkHasDealedInvite already sees the new code.
        et.apply();

    }

    public static void openPhotoLibary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is passed to startActivityForResult, so the chosen image is returned to
        // the activity's onActivityResult with that code.
        activity.startActivityForResult(intent, 1);

    }

    public static void uploadFile() {
        String end = "\r\n";
        String twoHyphens = "--";
        // The body is built by hand as one multipart part: "--*****\r\n", the Content-Disposition
        // line and a blank line, then the file bytes, then "\r\n--*****--\r\n". The boundary must
        // match the one in the Content-Type header.
        String boundary = "*****";
        HttpURLConnection con = null;
        FileInputStream fStream = null;
        try {
            URL url = new URL(getUploadServerUrl());
            con = (HttpURLConnection) url.openConnection();
            // Allow Inputs & Outputs
            con.setDoOutput(true);
            con.setDoInput(true);
            // 不使用缓存
            con.setUseCaches(false);
            // Enable POST method
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            String bundle_id = getPageName();
            String device_token = getMac();
            con.setRequestProperty("Bundle-Identifier", bundle_id);
            con.setRequestProperty("Device-Token", device_token);
            // The Api-Signature header comes from native code and depends on the bundle id and the
            // device UUID sent in the two headers above, so all three must come from the same
            // values.
            String signature = getNetDecodeSignature(bundle_id, device_token);
            con.setRequestProperty("Api-Signature", signature);
            // If reading the response takes longer than 3 seconds, an exception is thrown and the
            // catch path reports failure.
            con.setReadTimeout(3 * 1000);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "profile_image" + "\";filename=\"" + "profile_image.jpg" + "\"" + end);
            ds.writeBytes(end);
            // The avatar is read from dlc/tempAvatar.jpg under the app's files directory; if that
            // file is missing, FileInputStream throws and the catch path reports null.
            fStream = new FileInputStream(activity.getFilesDir().getPath() + "/dlc/tempAvatar.jpg");
            // 設置每次寫入8192bytes
            int bufferSize = 8192;

            byte[] buffer = new byte[bufferSize];
            int length = -1;
            // 從檔案讀取資料至緩衝區
            while ((length = fStream.read(buffer)) != -1) {
                // 將資料寫入DataOutputStream中
                ds.write(buffer, 0, length);
            }
            // The closing boundary carries two trailing hyphens, which marks the end of the
            // multipart body.
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fStream.close();
            ds.close();
            // The whole response body is gathered in memory in 1024-byte reads and then passed to
            // native code in one call.
            InputStream is = con.getInputStream();
            int ch;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            while ((ch = is.read(b)) != -1) {
                baos.write(b, 0, ch);
            }
            onAvatarUploadSuccess(baos.toByteArray());
            // Returning here skips the failure callback below, so native code receives exactly one
            // onAvatarUploadSuccess per upload.
            return;
        } catch (Exception e) {
            System.out.println(e);
            // An exception may skip the close above; the file and the connection are released here.
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        // Reached only after an exception; a null array tells native code that the upload failed.
        onAvatarUploadSuccess(null);
    }

    public static void sendCrashReport(String text) {

    }

    /**
     * These are implemented in the native library. The on-prefixed methods carry results back into
     * the game, and the others return values that the Java side needs.
     */
    public static native void onVideoADFinished(int result);

    public static native void onScreenADFinished(int result);

    public static native void onAvatarUploadSuccess(byte[] bytes);

    public static native void onTempAvatarSavedSuccess();

    /**
     * Supplies the address used by uploadFile for the avatar POST.
     */
    public static native String getUploadServerUrl();

    public static native void onIABCallBack(int responseCode, String productId, String signature, String orderId);

    /**
     * Computes the Api-Signature header value from the bundle id and device token that uploadFile
     * sends.
     */
    public static native String getNetDecodeSignature(String bundle_id, String device_token);

    public static native void setVideoIsReady(boolean isReady);

    private static void _gotoComment() {
        // Once kAppRateState is true, the rating dialog is no longer shown.
        boolean rateState = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND).getBoolean("kAppRateState", false);
        if (!rateState) {
            String msg = activity.getResources().getString(R.string.review_content);
            String okstring = activity.getResources().getString(R.string.ok);
            String cancelstring = activity.getResources().getString(R.string.cancel);

            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(msg)
                    .setNegativeButton(cancelstring, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(okstring, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                System.out.println("BuildConfig.APPLICATION_ID : com.frogrobot.escapegroup.taptap");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.frogrobot.escapegroup.taptap"));
                                goToMarket.setPackage("com.android.vending");
                                // The flag is written only after startActivity returns. If the
                                // store app is absent, ActivityNotFoundException skips the write,
                                // so the prompt appears again next time.
                                activity.startActivity(goToMarket);
                                SharedPreferences mSharedPreferences = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
                                SharedPreferences.Editor et = mSharedPreferences.edit();
                                et.putBoolean("kAppRateState", true);
                                et.apply();
                            } catch (ActivityNotFoundException anfe) {
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Runs the rating flow on the Handler's thread as message 8, because it builds a dialog.
     */
    public static void gotoComment() {
        Message message = myHandler.obtainMessage();
        message.what = 8;
        myHandler.sendMessage(message);
    }

    private static void _showMoreGame() {
        System.out.println("BuildConfig.APPLICATION_ID : com.frogrobot.escapegroup.taptap");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Games"));
        goToMarket.setPackage("com.android.vending");
        activity.startActivity(goToMarket);
    }

    /**
     * Shows a two-button dialog; only the positive button acts, sending the user to the store page
     * of a fixed package id.
     */
    private static void _JumpToUpdate() {
        String msg = activity.getResources().getString(R.string.update);
        String okstring = "OK";
        String cancelstring = activity.getResources().getString(R.string.cancel);

        new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(msg)
                .setNegativeButton(cancelstring, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(okstring, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            System.out.println("BuildConfig.APPLICATION_ID : com.frogrobot.escapegroup.taptap");
                            // Catches the exception thrown when no app can handle the store link,
                            // so the dialog closes without crashing.
                            _jumpToGPWithID("com.frogrobot.escapegroup.taptap");
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                }).create().show();
    }

    public static void JumpToUpdate() {
        Message message = myHandler.obtainMessage();
        message.what = 16;
        myHandler.sendMessage(message);
    }

    public static void showMoreGame() {
        Message message = myHandler.obtainMessage();
        message.what = 9;
        myHandler.sendMessage(message);
    }

    /**
     * 現在時間を取得
     */
    public static String getCurrentTime() {
        // Formats in 24-hour time with no seconds; 2:05 pm gives "14:05".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Facebookシェア
     *
     * @param shareText
     */
    public static void shareMessageToFaceBook(String shareText) {
        // Posts code 1 so the install check, clipboard write and chooser run on the Handler's
        // thread.
        Message message = myHandler.obtainMessage();
        message.what = 1;
        message.obj = shareText;
        myHandler.sendMessage(message);
    }

    /**
     * Twitterシェア
     *
     * @param shareText
     */
    public static void shareMessageToTwitter(String shareText) {
        // Posts code 2; the handler encodes the text into a web intent link.
        Message message = myHandler.obtainMessage();
        message.what = 2;
        message.obj = shareText;
        myHandler.sendMessage(message);
    }

    /**
     * Lineシェア
     *
     * @param shareText
     */
    public static void shareMessageToLine(String shareText) {
        // Posts code 3; the handler opens a fixed link and does not use the text.
        Message message = myHandler.obtainMessage();
        message.what = 3;
        message.obj = shareText;
        myHandler.sendMessage(message);
    }

    /**
     * ビデオ広告
     */
    public static void showVideoAD() {
        // The empty obj is not read by cases 6 and 7; the ad call itself runs on the Handler's
        // thread.
        Message message = myHandler.obtainMessage();
        message.what = 6;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    /**
     * スクリーン広告
     */
    public static void showScreenAD() {
        Message message = myHandler.obtainMessage();
        message.what = 7;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    /**
     * ビデオ広告状態取得する
     */
    public static boolean isVideoADReay() {
        // Unlike the show methods, this calls AppActivity directly on the caller's thread and
        // returns its answer without a message.
        AppActivity act = (AppActivity) activity;
        return act.isVideoADReay();
    }

    /**
     * Opens a mail composer addressed to a fixed address, with the subject filled in and a body
     * prefilled with OS version, brand and model, app version and a localized screenshot note.
     */
    public static void sendEmail() {
        // 启动邮件程序
        Intent data = new Intent(Intent.ACTION_SENDTO);
        PackageManager manager = activity.getPackageManager();
        String pkName = activity.getPackageName();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        data.setData(Uri.parse("mailto:support@examplegames.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, "お問い合わせ");
        // Build.BRAND and Build.MODEL are joined with no separator in the device line.
        String mainContent = "ご使用のOSバージョン: android " + Build.VERSION.RELEASE + "\n";
        mainContent += "ご使用の機種:" + Build.BRAND + Build.MODEL + "\n";
        mainContent += "アプリのバージョン:" + version + "\n";
        mainContent += activity.getResources().getString(R.string.want_screen_shot) + "\n";
        mainContent += "お問合わせ内容を以下に記載下さい:";
        data.putExtra(Intent.EXTRA_TEXT, mainContent);
        activity.startActivity(data);

    }

    public static void playVibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 400, wait
        // 100, vibrate 400. A repeat index of -1 plays it once.
        long[] pattern = {100, 400, 100, 400};
        vibrator.vibrate(pattern, -1);
    }


    public static void jumpToLine() {
        Message message = myHandler.obtainMessage();
        // Reuses code 3, the same message as shareMessageToLine, with empty text.
        message.what = 3;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void showSlideAd() {
        Message message = myHandler.obtainMessage();
        // Codes 4 and 5 reach handler cases that do nothing.
        message.what = 4;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void hideSlideAd() {
        Message message = myHandler.obtainMessage();
        message.what = 5;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void jumpToGPWithID(String id) {
        Message message = myHandler.obtainMessage();
        message.what = 11;
        message.obj = id;
        myHandler.sendMessage(message);
    }

    private static void _jumpToGPWithID(String id) {
        System.out.println("BuildConfig.APPLICATION_ID : " + id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        goToMarket.setPackage("com.android.vending");
        activity.startActivity(goToMarket);
    }

    // ネイティブ　アドを表示
    public static void showNativeAD(int x, int y, int w, int h) {
        Message message = myHandler.obtainMessage();
        message.what = 12;
        // Packs the four bounds in x, y, w, h order for case 12 to unpack.
        int[] p = {x, y, w, h};
        message.obj = p;
        myHandler.sendMessage(message);
    }

    // ネイティブ　アドを隠す
    public static void hideNativeAD() {
        Message message = myHandler.obtainMessage();
        message.what = 13;
        myHandler.sendMessage(message);
    }

    // インタースティシャル　アドを表示
    public static void showCenterAD() {
        Message message = myHandler.obtainMessage();
        // Code 14 calls showCenterAD(true); hideCenterAD sends code 15, which calls
        // showCenterAD(false).
        message.what = 14;
        myHandler.sendMessage(message);
    }

    // インタースティシャル　アドを隠す
    public static void hideCenterAD() {
        Message message = myHandler.obtainMessage();
        message.what = 15;
        myHandler.sendMessage(message);
    }

    // ローカル　プッシュ　追加（何もしない）
    public static void addLocalPush(int time, String title, String message, int push_id){

    }

    // ローカル　プッシュ　削除（何もしない）
    public static void removeLocalPush(int push_id){

    }
}
