/*
 * Mutable pair of an int code and a login string; the constructor sets both, the setters change
 * them, and there is no other logic.
 */
package com.mc.calendar.beginspring.bean;

public class MessageEvent {
    public String login;
    public int code;

    public MessageEvent(int code, String login) {
        this.code = code;
        this.login = login;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
