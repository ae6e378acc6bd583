/*
 * buyPro starts a purchase, backCheckData takes its native verdict, and handleLostOrder resends
 * orders left unconfirmed.
 */
package com.landerex.es.ilogic;

/**
 * The purchase calls that JAVACom hands on. setUid and getBuyCount run on the caller's thread.
 */
public interface IBuyLogic {
	void buyPro(String proId);

	void backCheckData(int code);

	void handleLostOrder();

	void setUid(String uid);

	int getBuyCount();
}
