/*
 * Drives BuyLogic through JAVACom and reads what reached the native side from
 * ShadowJniCom.received, one list per call. A buy made without payNextPurchase comes back
 * cancelled.
 */
package com.landerex.es.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.ShadowJniCom;
import com.landerex.es.standin.Billing;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyLogicTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The record is cleared after setup, so each test sees only its own calls.
        ShadowJniCom.received.clear();
        JAVACom.setUid("u7");
    }

    private static List<Object> buy() {
        JAVACom.buyPro("gem100");
        // buyPro runs posted to the main looper, so the looper is drained before the last record
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowJniCom.received.get(ShadowJniCom.received.size() - 1);
    }

    @Test
    public void unpaidBuySendsNoOrder() {
        // A cancelled buy still reports the product and the response code, with no signed data.
        assertEquals(Arrays.asList("checkOrderV2", null, "", "gem100", Billing.USER_CANCELED, -1), buy());
    }

    @Test
    public void paidOrderIsConsumedOnlyWhenVerified() throws Exception {
        Billing.payNextPurchase();
        List<Object> order = buy();
        JSONObject data = new JSONObject((String) order.get(1));
        assertEquals(Arrays.asList("checkOrderV2", "gem100", "u7", 0, 0),
                Arrays.asList(order.get(0), data.getString("productId"), data.getString("developerPayload"), order.get(4), order.get(5)));
        assertFalse(((String) order.get(2)).isEmpty());

        // A refused verdict keeps the order owned: retry sends the identical order again and
        // nothing is counted.
        JAVACom.backCheckData(1);
        JAVACom.retry("gem100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, JAVACom.getBuyCount());
        assertEquals(Arrays.asList(order, order), ShadowJniCom.received);

        // A verdict of 0 consumes the order, so the next retry finds nothing to send and the count
        // becomes 1.
        JAVACom.backCheckData(0);
        JAVACom.retry("gem100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JAVACom.getBuyCount());
        assertEquals(2, ShadowJniCom.received.size());
    }
}
