/*
 * A purchase-record holder made only of public fields, with no logic. It and its nested
 * ResponseStatusEntity both implement Serializable, so a record can be written with Java
 * serialization, which needs every field type to be serializable too.
 */
package com.welbelio.zhuoban.mine.bean;

import java.io.Serializable;

public class BuyRecordBean implements Serializable{
    public int GoodsAmount;
    public int TotleMoney;
    public String GoodsNames;
    public int PaidMoney;
    public String CreateTime;
    public String LeaguerNameAndNumber;
    public int PayState;
    public String PayStateName;
    public String GoodsTypes;
    public ResponseStatusEntity ResponseStatus;
    public String ID;
    public int LogisticsState;
    public String LogisticsStateName;
    public int Discount;
    public boolean IsCurrChannelOrder;
    public boolean IsSuccess;
    public boolean IsConsume;
    public String OrderNumber;
    public String PayTypeNames;

    public static class ResponseStatusEntity implements Serializable{
        public String ErrorCode;
    }
}
