/*
 * Builds the request for previewing a signing agreement, using setter-only fields. It reuses the
 * package-tree and member types of the signing submission. The setters for GroupId, FromTime and
 * ToTime are named setGroup_id, setFromtime and setTotime, so search for those names when tracing
 * callers.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.vo.signservice.HSESubmitSignServicePackage;
import com.ralbedor.healthserviceresident.vo.signservice.SignedMemberModel;

import java.util.List;

/**
 * 查看签约协议的请求数据
 */
public class ViewAgreementParams {

    private String GroupId;
    private String FromTime;
    private String ToTime;
    private String Uid;
    private String AgreementTemplateId;
    private String SignForm;//PERSONAL 或 FAMILY
    private String FirstPartySignName;
    private String SecondPartySignName;
    /**
     * Stores the caller's list reference, not a copy. Changes made to that list after this call
     * are part of the request.
     */
    private List<HSESubmitSignServicePackage> Packages;
    /**
     * Like Packages, this keeps the list passed in and does not copy it.
     */
    private List<SignedMemberModel> Members;

    public void setGroup_id(String group_id) {
        GroupId = group_id;
    }

    public void setFromtime(String fromtime) {
        FromTime = fromtime;
    }

    public void setTotime(String totime) {
        ToTime = totime;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setAgreementTemplateId(String agreementTemplateId) {
        AgreementTemplateId = agreementTemplateId;
    }

    public void setSignForm(String signForm) {
        SignForm = signForm;
    }

    public void setFirstPartySignName(String firstPartySignName) {
        FirstPartySignName = firstPartySignName;
    }

    public void setSecondPartySignName(String secondPartySignName) {
        SecondPartySignName = secondPartySignName;
    }

    public void setPackages(List<HSESubmitSignServicePackage> packages) {
        Packages = packages;
    }

    public void setMembers(List<SignedMemberModel> members) {
        Members = members;
    }
}
