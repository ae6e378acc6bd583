/*
 * Stand-in for the native engine, which is not rebuilt: Robolectric shadows of JniCom's native
 * methods. Each call that the native side receives, its name and arguments, goes to received, for
 * tests to read; ShadowJAVACom adds its calls there too. Robolectric does not reset app shadows:
 * tests clear received themselves.
 */
package com.landerex.es.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(JniCom.class)
public class ShadowJniCom {
    /**
     * The system property that holds the upload server's address.
     */
    public static final String UPLOAD_URL = "upload.url";

    public static final List<List<Object>> received = new CopyOnWriteArrayList<>();

    static void record(Object... call) {
        received.add(Arrays.asList(call));
    }

    @Implementation
    protected static void onVideoADFinished(int result) {
        record("onVideoADFinished", result);
    }

    @Implementation
    protected static void onScreenADFinished(int result) {
        record("onScreenADFinished", result);
    }

    @Implementation
    protected static void onAvatarUploadSuccess(byte[] bytes) {
        record("onAvatarUploadSuccess", bytes == null ? null : new String(bytes, StandardCharsets.UTF_8));
    }

    @Implementation
    protected static void onTempAvatarSavedSuccess() {
        record("onTempAvatarSavedSuccess");
    }

    @Implementation
    protected static String getUploadServerUrl() {
        return System.getProperty(UPLOAD_URL);
    }

    /**
     * The engine's real scheme is its own and stays unknown; this one is a SHA-256 hex digest of
     * both values.
     */
    @Implementation
    protected static String getNetDecodeSignature(String bundle_id, String device_token) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((bundle_id + "\n" + device_token).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Implementation
    protected static void setVideoIsReady(boolean isReady) {
        record("setVideoIsReady", isReady);
    }
}
