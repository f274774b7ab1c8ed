/*
 * Describes a service bag with its name, brief, price code, prices, flags, validity range, price
 * level, version, creator, institution and a list of ServiceItemListBean items. The bag and each
 * item are plain field holders. The only computed values are the item prices, which are rounded to
 * two decimals each time they are read while the stored doubles keep full precision. Bag prices
 * are int and returned unchanged. Items also carry two booleans, isCheck and isServiceType, that
 * the bag does not have.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.util.List;

public class HSEServiceBag {

    private String SERVICE_BAG_ID;
    private String NAME;
    private String BREIF;
    private String PRICE_CODE;
    /**
     * PRICE and CURRENT_PRICE are ints, so bag-level prices hold whole numbers only and get no
     * rounding, unlike the item prices.
     */
    private int PRICE;
    private int CURRENT_PRICE;
    private boolean REQUIRED;
    private String VALIDITY_FROM;
    private String VALIDITY_TO;
    /**
     * Boolean flags default to false, so a bag whose flags are never set reads as neither
     * required, enabled nor deleted.
     */
    private boolean ENABLE_FLAG;
    private boolean DELETE_FLAG;
    private String PRICE_LEVEL;
    private String VERSION_NO;
    private String CREATE_USER_ID;
    private String INSTITUTION_ID;
    /**
     * Stored by reference: the getter returns the same list the setter received, and it stays null
     * until set.
     */
    private List<ServiceItemListBean> ServiceItemList;

    public String getSERVICE_BAG_ID() {
        return SERVICE_BAG_ID;
    }

    public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
        this.SERVICE_BAG_ID = SERVICE_BAG_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getBREIF() {
        return BREIF;
    }

    public void setBREIF(String BREIF) {
        this.BREIF = BREIF;
    }

    public String getPRICE_CODE() {
        return PRICE_CODE;
    }

    public void setPRICE_CODE(String PRICE_CODE) {
        this.PRICE_CODE = PRICE_CODE;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public int getCURRENT_PRICE() {
        return CURRENT_PRICE;
    }

    public void setCURRENT_PRICE(int CURRENT_PRICE) {
        this.CURRENT_PRICE = CURRENT_PRICE;
    }

    public boolean isREQUIRED() {
        return REQUIRED;
    }

    public void setREQUIRED(boolean REQUIRED) {
        this.REQUIRED = REQUIRED;
    }

    public String getVALIDITY_FROM() {
        return VALIDITY_FROM;
    }

    public void setVALIDITY_FROM(String VALIDITY_FROM) {
        this.VALIDITY_FROM = VALIDITY_FROM;
    }

    public String getVALIDITY_TO() {
        return VALIDITY_TO;
    }

    public void setVALIDITY_TO(String VALIDITY_TO) {
        this.VALIDITY_TO = VALIDITY_TO;
    }

    public boolean isENABLE_FLAG() {
        return ENABLE_FLAG;
    }

    public void setENABLE_FLAG(boolean ENABLE_FLAG) {
        this.ENABLE_FLAG = ENABLE_FLAG;
    }

    public boolean isDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(boolean DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getPRICE_LEVEL() {
        return PRICE_LEVEL;
    }

    public void setPRICE_LEVEL(String PRICE_LEVEL) {
        this.PRICE_LEVEL = PRICE_LEVEL;
    }

    public String getVERSION_NO() {
        return VERSION_NO;
    }

    public void setVERSION_NO(String VERSION_NO) {
        this.VERSION_NO = VERSION_NO;
    }

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public String getINSTITUTION_ID() {
        return INSTITUTION_ID;
    }

    public void setINSTITUTION_ID(String INSTITUTION_ID) {
        this.INSTITUTION_ID = INSTITUTION_ID;
    }

    public List<ServiceItemListBean> getServiceItemList() {
        return ServiceItemList;
    }

    public void setServiceItemList(List<ServiceItemListBean> ServiceItemList) {
        this.ServiceItemList = ServiceItemList;
    }

    /**
     * A non-static inner class, so each item holds a reference to an enclosing HSEServiceBag, and
     * code outside the class must create one as bag.new ServiceItemListBean().
     */
    public class ServiceItemListBean {

        private String SERVICE_ITEM_ID;
        private String NAME;
        private double PRICE;
        private String PRICE_CODE;
        private String BRIEF;
        private String SEQ;
        private boolean REQUIRED;
        private double CURRENT_PRICE;
        private String VALIDITY_FROM;
        /**
         * Spelled VALIDITYTO, unlike the bag's VALIDITY_TO, so the accessor names differ between
         * the two levels.
         */
        private String VALIDITYTO;
        private boolean ENABLE_FLAG;
        /**
         * DELETE_FALG keeps that spelling in its accessors, isDELETE_FALG and setDELETE_FALG,
         * while the bag uses DELETE_FLAG.
         */
        private boolean DELETE_FALG;
        private String SERVICE_BAG_ID;
        private String VERSION_NO;
        private String PRICE_LEVEL;

        /**
         * isCheck and isServiceType start false and exist only on items. Their accessors are named
         * isCheck/setCheck and isServiceType/setServiceType.
         */
        private boolean isCheck;
        private boolean isServiceType;

        public String getSERVICE_ITEM_ID() {
            return SERVICE_ITEM_ID;
        }

        public void setSERVICE_ITEM_ID(String SERVICE_ITEM_ID) {
            this.SERVICE_ITEM_ID = SERVICE_ITEM_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public double getPRICE() {

            // Rounds to two decimals on every read. Math.round turns PRICE * 100 into the nearest
            // long, which is then divided by 100 as a double. For example, 3.14159 gives 314.159,
            // then 314, then 3.14, and 19.996 gives 1999.6, then 2000, then 20.0. The field itself
            // is not changed, so setPRICE followed by getPRICE can return a different value.
            return (double) (Math.round(PRICE * 100)) / 100;


        }

        public void setPRICE(double PRICE) {
            this.PRICE = PRICE;
        }

        public String getPRICE_CODE() {
            return PRICE_CODE;
        }

        public void setPRICE_CODE(String PRICE_CODE) {
            this.PRICE_CODE = PRICE_CODE;
        }

        public String getBRIEF() {
            return BRIEF;
        }

        public void setBRIEF(String BRIEF) {
            this.BRIEF = BRIEF;
        }

        public String getSEQ() {
            return SEQ;
        }

        public void setSEQ(String SEQ) {
            this.SEQ = SEQ;
        }

        public boolean isREQUIRED() {
            return REQUIRED;
        }

        public void setREQUIRED(boolean REQUIRED) {
            this.REQUIRED = REQUIRED;
        }

        public double getCURRENT_PRICE() {
            // Same two-decimal rounding as getPRICE: a stored 9.999 reads as 10.0 because 999.9
            // rounds to 1000, while the field keeps 9.999.
            return (double) (Math.round(CURRENT_PRICE * 100)) / 100;
        }

        public void setCURRENT_PRICE(double CURRENT_PRICE) {
            this.CURRENT_PRICE = CURRENT_PRICE;
        }

        public String getVALIDITY_FROM() {
            return VALIDITY_FROM;
        }

        public void setVALIDITY_FROM(String VALIDITY_FROM) {
            this.VALIDITY_FROM = VALIDITY_FROM;
        }

        public String getVALIDITYTO() {
            return VALIDITYTO;
        }

        public void setVALIDITYTO(String VALIDITYTO) {
            this.VALIDITYTO = VALIDITYTO;
        }

        public boolean isENABLE_FLAG() {
            return ENABLE_FLAG;
        }

        public void setENABLE_FLAG(boolean ENABLE_FLAG) {
            this.ENABLE_FLAG = ENABLE_FLAG;
        }

        public boolean isDELETE_FALG() {
            return DELETE_FALG;
        }

        public void setDELETE_FALG(boolean DELETE_FALG) {
            this.DELETE_FALG = DELETE_FALG;
        }

        public String getSERVICE_BAG_ID() {
            return SERVICE_BAG_ID;
        }

        public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
            this.SERVICE_BAG_ID = SERVICE_BAG_ID;
        }

        public String getVERSION_NO() {
            return VERSION_NO;
        }

        public void setVERSION_NO(String VERSION_NO) {
            this.VERSION_NO = VERSION_NO;
        }

        public String getPRICE_LEVEL() {
            return PRICE_LEVEL;
        }

        public void setPRICE_LEVEL(String PRICE_LEVEL) {
            this.PRICE_LEVEL = PRICE_LEVEL;
        }

        public boolean isServiceType() {
            return isServiceType;
        }

        public void setServiceType(boolean serviceType) {
            isServiceType = serviceType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

}
