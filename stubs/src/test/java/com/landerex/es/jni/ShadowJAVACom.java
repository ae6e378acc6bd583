/*
 * Stand-in for the native engine, which is not rebuilt: Robolectric shadows of the native methods
 * of JAVACom that Java calls. They record into ShadowJniCom.received.
 */
package com.landerex.es.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JAVACom.class)
public class ShadowJAVACom {

    @Implementation
    protected static void checkOrderV2(String signedData, String signature, String productId, int sId, int gId) {
        ShadowJniCom.record("checkOrderV2", signedData, signature, productId, sId, gId);
    }

    @Implementation
    protected static void loginDone(String memberId, String accessToken) {
        ShadowJniCom.record("loginDone", memberId, accessToken);
    }

    @Implementation
    protected static void shareDone(int plat, int level) {
        ShadowJniCom.record("shareDone", plat, level);
    }

    @Implementation
    protected static void lotteryCardShareDone(int plat, int level, String message) {
        ShadowJniCom.record("lotteryCardShareDone", plat, level, message);
    }

    @Implementation
    protected static void videoFinish(int type) {
        ShadowJniCom.record("videoFinish", type);
    }
}
