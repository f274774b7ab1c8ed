/*
 * Reports whether the active network is connected. checkNet just delegates, and any exception
 * while querying the connectivity service yields false.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	public static boolean checkNet(Context context){
        return  isNetworkAvailable(context);
	}
	
	public static boolean isNetworkAvailable(Context ctx) {
		boolean isConn = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			isConn = (info != null && info.isConnected());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConn;
	}

}
