/*
 * Models a service package together with its nested price history as three levels of mutable
 * beans: the outer package, a list of bag history entries, and inside each entry a list of item
 * history entries. Data reaches the inner levels only through the two list fields. The inner types
 * hold id fields such as SERVICE_BAG_ID and HISTORY_BAG_ID, but nothing here ties those to the
 * parent's values. Each member is a plain field with a direct getter and setter, and no method
 * validates, copies or computes anything.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.util.List;

public class ListSignServicePriceItems {

    private String CREATE_USER_ID;
    /**
     * DELETE_FLAG and ENABLE_FLAG are primitive booleans, so a package built without them reads
     * false for both.
     */
    private boolean DELETE_FLAG;
    private String DESCRIPTION;
    private boolean ENABLE_FLAG;
    /**
     * HISTORY_PACKAGE_ID is the only top-level field that HSEServicePackage lacks; the other
     * package fields repeat that class name for name.
     */
    private String HISTORY_PACKAGE_ID;
    private String INSTITUTION_ID;
    private String ITEM_LEVEL;
    private String LIMITED_CODE;
    private String NAME;
    private String PROTOCAL_ID;
    private String SERVICE_PACKAGE_ID;
    private String VALIDITY_FROM;
    private String VALIDITY_TO;
    private String VERSION_NO;

    private String SIGN_FORM;//签约包适用对象
    /**
     * The month limits and the renewal conditions are strings, as in HSEServicePackage, and
     * nothing here checks that the minimum is no greater than the maximum.
     */
    private String SIGN_MIN_MONTHS;//最少签约期(月）
    private String SIGN_MAX_MONTHS;//最多签约期（月）
    private String SIGN_MONTH_CONDITION;//签约包续约时间控制条件-月
    private String SIGN_YEAR_CONDITION;//签约包续约时间控制条件-年
    private String SIGN_YEAR_AHEAD;//签约包年提前时间年


    /**
     * Null until setHSEServicebagshistoryList is called. The setter stores the caller's list
     * reference and the getter returns that same list, so adding to or removing from the returned
     * list changes this object's contents.
     */
    private List<HSEServicebagshistoryListBean> HSEServicebagshistoryList;

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public boolean isDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(boolean DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public boolean isENABLE_FLAG() {
        return ENABLE_FLAG;
    }

    public void setENABLE_FLAG(boolean ENABLE_FLAG) {
        this.ENABLE_FLAG = ENABLE_FLAG;
    }

    public String getHISTORY_PACKAGE_ID() {
        return HISTORY_PACKAGE_ID;
    }

    public void setHISTORY_PACKAGE_ID(String HISTORY_PACKAGE_ID) {
        this.HISTORY_PACKAGE_ID = HISTORY_PACKAGE_ID;
    }

    public String getINSTITUTION_ID() {
        return INSTITUTION_ID;
    }

    public void setINSTITUTION_ID(String INSTITUTION_ID) {
        this.INSTITUTION_ID = INSTITUTION_ID;
    }

    public String getITEM_LEVEL() {
        return ITEM_LEVEL;
    }

    public void setITEM_LEVEL(String ITEM_LEVEL) {
        this.ITEM_LEVEL = ITEM_LEVEL;
    }

    public String getLIMITED_CODE() {
        return LIMITED_CODE;
    }

    public void setLIMITED_CODE(String LIMITED_CODE) {
        this.LIMITED_CODE = LIMITED_CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPROTOCAL_ID() {
        return PROTOCAL_ID;
    }

    public void setPROTOCAL_ID(String PROTOCAL_ID) {
        this.PROTOCAL_ID = PROTOCAL_ID;
    }

    public String getSERVICE_PACKAGE_ID() {
        return SERVICE_PACKAGE_ID;
    }

    public void setSERVICE_PACKAGE_ID(String SERVICE_PACKAGE_ID) {
        this.SERVICE_PACKAGE_ID = SERVICE_PACKAGE_ID;
    }

    public String getSIGN_FORM() {
        return SIGN_FORM;
    }

    public void setSIGN_FORM(String SIGN_FORM) {
        this.SIGN_FORM = SIGN_FORM;
    }

    public String getSIGN_MAX_MONTHS() {
        return SIGN_MAX_MONTHS;
    }

    public void setSIGN_MAX_MONTHS(String SIGN_MAX_MONTHS) {
        this.SIGN_MAX_MONTHS = SIGN_MAX_MONTHS;
    }

    public String getSIGN_MIN_MONTHS() {
        return SIGN_MIN_MONTHS;
    }

    public void setSIGN_MIN_MONTHS(String SIGN_MIN_MONTHS) {
        this.SIGN_MIN_MONTHS = SIGN_MIN_MONTHS;
    }

    public String getSIGN_MONTH_CONDITION() {
        return SIGN_MONTH_CONDITION;
    }

    public void setSIGN_MONTH_CONDITION(String SIGN_MONTH_CONDITION) {
        this.SIGN_MONTH_CONDITION = SIGN_MONTH_CONDITION;
    }

    /**
     * Unlike HSEServicePackage, this getter applies no default: it returns null when the value was
     * never set or was set to null, and an empty string stays empty.
     */
    public String getSIGN_YEAR_AHEAD() {
        return SIGN_YEAR_AHEAD;
    }

    public void setSIGN_YEAR_AHEAD(String SIGN_YEAR_AHEAD) {
        this.SIGN_YEAR_AHEAD = SIGN_YEAR_AHEAD;
    }

    public String getSIGN_YEAR_CONDITION() {
        return SIGN_YEAR_CONDITION;
    }

    public void setSIGN_YEAR_CONDITION(String SIGN_YEAR_CONDITION) {
        this.SIGN_YEAR_CONDITION = SIGN_YEAR_CONDITION;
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

    public String getVERSION_NO() {
        return VERSION_NO;
    }

    public void setVERSION_NO(String VERSION_NO) {
        this.VERSION_NO = VERSION_NO;
    }

    public List<HSEServicebagshistoryListBean> getHSEServicebagshistoryList() {
        return HSEServicebagshistoryList;
    }

    public void setHSEServicebagshistoryList(List<HSEServicebagshistoryListBean> HSEServicebagshistoryList) {
        this.HSEServicebagshistoryList = HSEServicebagshistoryList;
    }

    /**
     * One bag history entry within the package. Because it is a non-static inner class, each
     * instance needs an enclosing ListSignServicePriceItems to be created, written outer.new
     * HSEServicebagshistoryListBean() outside the class, and it keeps a hidden reference to that
     * outer object.
     */
    public class HSEServicebagshistoryListBean {

        private String BREIF;
        private String CREATE_USER_ID;
        /**
         * Bag-level CURRENT_PRICE and PRICE are int, so they hold whole numbers only, while the
         * item level below uses double; a value such as 12.5 fits an item but not a bag.
         */
        private int CURRENT_PRICE;
        private boolean DELETE_FLAG;
        private boolean ENABLE_FLAG;
        private String HISTORY_BAG_ID;
        private String INSTITUTION_ID;
        private String NAME;
        private int PRICE;
        private String PRICE_CODE;
        private String PRICE_LEVEL;
        /**
         * REQUIRED, DELETE_FLAG and ENABLE_FLAG are primitive flags, so they read false on any
         * entry where they were never set.
         */
        private boolean REQUIRED;
        private String SERVICE_BAG_ID;
        private String VALIDITY_FROM;
        private String VALIDITY_TO;
        private String VERSION_NO;


        /**
         * Same ownership as the package-level list: null until set, then stored and returned by
         * reference with no copy, so edits through the getter's result change this entry.
         */
        private List<HSEServiceItemHistoryListBean> HSEServiceItemHistoryList;

        public String getBREIF() {
            return BREIF;
        }

        public void setBREIF(String BREIF) {
            this.BREIF = BREIF;
        }

        public String getCREATE_USER_ID() {
            return CREATE_USER_ID;
        }

        public void setCREATE_USER_ID(String CREATE_USER_ID) {
            this.CREATE_USER_ID = CREATE_USER_ID;
        }

        public int getCURRENT_PRICE() {
            return CURRENT_PRICE;
        }

        public void setCURRENT_PRICE(int CURRENT_PRICE) {
            this.CURRENT_PRICE = CURRENT_PRICE;
        }

        public boolean isDELETE_FLAG() {
            return DELETE_FLAG;
        }

        public void setDELETE_FLAG(boolean DELETE_FLAG) {
            this.DELETE_FLAG = DELETE_FLAG;
        }

        public boolean isENABLE_FLAG() {
            return ENABLE_FLAG;
        }

        public void setENABLE_FLAG(boolean ENABLE_FLAG) {
            this.ENABLE_FLAG = ENABLE_FLAG;
        }

        public String getHISTORY_BAG_ID() {
            return HISTORY_BAG_ID;
        }

        public void setHISTORY_BAG_ID(String HISTORY_BAG_ID) {
            this.HISTORY_BAG_ID = HISTORY_BAG_ID;
        }

        public String getINSTITUTION_ID() {
            return INSTITUTION_ID;
        }

        public void setINSTITUTION_ID(String INSTITUTION_ID) {
            this.INSTITUTION_ID = INSTITUTION_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public int getPRICE() {
            return PRICE;
        }

        public void setPRICE(int PRICE) {
            this.PRICE = PRICE;
        }

        public String getPRICE_CODE() {
            return PRICE_CODE;
        }

        public void setPRICE_CODE(String PRICE_CODE) {
            this.PRICE_CODE = PRICE_CODE;
        }

        public String getPRICE_LEVEL() {
            return PRICE_LEVEL;
        }

        public void setPRICE_LEVEL(String PRICE_LEVEL) {
            this.PRICE_LEVEL = PRICE_LEVEL;
        }

        public boolean isREQUIRED() {
            return REQUIRED;
        }

        public void setREQUIRED(boolean REQUIRED) {
            this.REQUIRED = REQUIRED;
        }

        public String getSERVICE_BAG_ID() {
            return SERVICE_BAG_ID;
        }

        public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
            this.SERVICE_BAG_ID = SERVICE_BAG_ID;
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

        public String getVERSION_NO() {
            return VERSION_NO;
        }

        public void setVERSION_NO(String VERSION_NO) {
            this.VERSION_NO = VERSION_NO;
        }

        public List<HSEServiceItemHistoryListBean> getHSEServiceItemHistoryList() {
            return HSEServiceItemHistoryList;
        }

        public void setHSEServiceItemHistoryList(List<HSEServiceItemHistoryListBean> HSEServiceItemHistoryList) {
            this.HSEServiceItemHistoryList = HSEServiceItemHistoryList;
        }

        /**
         * One item history entry. It is itself non-static inside HSEServicebagshistoryListBean, so
         * creating one needs a bag entry, and through that entry the package, as enclosing
         * instances, written bag.new HSEServiceItemHistoryListBean(). Each item therefore keeps
         * the whole chain of outer objects reachable.
         */
        public class HSEServiceItemHistoryListBean {

            private String BRIEF;
            /**
             * CURRENT_PRICE and PRICE are double here, so fractional amounts such as 12.5 are
             * kept, although binary doubles hold decimal fractions like 0.1 only approximately.
             */
            private double CURRENT_PRICE;
            private boolean DELETE_FALG;
            private boolean ENABLE_FLAG;
            /**
             * HISTORY_BAG_ID and SERVICE_BAG_ID are repeated on each item, and nothing in these
             * classes checks that they match the values on the enclosing bag entry.
             */
            private String HISTORY_BAG_ID;
            private String HISTORY_ITEM_ID;
            private String NAME;
            private double PRICE;
            private String PRICE_CODE;
            private String PRICE_LEVEL;//服务项费用类别
            private boolean REQUIRED;
            /**
             * SEQ is a String, so ordering by it as a string puts "10" before "9"; numeric order
             * needs parsing first.
             */
            private String SEQ;
            private String SERVICE_BAG_ID;
            private String SERVICE_ITEM_ID;
            /**
             * The accessors follow this field name exactly, getVALIDITYTO and setVALIDITYTO,
             * unlike the VALIDITY_TO accessors on the package and bag levels.
             */
            private String VALIDITYTO;
            private String VALIDITY_FROM;
            private String VERSION_NO;
            /**
             * No other level has this field, and it starts false. Under JavaBeans naming,
             * isServiceType() and setServiceType() expose it as the property serviceType, so its
             * accessors, unlike the other fields' accessors, do not repeat the field name.
             */
            private boolean isServiceType;

            public String getBRIEF() {
                return BRIEF;
            }

            public void setBRIEF(String BRIEF) {
                this.BRIEF = BRIEF;
            }

            public double getCURRENT_PRICE() {
                return CURRENT_PRICE;
            }

            public void setCURRENT_PRICE(double CURRENT_PRICE) {
                this.CURRENT_PRICE = CURRENT_PRICE;
            }

            public boolean isDELETE_FALG() {
                return DELETE_FALG;
            }

            public void setDELETE_FALG(boolean DELETE_FALG) {
                this.DELETE_FALG = DELETE_FALG;
            }

            public boolean isENABLE_FLAG() {
                return ENABLE_FLAG;
            }

            public void setENABLE_FLAG(boolean ENABLE_FLAG) {
                this.ENABLE_FLAG = ENABLE_FLAG;
            }

            public String getHISTORY_BAG_ID() {
                return HISTORY_BAG_ID;
            }

            public void setHISTORY_BAG_ID(String HISTORY_BAG_ID) {
                this.HISTORY_BAG_ID = HISTORY_BAG_ID;
            }

            public String getHISTORY_ITEM_ID() {
                return HISTORY_ITEM_ID;
            }

            public void setHISTORY_ITEM_ID(String HISTORY_ITEM_ID) {
                this.HISTORY_ITEM_ID = HISTORY_ITEM_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public double getPRICE() {
                return PRICE;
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

            public boolean isREQUIRED() {
                return REQUIRED;
            }

            public void setREQUIRED(boolean REQUIRED) {
                this.REQUIRED = REQUIRED;
            }

            public String getSEQ() {
                return SEQ;
            }

            public void setSEQ(String SEQ) {
                this.SEQ = SEQ;
            }

            public String getSERVICE_ITEM_ID() {
                return SERVICE_ITEM_ID;
            }

            public void setSERVICE_ITEM_ID(String SERVICE_ITEM_ID) {
                this.SERVICE_ITEM_ID = SERVICE_ITEM_ID;
            }

            public String getVALIDITYTO() {
                return VALIDITYTO;
            }

            public void setVALIDITYTO(String VALIDITYTO) {
                this.VALIDITYTO = VALIDITYTO;
            }

            public String getVALIDITY_FROM() {
                return VALIDITY_FROM;
            }

            public void setVALIDITY_FROM(String VALIDITY_FROM) {
                this.VALIDITY_FROM = VALIDITY_FROM;
            }

            public String getVERSION_NO() {
                return VERSION_NO;
            }

            public void setVERSION_NO(String VERSION_NO) {
                this.VERSION_NO = VERSION_NO;
            }

            public boolean isServiceType() {
                return isServiceType;
            }

            public void setServiceType(boolean serviceType) {
                isServiceType = serviceType;
            }

            public String getSERVICE_BAG_ID() {
                return SERVICE_BAG_ID;
            }

            public void setSERVICE_BAG_ID(String SERVICE_BAG_ID) {
                this.SERVICE_BAG_ID = SERVICE_BAG_ID;
            }

            public String getPRICE_LEVEL() {
                return PRICE_LEVEL;
            }

            public void setPRICE_LEVEL(String PRICE_LEVEL) {
                this.PRICE_LEVEL = PRICE_LEVEL;
            }
        }
    }
}
