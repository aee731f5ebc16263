/*
 * Copies the four share fields (url, title, description and logo) from one bean's ShareEntity into
 * a new ShareEntity of another bean type. This lets share data from the comment list or the top
 * list feed code that takes the list or activity type. Each method makes a fresh object and maps
 * null input to null.
 */
package com.welbelio.zhuoban.utils;

import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.home.bean.HomeTopBean;
import com.welbelio.zhuoban.mine.bean.MyCommentBean;

/**
 * Converts each list's share data into the share bean a detail page needs; null stays null.
 */
public class JaveBeanChange {

    /**
     * The overload is chosen by the argument's static type, so a bare null literal would not
     * compile, since it matches both this method and the next.
     */
    public static HomeListBean.ShareEntity ChangeToArtCleBean(MyCommentBean.ShareEntity share) {
        if (share == null) {
            return null;
        }
        HomeListBean.ShareEntity bean = new HomeListBean.ShareEntity();
        bean.share_url = share.share_url;
        bean.share_title = share.share_title;
        bean.share_desc = share.share_desc;
        bean.share_logo = share.share_logo;
        return bean;
    }

    public static HomeListBean.ShareEntity ChangeToArtCleBean(HomeTopBean.ShareEntity share) {
        if (share == null) {
            return null;
        }
        HomeListBean.ShareEntity bean = new HomeListBean.ShareEntity();
        bean.share_url = share.share_url;
        bean.share_title = share.share_title;
        bean.share_desc = share.share_desc;
        bean.share_logo = share.share_logo;
        return bean;
    }

    public static ActivityBean.ShareEntity ChangeToActivityBean(HomeTopBean.ShareEntity share) {
        if (share == null) {
            return null;
        }
        ActivityBean.ShareEntity bean = new ActivityBean.ShareEntity();
        bean.share_url = share.share_url;
        bean.share_title = share.share_title;
        bean.share_desc = share.share_desc;
        bean.share_logo = share.share_logo;
        return bean;
    }
}
