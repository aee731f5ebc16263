/*
 * Pairs a machine name with an integer money amount.
 */
package com.welbelio.zhuoban.mine.bean;

public class SchemeBean {
    public String MachineName;
    public int MoneyAmount;
}
