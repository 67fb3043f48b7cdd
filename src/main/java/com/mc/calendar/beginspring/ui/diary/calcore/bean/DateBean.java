/*
 * One grid cell: a {year, month, day} array and its month type, both fixed at construction, though
 * getSolar hands out the array itself, so its contents stay mutable.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.bean;

/**
 * 月视图中的一格
 */
public class DateBean {
    //{年, 月, 日}
    private final int[] solar;
    //0 上月, 1 当月, 2 下月
    private final int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }
}
