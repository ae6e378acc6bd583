/*
 * Builds the one FrameLayout the game draws into, registers this activity with JniCom and JAVACom,
 * and sets GameLogic and BuyLogic on JAVACom. It owns the ad network: ad readiness and closings
 * reach JniCom as a boolean or a 1/0 code, and banners are laid over the game view, at most one of
 * each kind at a time. It also finishes the photo pick that JniCom starts, copying the chosen
 * image to the place JniCom's upload reads from.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.bv.AdNetwork;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.es.logic.BuyLogic;
import com.landerex.es.logic.GameLogic;
import com.landerex.es.standin.Billing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start. The native engine draws into the game view; JniCom and JAVACom reach this activity,
 * and the ad methods below run on the main thread, posted there by JniCom.
 */
public class AppActivity extends Activity {
    private FrameLayout gameView;
    private AdNetwork adNetwork;
    private View nativeAD;
    private View centerAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new FrameLayout(this);
        setContentView(gameView);
        // FileUtil finds its storage through JniCom.activity, so this must run before any device
        // id is read.
        JniCom.setActivity(this);
        JniCom.setContext(this);
        JAVACom.setContext(this);
        JAVACom javaCom = JAVACom.getInstance();
        // JAVACom forwards the game's calls to these two objects; the tests reach them only
        // through JAVACom.
        javaCom.setiGameLogic(new GameLogic(this, gameView));
        javaCom.setiBuyLogic(new BuyLogic(new Billing(this)));
        // Each readiness change of the video ad is pushed to JniCom, while isVideoADReay answers
        // when asked.
        adNetwork = new AdNetwork(getApplication(), new AdNetwork.VideoListener() {
            @Override
            public void onVideoReady(boolean ready) {
                JniCom.setVideoIsReady(ready);
            }
        });
    }

    public boolean isVideoADReay() {
        return adNetwork.isVideoReady();
    }

    /**
     * Native onVideoADFinished gets 1 when the ad was watched to the end, 0 otherwise.
     */
    public void showVideoAD() {
        adNetwork.showVideo(new AdNetwork.CloseListener() {
            @Override
            public void onClosed(boolean watched) {
                JniCom.onVideoADFinished(watched ? 1 : 0);
            }
        });
    }

    public void showScreenAD() {
        adNetwork.showInterstitial(new AdNetwork.CloseListener() {
            @Override
            public void onClosed(boolean watched) {
                JniCom.onScreenADFinished(watched ? 1 : 0);
            }
        });
    }

    public void showNativeAD(int x, int y, int w, int h) {
        // Removing the old banner first keeps at most one native banner; x, y, w and h are pixels,
        // used as margins and size.
        hideNativeAD();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        nativeAD = adNetwork.createBanner(this);
        gameView.addView(nativeAD, params);
    }

    public void hideNativeAD() {
        gameView.removeView(nativeAD);
        nativeAD = null;
    }

    /**
     * true shows the centre ad, 300 by 250 dp; false removes it.
     */
    public void showCenterAD(boolean show) {
        // The old centre banner always goes first, so a true call replaces it rather than adding a
        // second.
        gameView.removeView(centerAD);
        centerAD = null;
        if (show) {
            float density = getResources().getDisplayMetrics().density;
            centerAD = adNetwork.createBanner(this);
            // dp become pixels through the display density: at density 2.0 the banner is 600 by
            // 500 pixels, centred by gravity.
            gameView.addView(centerAD, new FrameLayout.LayoutParams((int) (300 * density), (int) (250 * density), Gravity.CENTER));
        }
    }

    /**
     * Request code 1 is JniCom.openPhotoLibary's pick: the image is saved as files/dlc/tempAvatar.jpg,
     * which JniCom.uploadFile sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the files untouched and tells the
        // native side nothing.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        File dir = new File(getFilesDir(), "dlc");
        dir.mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, new File(dir, "tempAvatar.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed copy the success callback is skipped, so the native side hears only
            // of a complete file.
            return;
        }
        JniCom.onTempAvatarSavedSuccess();
    }
}
