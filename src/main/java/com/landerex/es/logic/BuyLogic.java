/*
 * Runs each purchase through Billing and forwards the resulting order to the native side for
 * checking, keeping the order sent last until a verdict arrives. A verdict of 0 consumes that
 * order and counts it; any other code leaves the order owned in Billing, where handleLostOrder
 * finds it and sends it again.
 */
package com.landerex.es.logic;

import com.landerex.es.ilogic.IBuyLogic;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.standin.Billing;

/**
 * The game's own IBuyLogic. Each order goes to the native side through
 * JAVACom.notifiyCheckOrderV2, and its verdict comes back through backCheckData.
 */
public class BuyLogic implements IBuyLogic {
	private final Billing billing;
	private String uid = "";
	/**
	 * The order awaiting a verdict, or null when none is waiting; each send replaces it, so a
	 * verdict applies to the most recent order sent.
	 */
	private Billing.Order lastSent;
	private int buyCount = 0;

	public BuyLogic(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void buyPro(final String proId) {
		// The uid set earlier through setUid goes with the purchase; BuyLogicTest finds it as
		// developerPayload inside the order's signed data.
		billing.purchase(proId, uid, new Billing.PurchaseListener() {
			@Override
			public void onPurchase(int responseCode, Billing.Order order) {
				// With no order the purchase did not complete, but the native side still gets the
				// product and Billing's response code.
				if (order == null) {
					JAVACom.notifiyCheckOrderV2(null, null, proId, responseCode);
				} else {
					send(order);
				}
			}
		});
	}

	private void send(Billing.Order order) {
		lastSent = order;
		JAVACom.notifiyCheckOrderV2(order.signedData, order.signature, order.productId, Billing.OK);
	}

	/**
	 * The native side's verdict on the order sent last: 0 verified, so it is consumed and counted;
	 * any other keeps it owned, to be sent again by handleLostOrder.
	 */
	@Override
	public void backCheckData(int code) {
		// Because lastSent is cleared after a consume, a repeated 0 neither consumes nor counts
		// twice.
		if (code == 0 && lastSent != null) {
			billing.consume(lastSent);
			lastSent = null;
			buyCount++;
		}
	}

	@Override
	public void handleLostOrder() {
		// Orders stay owned until consumed, so one that was refused, or whose verdict never came,
		// is sent again here.
		for (Billing.Order order : billing.getOwnedOrders()) {
			send(order);
		}
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public int getBuyCount() {
		return buyCount;
	}
}
