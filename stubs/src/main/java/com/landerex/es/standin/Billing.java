/*
 * Stand-in for the store's billing service; billing services are not rebuilt. Every purchase is
 * answered unpaid, USER_CANCELED, unless a test's own call to payNextPurchase has set the next one
 * to pay. A paid purchase makes an order that stays owned, in the app's preferences, until it is
 * consumed. Its signature is a digest of the signed data, not the store's key.
 */
package com.landerex.es.standin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Billing {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static boolean payNext = false;

    public interface PurchaseListener {
        /**
         * order is null unless responseCode is OK.
         */
        void onPurchase(int responseCode, Order order);
    }

    public static class Order {
        public final String orderId;
        public final String productId;
        public final String signedData;
        public final String signature;

        Order(String signedData) throws JSONException {
            JSONObject json = new JSONObject(signedData);
            this.orderId = json.getString("orderId");
            this.productId = json.getString("productId");
            this.signedData = signedData;
            this.signature = sign(signedData);
        }
    }

    private final SharedPreferences owned;

    public Billing(Context context) {
        owned = context.getSharedPreferences("BillingOwnedOrders", Context.MODE_PRIVATE);
    }

    /**
     * For tests only: the next purchase is paid.
     */
    public static void payNextPurchase() {
        payNext = true;
    }

    public void purchase(String productId, String payload, PurchaseListener listener) {
        if (!payNext) {
            listener.onPurchase(USER_CANCELED, null);
            return;
        }
        payNext = false;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", UUID.randomUUID().toString());
            json.put("productId", productId);
            json.put("developerPayload", payload);
            json.put("purchaseTime", System.currentTimeMillis());
            Order order = new Order(json.toString());
            owned.edit().putString(order.orderId, order.signedData).apply();
            listener.onPurchase(OK, order);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Order> getOwnedOrders() {
        List<Order> orders = new ArrayList<>();
        for (Object signedData : owned.getAll().values()) {
            try {
                orders.add(new Order((String) signedData));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return orders;
    }

    public void consume(Order order) {
        owned.edit().remove(order.orderId).apply();
    }

    private static String sign(String signedData) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signedData.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
