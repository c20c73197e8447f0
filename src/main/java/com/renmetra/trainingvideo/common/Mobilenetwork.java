/*
 * Answers connectivity questions from ConnectivityManager. Both checks treat a missing NetworkInfo
 * as not connected, so no active network or no Wi-Fi entry gives false instead of throwing.
 */
package com.renmetra.trainingvideo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Mobilenetwork {

	/** True when any network is connected. */
	public static boolean isOnline(Context context) {
		NetworkInfo info = manager(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when Wi-Fi is connected. */
	public static boolean isWifi(Context context) {
		NetworkInfo info = manager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	private static ConnectivityManager manager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
