/*
 * Pairs a week label with a selection flag that starts false; setChecked and isChecked write and
 * read it.
 */
package com.ralbedor.healthserviceresident.vo;

public class WeekDate {
    private String week;
    /**
     * 是否被选中
     */
    private boolean isChecked=false;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
