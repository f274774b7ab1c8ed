/*
 * Holds one location record with the same fields, types and accessors as GetNewesLocation, but as
 * a separate class. A change to one does not carry over to the other, and values must be copied
 * field by field between them. Nothing here parses or checks what it stores.
 */
package com.ralbedor.healthserviceresident.vo;

public class ListLocationByTime {

	/**
	 * Doubles default to 0.0, so an unset ALTITUDE, DIRECTION, ELECTRICITY or SPEED reads the same
	 * as a real zero reading.
	 */
	private double ALTITUDE;
	private double BASE_STATION_NUMBER;
	private String CONNECT_STATION;
	private String CONNECT_STATION_TA;
	private String CREATE_TIME;
	private String DEVICE_ID;
	private double DIRECTION;
	private double ELECTRICITY;
	private double GSM_SIGNAL_doubleENSITY;
	/**
	 * An unset flag reads false.
	 */
	private boolean IS_LOCATION;
	/**
	 * Latitude and longitude stay strings, so callers must parse them and cope with null or
	 * malformed text.
	 */
	private String LATITUDE;
	private String LONGITUDE;
	private String MCC_CODE;
	private String MNC_NET_NUMBER;
	private String NEARBY_BASE_STATION;
	/**
	 * This count is a double, so converting it to int truncates; for example, 7.6 becomes 7.
	 */
	private double SATELLITE_NUMBER;
	private double SPEED;
	/**
	 * The submission date and time are split into two strings, separate from CREATE_TIME, and are
	 * never combined or validated here.
	 */
	private String SUBMIT_DATE;
	private String SUBMIT_TIME;
	private String TERMINAL_STATE;
	private String USER_ID;

	public double getALTITUDE() {
		return ALTITUDE;
	}

	public void setALTITUDE(double ALTITUDE) {
		this.ALTITUDE = ALTITUDE;
	}

	public double getBASE_STATION_NUMBER() {
		return BASE_STATION_NUMBER;
	}

	public void setBASE_STATION_NUMBER(double BASE_STATION_NUMBER) {
		this.BASE_STATION_NUMBER = BASE_STATION_NUMBER;
	}

	public String getCONNECT_STATION() {
		return CONNECT_STATION;
	}

	public void setCONNECT_STATION(String CONNECT_STATION) {
		this.CONNECT_STATION = CONNECT_STATION;
	}

	public String getCONNECT_STATION_TA() {
		return CONNECT_STATION_TA;
	}

	public void setCONNECT_STATION_TA(String cONNECT_STATION_TA) {
		// The parameter's lower-case first letter is what separates it from the field, so the bare
		// name on the left is the field. Renaming the parameter to CONNECT_STATION_TA without
		// adding this. would leave the field unchanged.
		CONNECT_STATION_TA = cONNECT_STATION_TA;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String CREATE_TIME) {
		this.CREATE_TIME = CREATE_TIME;
	}

	public String getDEVICE_ID() {
		return DEVICE_ID;
	}

	public void setDEVICE_ID(String DEVICE_ID) {
		this.DEVICE_ID = DEVICE_ID;
	}

	public double getDIRECTION() {
		return DIRECTION;
	}

	public void setDIRECTION(double DIRECTION) {
		this.DIRECTION = DIRECTION;
	}

	public double getELECTRICITY() {
		return ELECTRICITY;
	}

	public void setELECTRICITY(double ELECTRICITY) {
		this.ELECTRICITY = ELECTRICITY;
	}

	public double getGSM_SIGNAL_doubleENSITY() {
		return GSM_SIGNAL_doubleENSITY;
	}

	public void setGSM_SIGNAL_doubleENSITY(double GSM_SIGNAL_doubleENSITY) {
		this.GSM_SIGNAL_doubleENSITY = GSM_SIGNAL_doubleENSITY;
	}

	public boolean isIS_LOCATION() {
		return IS_LOCATION;
	}

	public void setIS_LOCATION(boolean IS_LOCATION) {
		this.IS_LOCATION = IS_LOCATION;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String LATITUDE) {
		this.LATITUDE = LATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String LONGITUDE) {
		this.LONGITUDE = LONGITUDE;
	}

	public String getMCC_CODE() {
		return MCC_CODE;
	}

	public void setMCC_CODE(String MCC_CODE) {
		this.MCC_CODE = MCC_CODE;
	}

	public String getMNC_NET_NUMBER() {
		return MNC_NET_NUMBER;
	}

	public void setMNC_NET_NUMBER(String MNC_NET_NUMBER) {
		this.MNC_NET_NUMBER = MNC_NET_NUMBER;
	}

	public String getNEARBY_BASE_STATION() {
		return NEARBY_BASE_STATION;
	}

	public void setNEARBY_BASE_STATION(String NEARBY_BASE_STATION) {
		this.NEARBY_BASE_STATION = NEARBY_BASE_STATION;
	}

	public double getSATELLITE_NUMBER() {
		return SATELLITE_NUMBER;
	}

	public void setSATELLITE_NUMBER(double SATELLITE_NUMBER) {
		this.SATELLITE_NUMBER = SATELLITE_NUMBER;
	}

	public double getSPEED() {
		return SPEED;
	}

	public void setSPEED(double SPEED) {
		this.SPEED = SPEED;
	}

	public String getSUBMIT_DATE() {
		return SUBMIT_DATE;
	}

	public void setSUBMIT_DATE(String SUBMIT_DATE) {
		this.SUBMIT_DATE = SUBMIT_DATE;
	}

	public String getSUBMIT_TIME() {
		return SUBMIT_TIME;
	}

	public void setSUBMIT_TIME(String sUBMIT_TIME) {
		// This relies on the same case difference as setCONNECT_STATION_TA to reach the field
		// without this.
		SUBMIT_TIME = sUBMIT_TIME;
	}

	public String getTERMINAL_STATE() {
		return TERMINAL_STATE;
	}

	public void setTERMINAL_STATE(String TERMINAL_STATE) {
		this.TERMINAL_STATE = TERMINAL_STATE;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}
}
