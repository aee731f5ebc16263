/*
 * Holds one activity as Gson fills it from the list response, with field names matching the JSON
 * keys; share carries the nested share title, description, logo and link.
 */
package com.welbelio.zhuoban.activity.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {

    public int id;
    public String title;
    public String thumb;
    public String online_time;
    public String offline_time;
    public String address;
    public int type;
    public String web_url;
    public ShareEntity share;

    public static class ShareEntity implements Serializable {

        public String share_title;
        public String share_desc;
        public String share_logo;
        public String share_url;
    }
}
