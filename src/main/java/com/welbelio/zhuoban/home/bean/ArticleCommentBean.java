/*
 * Holds one comment's author name, avatar, text and time, all as strings.
 */
package com.welbelio.zhuoban.home.bean;

public class ArticleCommentBean {

    public String user_name;
    public String user_avatar;
    public String content;
    public String comment_time;
}
