/*
 * Gson target for the today-history response. Each Event keeps year, month and day as strings, and
 * LCTodayHistoryAdapter shows the year and title.
 */
package com.mc.calendar.beginspring.bean;

import java.util.List;

/**
 * 历史上的今天：msg为"ok"时result是当天的事件
 */
public class TodayHistoryBean {
    public String msg;
    public List<Event> result;

    public static class Event {
        public String title;
        public String year;
        public String month;
        public String day;
    }
}
