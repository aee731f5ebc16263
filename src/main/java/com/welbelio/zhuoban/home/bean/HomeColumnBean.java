/*
 * Holds one home column entry: a numeric id, a title, a thumbnail and a link.
 */
package com.welbelio.zhuoban.home.bean;

/**
 * 首页栏目
 */

public class HomeColumnBean {

    public int id;
    public String title;
    public String thumb;
    public String url;
}
