/*
 * Holds the payment fields read by Gson from JSON keys of the same names.
 */
package com.welbelio.zhuoban.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay parameters.
 */
public class WechatBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * "package" is a Java keyword, so that key maps to packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String order_number;
}
