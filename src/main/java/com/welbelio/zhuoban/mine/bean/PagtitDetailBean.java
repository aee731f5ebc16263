/*
 * A detail holder that carries the same GoodsID, GoodsName, GoodsPrice and GoodsType fields as
 * TicketBean.
 */
package com.welbelio.zhuoban.mine.bean;

public class PagtitDetailBean {

    public String BussinessID;
    public String ReturnInstructions;
    public int GoodsType;
    public String UsageTime;
    public String Detail;
    public String Conditions;
    public String GoodsName;
    public int GoodsPrice;
    public String GoodsID;
}
