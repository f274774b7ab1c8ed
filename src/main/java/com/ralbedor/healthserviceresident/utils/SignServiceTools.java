/*
 * Shows bottom-anchored picker popups over an Activity's window and reports the choice through the
 * listener set by the matching setter. selectDatePopupWindow lists contract periods built from a
 * start date, a package type and a cycle count. Whether that start date falls after 30 June of the
 * current year decides if half-year periods begin in July. selectMonthPopupWindow uses
 * calculationYearAndMonth to turn month offsets into a minimum and maximum month. It then picks
 * the initial month between them and shows a year/month picker capped at the maximum.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.YearAndMonthPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignServiceTools {

    private ISelectDatePopupWindow iSelectDatePopupWindow;
    private ISelectMonthPopupWindow iSelectMonthPopupWindow;
    private Activity context;
    public SignServiceTools(Activity context) {
        this.context = context;
    }

    /**
     * sdate must be "yyyy-MM-dd". diff is positive only when sdate is after 30 June of the current
     * year Y. For PACKAGE_SIGN_YEAR_HALF with diff <= 0 and cycle 2, the list is: Y first day to
     * Y.06.30, Y.07.01 to Y last day, then Y+1 first day to Y+1.06.30. With diff > 0 the sequence
     * starts at Y.07.01 instead. An unrecognised type adds nothing. A parse failure or a null
     * dateType is caught and shown as a toast.
     */
    public void selectDatePopupWindow(String sdate, String dateType, int cycle) {
        final SingleTextViewPicker picker;
        List<String> list = new ArrayList<String>();
        //选择合同截止日期
        int tempYear = Calendar.getInstance().get(Calendar.YEAR);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        long diff;

        try {
            d1 = df.parse(sdate);
            String tempYearStr = Calendar.getInstance().get(Calendar.YEAR) + "-06-30";
            d2 = df.parse(tempYearStr);
            diff = d1.getTime() - d2.getTime();

            // Runs cycle + 1 times, so cycle 0 gives one entry and a negative cycle gives an empty
            // list.
            for (int i = 0; i <= cycle; i++) {
                if (dateType.equals("PACKAGE_SIGN_YEAR_WHOLE")) {
                    list.add(DateUtil.formatDate(DateUtil.getYearFirst(tempYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(tempYear + i)));

                } else {
                    if (diff <= 0) {
                        if (dateType.equals("PACKAGE_SIGN_YEAR_HALF")) {
                            if (i % 2 == 0) {
                                list.add(DateUtil.formatDate(DateUtil.getYearFirst(i / 2 + tempYear)) + "~" + (Calendar.getInstance().get(Calendar.YEAR) + i / 2) + ".06.30");
                            } else {
                                list.add((Calendar.getInstance().get(Calendar.YEAR) + i / 2) + ".07.01" + "~" + DateUtil.formatDate(DateUtil.getYearLast(i / 2 + tempYear)));
                            }

                        } else {
                            if (dateType.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF")) {
                                list.add(DateUtil.formatDate(DateUtil.getYearFirst(tempYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(tempYear + i)));

                            }
                        }

                    } else {
                        if (dateType.equals("PACKAGE_SIGN_YEAR_HALF")) {
                            if (i % 2 == 0) {
                                list.add((Calendar.getInstance().get(Calendar.YEAR) + i / 2) + ".07.01" + "~" + DateUtil.formatDate(DateUtil.getYearLast(i / 2 + tempYear)));
                            } else {
                                list.add(DateUtil.formatDate(DateUtil.getYearFirst((i / 2) + tempYear + 1)) + "~" + (Calendar.getInstance().get(Calendar.YEAR) + i / 2 + 1) + ".06.30");
                            }
                        } else {
                            if (dateType.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF")) {

                                 if(i==0){
                                     // After 30 June the first whole-half entry covers only the
                                     // second half of Y; later entries are full years.
                                     list.add((Calendar.getInstance().get(Calendar.YEAR) )+ ".07.01" + "~" + DateUtil.formatDate(DateUtil.getYearLast(tempYear + i)));

                                 }else{
                                     list.add(DateUtil.formatDate(DateUtil.getYearFirst(tempYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(tempYear + i)));
                                 }


                            }
                        }

                    }

                }

            }

            // The cast holds because list was created as an ArrayList.
            picker = new SingleTextViewPicker(context, (ArrayList<String>) list, "");

            picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
                @Override
                public void submitClick(String str, int postion) {
                    // The popup is dismissed before the listener runs; with no listener set, the
                    // choice is dropped.
                    picker.dismiss();
                    if (iSelectDatePopupWindow != null)
                        iSelectDatePopupWindow.datePopupWindowClick(str);
                }
            });
            // 显示

            picker.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("获取日期失败");
        }
    }

    /**
     * AddMin and AddMax are month offsets from sYear/sMonth, giving the minimum (addYear/addMonth)
     * and the maximum (addYear1/addMonth1). The maximum is also the picker's upper bound.
     * sYear1/sMonth1 is the month chosen so far. For example, sYear Y, sMonth 3, AddMin 1 and
     * AddMax 12 give a minimum of Y/4 and a maximum of Y+1/3.
     */
    public void selectMonthPopupWindow(boolean isNeedDelayOneDay, int sYear, int sMonth, int sYear1, int sMonth1, final int AddMin, final int AddMax) {

        int addYear, addMonth, addYear1, addMonth1;

        int[] nextYearAndMonth = calculationYearAndMonth(sMonth, sYear, AddMin);
        addYear = nextYearAndMonth[0];
        addMonth = nextYearAndMonth[1];

        int[] yearAndMonth1 = calculationYearAndMonth(sMonth, sYear, AddMax);
        addYear1 = yearAndMonth1[0];
        addMonth1 = yearAndMonth1[1];
        int mSelectedYear;
        int mSelectedMonth;
        // The default selection is the minimum, or one month later when isNeedDelayOneDay is set,
        // rolling month 13 over to January of the next year.
        if (!isNeedDelayOneDay) {
            mSelectedYear = addYear;
            mSelectedMonth = addMonth;
        } else {
            mSelectedYear = addYear;
            mSelectedMonth = addMonth+1;
            if(mSelectedMonth>12){
                mSelectedYear+=1;
                mSelectedMonth=1;
            }

        }

        /**
         * 如果最小日期早于当前所选日期，则以当前所选日期（按需顺延一个月）为起点；
         * 超出最大日期时，则显示最大日期
         */

        if (addYear < sYear1 || (addYear == sYear1 && addMonth < sMonth1)) {
            // Reached only when sMonth1 is 12 or more. For 12 this gives January of sYear1 + 1
            // whatever the delay flag is, and the maximum check below is skipped.
            if(sMonth1 +1>12){
                if((sMonth1 +1)%12==0){
                    mSelectedYear=(sMonth1 + 1) / 12 + sYear1 - 1;
                    mSelectedMonth=sMonth1;

                }else {
                    mSelectedYear=sYear1+(( sMonth1 +1)/12);
                     mSelectedMonth=(sMonth1+1)%12;
                }

            }else {
                // With the earlier example and sMonth1 6, the selection is Y/6, or Y/7 with the
                // delay. The maximum test uses sMonth1 + 1 even without the delay.
                if (sYear1 > addYear1 || (sYear1 == addYear1 && sMonth1 + 1 > addMonth1)) {
                    mSelectedYear = addYear1;
                    mSelectedMonth = addMonth1;

                } else if(isNeedDelayOneDay){

                    mSelectedYear = sYear1;
                    mSelectedMonth = sMonth1+1;

                }else{

                    mSelectedYear = sYear1;
                    mSelectedMonth = sMonth1 ;

                }

            }

        }

        final  YearAndMonthPicker picker = new YearAndMonthPicker(context, mSelectedYear, mSelectedMonth, addYear1, addMonth1);
        // Only year and month are offered.
        picker.setDayVisibility(false);

        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
                if (iSelectMonthPopupWindow != null)
                    iSelectMonthPopupWindow.monthPopupWindowClick(picker);
            }
        });
               // 显示
        picker.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns {year, month}; note that the month parameter comes first. For example, 11 + 3 = 14
     * gives the next year and month 2, and 11 + 13 = 24 is an exact multiple of 12, giving next
     * year and month 12. Only sums above 12 are normalised, so a sum of 12 or less is returned
     * unchanged, even zero or negative.
     */
    public int[] calculationYearAndMonth(int mMonth, int mYear, int addMoth) {
        int nextMonthDate, nextYearDate;
        if (mMonth + addMoth > 12) {
            if ((mMonth + addMoth) % 12 == 0) {
                nextYearDate = (mMonth + addMoth) / 12 + mYear - 1;
                nextMonthDate = 12;
            } else {
                nextYearDate = mYear + (mMonth + addMoth) / 12;
                nextMonthDate = (mMonth + addMoth) % 12;
            }
        } else {
            nextYearDate = mYear;
            nextMonthDate = mMonth + addMoth;

        }


        return new int[]{nextYearDate, nextMonthDate};
    }

    public void setiSelectDatePopupWindow(ISelectDatePopupWindow iSelectDatePopupWindow) {
        this.iSelectDatePopupWindow = iSelectDatePopupWindow;
    }


    public void setiSelectMonthPopupWindow(ISelectMonthPopupWindow iSelectMonthPopupWindow) {
        this.iSelectMonthPopupWindow = iSelectMonthPopupWindow;
    }

    public interface ISelectDatePopupWindow {
        public void datePopupWindowClick(String selectDate);
    }

    public interface ISelectMonthPopupWindow {
        public void monthPopupWindowClick(YearAndMonthPicker pickerYearAndMonth);
    }

    /**
     * 计算两个时间 的月数差
     */
    public static int getTwoDateMonthNumber(int sYear, int sMonth, int eYear, int eMonth) {
        int x;
        // Counts both end months. From Y/11 to Y+1/2 the count is (12-11) + 0 + 2 + 1 = 4:
        // November, December, January and February.
        if(sYear ==eYear){

            x = eMonth - sMonth+1;
        }else{
            x=(12-sMonth)+(eYear-sYear-1)*12+eMonth+1;

        }

        return x;
    }


}
