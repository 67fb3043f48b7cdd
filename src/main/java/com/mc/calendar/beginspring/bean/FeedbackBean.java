/*
 * Request body for the feedback call; Gson serializes its two public fields under their own names.
 */
package com.mc.calendar.beginspring.bean;

/**
 * 意见反馈：内容与联系方式
 */
public class FeedbackBean {
    public String content;
    public String contact;

    public FeedbackBean(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
