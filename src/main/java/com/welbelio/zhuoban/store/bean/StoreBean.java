/*
 * Holds one store's data as public fields, with a nested ShareEntity carrying its share link,
 * title, description and logo. Price and coordinates are strings, so callers parse them before
 * use.
 */
package com.welbelio.zhuoban.store.bean;

/**
 * Store entity.
 */
public class StoreBean {

    public int id;
    public String name;
    public String image;
    public String inner_image;
    public String average_price;
    public String address;
    public String phone;
    public String notice_age;
    public String notice_time;
    public String notice_rule;
    public String detail_web_url;
    public String lat;
    public String lon;
    public ShareEntity share;

    public static class ShareEntity {

        public String share_url;
        public String share_title;
        public String share_desc;
        public String share_logo;
    }
}
