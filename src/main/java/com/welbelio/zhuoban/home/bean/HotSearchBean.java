/*
 * Holds one hot search term and how many times it was searched.
 */
package com.welbelio.zhuoban.home.bean;

public class HotSearchBean {
    public int count_search;
    public String search;
}
