package com.bytedance.sdk.openadsdk.bv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any activity of the app is started, counting starts minus stops.
 */
class AppForegroundObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and volatile so any thread reads the latest state; shared by every observer instance.
     */
    private static volatile boolean background = false;

    private ForegroundListener listener;

    private int activeCount = 0;

    public Boolean isBackground() {
        return background;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Fires onForeground on every start, not only when leaving background.
        activeCount++;
        background = false;
        if (listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaches zero only when the last started activity stops; a switch between activities
        // starts the new one before stopping the old. A configuration change stops the old
        // instance first, but the app stays in the foreground.
        activeCount--;
        if (activeCount == 0 && !activity.isChangingConfigurations()) {
            background = true;
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();

    }
}
