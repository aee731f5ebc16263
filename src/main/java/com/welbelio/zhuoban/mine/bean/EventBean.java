/*
 * Pairs an integer code with a string payload, with no logic.
 */
package com.welbelio.zhuoban.mine.bean;

public class EventBean {

    public int code;

    public String data;
}
