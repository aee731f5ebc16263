/*
 * A ticket-record holder with public fields. DetailsList is a List<?>, so the type of its elements
 * is left open.
 */
package com.welbelio.zhuoban.mine.bean;

import java.util.List;

public class MyTicketBean {
    public String PastDueTime;
    public String TicketID;
    public String UseRestriction;
    public String BuyTime;
    public int ChargeMode;
    public String ID;
    public String TimeRestriction;
    public List<?> DetailsList;
    public String TicketName;
}
