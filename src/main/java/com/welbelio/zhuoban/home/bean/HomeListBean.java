/*
 * Holds one home list item with its share text and a selection flag that starts as false. The item
 * and its nested share type are both Serializable, so Java serialization of an item also writes
 * its share object.
 */
package com.welbelio.zhuoban.home.bean;

import java.io.Serializable;

public class HomeListBean implements Serializable{

    public Boolean isCheck=false;
    public int id;
    public String title;
    public String thumb;
    public String web_url;
    public ShareEntity share;
    public String catalog_color;
    public String catalog_title;

    public static class ShareEntity implements Serializable{

        public String share_title;
        public String share_desc;
        public String share_logo;
        public String share_url;
    }
}
