/*
 * Collects a target DeviceId with several setting and command values, all held as strings with no
 * checks. Each field is null until set, and any text, including an empty string, is stored as
 * given.
 */
package com.ralbedor.healthserviceresident.vo;

public class SendOrderBean {

	private String DeviceId;
	/**
	 * CRSet, PowerOff, Reset and FindDeviceSet are strings rather than booleans or numbers, so
	 * callers decide the text each one carries.
	 */
	private String CRSet;
	private String MonitorPhoneNum;
	private String PowerOff;
	private String Reset;
	private String FindDeviceSet;

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String DeviceId) {
		this.DeviceId = DeviceId;
	}

	public String getCRSet() {
		return CRSet;
	}

	public void setCRSet(String CRSet) {
		this.CRSet = CRSet;
	}

	public String getMonitorPhoneNum() {
		return MonitorPhoneNum;
	}

	public void setMonitorPhoneNum(String MonitorPhoneNum) {
		this.MonitorPhoneNum = MonitorPhoneNum;
	}

	public String getPowerOff() {
		return PowerOff;
	}

	public void setPowerOff(String PowerOff) {
		this.PowerOff = PowerOff;
	}

	public String getReset() {
		return Reset;
	}

	public void setReset(String Reset) {
		this.Reset = Reset;
	}

	public String getFindDeviceSet() {
		return FindDeviceSet;
	}

	public void setFindDeviceSet(String FindDeviceSet) {
		this.FindDeviceSet = FindDeviceSet;
	}
}
