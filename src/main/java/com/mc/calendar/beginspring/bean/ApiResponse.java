/*
 * Generic envelope that Gson fills from JSON, with the payload type set by each LCApiService
 * method.
 */
package com.mc.calendar.beginspring.bean;

/**
 * 接口通用返回：code、data、message
 */
public class ApiResponse<T> {
    public int code;
    public T data;
    public String message;
}
