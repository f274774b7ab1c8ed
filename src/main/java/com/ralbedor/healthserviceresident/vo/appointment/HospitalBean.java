/*
 * Describes one hospital as received in JSON, including booking rules, location, display text and
 * alias names. It is Serializable, so it can be passed on as a whole. Gson fills capitalised
 * fields by their own spelling and lower-case ones through @SerializedName. Only getName guards
 * against null, replacing it with "" and keeping that value; the other getters return what was
 * parsed.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes nicksX, so the list instance it holds must itself
 * be serializable, or writing fails with NotSerializableException.
 */
public class HospitalBean implements Serializable{

    private String Address;
    private boolean CanBook;
    /**
     * Stays 0 when the JSON omits BookDays, because Gson leaves primitive fields at their default.
     */
    @SerializedName("BookDays")
    private int bookDays; //可预约天数

    @SerializedName("CanBookToday")
    private boolean canBookToday; //当天是否可预约


    private String Feature;
    private String GradeDesc;
    private String Id;
    /**
     * Latitude and longitude default to 0.0 when absent, which cannot be told apart from a real
     * zero coordinate.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    private String Name;
    private String Region;
    private int Sn;
    private String Spelling;

    private String CoverUrl;
    private String Intro;

    private String IntroUrl;
    private String OrderDetial;

    private String TicketDetial;

    /**
     * Parsed from the JSON key Nicks; it is null when that key is absent.
     */
    @SerializedName("Nicks")
    private List<String> nicksX;

    public List<String> getNicksX() {
        return nicksX;
    }

    public void setNicksX(List<String> nicksX) {
        this.nicksX = nicksX;
    }

    public int getSn() {
        return Sn;
    }

    public void setSn(int Sn) {
        this.Sn = Sn;
    }

    public boolean isCanBook() {
        return CanBook;
    }

    public void setCanBook(boolean CanBook) {
        this.CanBook = CanBook;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * After this runs, Name holds "" instead of null, which also changes what a later
     * serialization writes.
     */
    public String getName() {
        if (Name==null){
            Name ="";
        }
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGradeDesc() {
        return GradeDesc;
    }

    public void setGradeDesc(String GradeDesc) {
        this.GradeDesc = GradeDesc;
    }

    public String getSpelling() {
        return Spelling;
    }

    public void setSpelling(String Spelling) {
        this.Spelling = Spelling;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double Latitude) {
        this.latitude = Latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double Longitude) {
        this.longitude = Longitude;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String CoverUrl) {
        this.CoverUrl = CoverUrl;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getIntroUrl() {
        return IntroUrl;
    }

    public void setIntroUrl(String IntroUrl) {
        this.IntroUrl = IntroUrl;
    }

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String Feature) {
        this.Feature = Feature;
    }

    public String getOrderDetial() {
        return OrderDetial;
    }

    public void setOrderDetial(String orderDetial) {
        OrderDetial = orderDetial;
    }

    public String getTicketDetial() {
        return TicketDetial;
    }

    public void setTicketDetial(String ticketDetial) {
        TicketDetial = ticketDetial;
    }

    public int getBookDays() {
        return bookDays;
    }

    public void setBookDays(int bookDays) {
        this.bookDays = bookDays;
    }

    public boolean isCanBookToday() {
        return canBookToday;
    }

    public void setCanBookToday(boolean canBookToday) {
        this.canBookToday = canBookToday;
    }
}
