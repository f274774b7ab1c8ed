/*
 * Response wrapper for card creation. The created card sits in the nested Results object with its
 * id, identity number and phone.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 申领电子健康卡的返回数据：Results 为建好的卡（Id 形如 "vuid:序号"）
 */
public class CreateCardBean {

    private ResultsBean Results;

    public ResultsBean getResults() {
        return Results;
    }

    public void setResults(ResultsBean results) {
        Results = results;
    }

    /**
     * Static, so it can be instantiated without an enclosing CreateCardBean.
     */
    public static class ResultsBean {
        private String Id;
        private String IdCard;
        private String Phone;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }
}
