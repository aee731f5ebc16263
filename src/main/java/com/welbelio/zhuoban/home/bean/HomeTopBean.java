/*
 * Holds one home carousel entry with nested share text. Both levels are Serializable, because
 * serializing an entry also writes its share object.
 */
package com.welbelio.zhuoban.home.bean;

import java.io.Serializable;

/**
 * 首页轮播实体
 */

public class HomeTopBean implements Serializable{

    public int id;
    public String type;
    public String thumb;
    public String url;
    public ShareEntity share;

    public static class ShareEntity implements Serializable{

        public String share_url;
        public String share_title;
        public String share_desc;
        public String share_logo;
    }
}
