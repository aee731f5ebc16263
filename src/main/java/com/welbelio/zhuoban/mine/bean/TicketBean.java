/*
 * One ticket item. TicketListAdapter displays its GoodsName and GoodsPrice.
 */
package com.welbelio.zhuoban.mine.bean;

public class TicketBean {
    public String BussinessID;
    public String GoodsID;
    public String GoodsCode;
    public String GoodsName;
    public int GoodsPrice;
    public int GoodsType;
    public String ExtendGoods;
    /**
     * This is a boxed Boolean that starts as false, not null.
     */
    public Boolean isCk = false;
}
