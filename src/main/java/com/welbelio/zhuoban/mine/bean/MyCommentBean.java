/*
 * A comment-record holder with public fields. Only the nested ShareEntity implements Serializable,
 * and the outer class does not.
 */
package com.welbelio.zhuoban.mine.bean;

import java.io.Serializable;

public class MyCommentBean {
    public int article_comment_count;
    public String content;
    public String comment_time;
    public int article_id;
    public String article_web_url;
    public ShareEntity share;
    public String article_title;
    public String article_thumb;
    public String catalog_title;

    public static class ShareEntity implements Serializable {
        public String share_url;
        public String share_logo;
        public String share_desc;
        public String share_title;
    }
}
