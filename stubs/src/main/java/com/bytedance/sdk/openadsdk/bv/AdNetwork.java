/*
 * Stand-in for the ad network's SDK, which is not served; ad services are not rebuilt. Ads load at
 * once, with no network. A full-screen ad is shown only while AppForegroundObserver says the app is
 * not in the background, and then closes as watched. A banner is a plain view with the word "AD".
 */
package com.bytedance.sdk.openadsdk.bv;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

    public interface VideoListener {
        void onVideoReady(boolean ready);
    }

    public interface CloseListener {
        void onClosed(boolean watched);
    }

    private static Application application;
    static AppForegroundObserver observer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoListener videoListener;
    private boolean videoReady = false;

    /**
     * Registers one AppForegroundObserver per Application, and starts loading a video ad.
     */
    public AdNetwork(Application app, VideoListener videoListener) {
        if (application != app) {
            application = app;
            observer = new AppForegroundObserver();
            app.registerActivityLifecycleCallbacks(observer);
        }
        this.videoListener = videoListener;
        loadVideo();
    }

    private void loadVideo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                videoReady = true;
                videoListener.onVideoReady(true);
            }
        });
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    /**
     * Plays the loaded video ad, which is used up; the next one starts loading.
     */
    public void showVideo(CloseListener closeListener) {
        if (!videoReady) {
            closeListener.onClosed(false);
            return;
        }
        if (showFullScreen(closeListener)) {
            videoReady = false;
            videoListener.onVideoReady(false);
            loadVideo();
        }
    }

    public void showInterstitial(CloseListener closeListener) {
        showFullScreen(closeListener);
    }

    private boolean showFullScreen(final CloseListener closeListener) {
        if (observer.isBackground()) {
            closeListener.onClosed(false);
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeListener.onClosed(true);
            }
        });
        return true;
    }

    public View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x1a, 0x3d, 0x7c));
        return banner;
    }
}
