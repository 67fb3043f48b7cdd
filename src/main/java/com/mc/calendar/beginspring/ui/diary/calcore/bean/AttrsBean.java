/*
 * Settings object one CalendarView creates and hands by reference to every MonthView page, so a
 * new singleDate is seen by pages built after the change. Only singleDate has a setter; the other
 * fields keep the values assigned here. The array getters return the stored arrays themselves, so
 * changing their contents changes the shared settings.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.bean;

/**
 * 日历的设置：MonthView按这些值填充和着色
 */
public class AttrsBean {
    //是否显示上月、下月的日期
    private boolean showLastNext = false;
    //点击上月、下月日期切换时是否记住点击的日期
    private boolean switchChoose = false;
    //0 单选
    private int chooseType = 0;
    //默认选中的日期 {年, 月, 日}
    private int[] singleDate;
    //不可选的起止日期，null为不限
    private int[] disableStartDate;
    private int[] disableEndDate;
    private int colorSolar = 0xFF333333;
    private int colorLunar = 0xFF999999;
    private int colorChoose = 0xFFFFFFFF;

    public boolean isShowLastNext() {
        return showLastNext;
    }

    public boolean isSwitchChoose() {
        return switchChoose;
    }

    public int getChooseType() {
        return chooseType;
    }

    public int[] getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(int[] singleDate) {
        this.singleDate = singleDate;
    }

    public int[] getDisableStartDate() {
        return disableStartDate;
    }

    public int[] getDisableEndDate() {
        return disableEndDate;
    }

    public int getColorSolar() {
        return colorSolar;
    }

    public int getColorLunar() {
        return colorLunar;
    }

    public int getColorChoose() {
        return colorChoose;
    }
}
