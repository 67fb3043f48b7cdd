/*
 * Gson target for the token call; the field name matches the JSON key access_token.
 */
package com.mc.calendar.beginspring.bean;

public class TokenBean {
    public String access_token;
}
