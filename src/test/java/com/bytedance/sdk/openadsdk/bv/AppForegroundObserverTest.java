/*
 * Checks that AdNetwork's shared observer reports the app in the background only when no activity
 * is started, and that it tells its listener at each switch.
 */
package com.bytedance.sdk.openadsdk.bv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundObserverTest {

    @Test
    public void backgroundFollowsTheStartedActivities() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        final StringBuilder heard = new StringBuilder();
        // The observer is static, so it is shared by every activity built in this test.
        AdNetwork.observer.setListener(new AppForegroundObserver.ForegroundListener() {
            @Override
            public void onForeground() {
                heard.append("F");
            }

            @Override
            public void onBackground() {
                heard.append("B");
            }
        });
        assertFalse(AdNetwork.observer.isBackground());

        // With two activities started, stopping one leaves the other in the foreground.
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
        first.pause().stop();
        assertFalse(AdNetwork.observer.isBackground());
        second.pause().stop();
        assertTrue(AdNetwork.observer.isBackground());
        second.start();
        assertFalse(AdNetwork.observer.isBackground());
        // The listener heard one foreground before the background, the background when the last
        // activity stopped, and a foreground on the restart.
        assertEquals("FBF", heard.toString());
    }
}
