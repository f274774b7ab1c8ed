/*
 * Models a two-level department list: each parent group has a code, a name and a Children list of
 * SubDepartment entries. Gson fills these from JSON keys spelled exactly like the fields. Both
 * levels are Serializable because the parent holds the child list, so serializing a group also
 * writes every child. Getters and setters only store and return values, with no null handling.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;
import java.util.List;

public class ScheduleDepartment implements Serializable {
    private String SDEPT_CODE;
    private String SDEPT_NAME;

    public String getSDEPT_CODE() {
        return SDEPT_CODE;
    }

    public void setSDEPT_CODE(String SDEPT_CODE) {
        this.SDEPT_CODE = SDEPT_CODE;
    }

    public String getSDEPT_NAME() {
        return SDEPT_NAME;
    }

    public void setSDEPT_NAME(String SDEPT_NAME) {
        this.SDEPT_NAME = SDEPT_NAME;
    }

    /**
     * Returns null when the JSON has no Children key, so callers that iterate it need their own
     * check.
     */
    public List<SubDepartment> getChildren() {
        return Children;
    }

    public void setChildren(List<SubDepartment> Children) {
        this.Children = Children;
    }

    private List<SubDepartment> Children;

    /**
     * Declared static so Gson can create instances without an enclosing ScheduleDepartment.
     */
    public static class SubDepartment implements Serializable {

        private String DEPT_CODE;
        private String DEPT_ENAME;
        private String DEPT_NAME;
        private String DEPT_PY;
        private String Icon;
        /**
         * Each child carries its own SDEPT_CODE and SDEPT_NAME, filled separately from the
         * parent's fields, and nothing here keeps the two consistent.
         */
        private String SDEPT_CODE;
        private String SDEPT_NAME;
        private String Type;
        /**
         * endDate and startDate are plain strings; no date parsing or range check happens in this
         * class.
         */
        private String endDate;
        /**
         * Stored as double and left at 0.0 when the JSON omits it.
         */
        private double hotdeptsort;
        private String startDate;

        public String getDEPT_CODE() {
            return DEPT_CODE;
        }

        public void setDEPT_CODE(String DEPT_CODE) {
            this.DEPT_CODE = DEPT_CODE;
        }

        public String getDEPT_ENAME() {
            return DEPT_ENAME;
        }

        public void setDEPT_ENAME(String DEPT_ENAME) {
            this.DEPT_ENAME = DEPT_ENAME;
        }

        public String getDEPT_NAME() {
            return DEPT_NAME;
        }

        public void setDEPT_NAME(String DEPT_NAME) {
            this.DEPT_NAME = DEPT_NAME;
        }

        public String getDEPT_PY() {
            return DEPT_PY;
        }

        public void setDEPT_PY(String DEPT_PY) {
            this.DEPT_PY = DEPT_PY;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getSDEPT_CODE() {
            return SDEPT_CODE;
        }

        public void setSDEPT_CODE(String SDEPT_CODE) {
            this.SDEPT_CODE = SDEPT_CODE;
        }

        public String getSDEPT_NAME() {
            return SDEPT_NAME;
        }

        public void setSDEPT_NAME(String SDEPT_NAME) {
            this.SDEPT_NAME = SDEPT_NAME;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getHotdeptsort() {
            return hotdeptsort;
        }

        public void setHotdeptsort(double hotdeptsort) {
            this.hotdeptsort = hotdeptsort;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
