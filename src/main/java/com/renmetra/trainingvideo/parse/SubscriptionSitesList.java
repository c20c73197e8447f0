/*
 * Collects subscription receipts and success messages as two lists, each growing by one entry per
 * setter call, null values included.
 */
package com.renmetra.trainingvideo.parse;

import java.util.ArrayList;

public class SubscriptionSitesList {

	// ===========================================================
	// fields
	// ===========================================================

	private ArrayList<String> sub_id = new ArrayList<String>();
	private ArrayList<String> sub_msg = new ArrayList<String>();

	// ===========================================================
	// Getters
	// ===========================================================

	public ArrayList<String> getSubscribeId() {
		return sub_id;
	}

	/**
	 * Appends without any check, so null or empty values become entries and the list's length
	 * always equals the number of calls.
	 */
	public void setSubscribeId(String sub_id) {

		this.sub_id.add(sub_id);

	}

	public ArrayList<String> getSubscribeMsg() {
		return sub_msg;
	}

	public void setSubscribeMsg(String sub_msg) {
		this.sub_msg.add(sub_msg);

	}

}
