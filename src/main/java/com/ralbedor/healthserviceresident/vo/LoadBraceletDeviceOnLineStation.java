/*
 * Holds a device's online flag and last-active time exactly as given. The time stays an unparsed
 * string and the flag defaults to false.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 手环设备的在线状态和最后激活时间
 */
public class LoadBraceletDeviceOnLineStation {

	private boolean IsOnline;
	private String LastTime;

	public boolean isIsOnline() {
		return IsOnline;
	}

	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}

	public String getLastTime() {
		return LastTime;
	}

	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}
}
