/*
 * Holds sign information: the UID, a server group id, a from/to span, two money amounts, the sign
 * type, channel and form, the two party sign names, a guide doctor id, and lists of packages and
 * members. Every getter returns the field as stored and every setter overwrites it, with no
 * defaults or checks, so unset Strings and lists stay null.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.util.List;

public class CreateHSESignInfo {
    private String UID;
    private String ServerGroupId;
    /**
     * FromTime and ToTime are plain Strings, and no order between them is checked here.
     */
    private String FromTime;
    private String ToTime;
    /**
     * Money and CurrentMoney are Strings, so nothing here parses, rounds or compares them, and any
     * format is kept as given.
     */
    private String Money;
    private String CurrentMoney;
    private String SignType;
    private String SignChannel;
    private String SignForm;
    private String FirstPartySignName;
    private String SecondPartySignName;
    private String GuideDoctorId;
    /**
     * The lists are stored by reference. setPackages and setMembers keep the caller's list, and
     * getPackages and getMembers hand back that same list, so changes made on either side show up
     * in this object.
     */
    private List<HSESubmitSignServicePackage> Packages;
    private List<SignedMemberModel> Members;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getServerGroupId() {
        return ServerGroupId;
    }

    public void setServerGroupId(String serverGroupId) {
        ServerGroupId = serverGroupId;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getCurrentMoney() {
        return CurrentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        CurrentMoney = currentMoney;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getSignChannel() {
        return SignChannel;
    }

    public void setSignChannel(String signChannel) {
        SignChannel = signChannel;
    }

    public String getSignForm() {
        return SignForm;
    }

    public void setSignForm(String signForm) {
        SignForm = signForm;
    }

    public String getFirstPartySignName() {
        return FirstPartySignName;
    }

    public void setFirstPartySignName(String firstPartySignName) {
        FirstPartySignName = firstPartySignName;
    }

    public String getSecondPartySignName() {
        return SecondPartySignName;
    }

    public void setSecondPartySignName(String secondPartySignName) {
        SecondPartySignName = secondPartySignName;
    }

    public List<HSESubmitSignServicePackage> getPackages() {
        return Packages;
    }

    public void setPackages(List<HSESubmitSignServicePackage> packages) {
        Packages = packages;
    }

    public List<SignedMemberModel> getMembers() {
        return Members;
    }

    public void setMembers(List<SignedMemberModel> members) {
        Members = members;
    }

    public String getGuideDoctorId() {
        return GuideDoctorId;
    }

    public void setGuideDoctorId(String guideDoctorId) {
        GuideDoctorId = guideDoctorId;
    }
}
