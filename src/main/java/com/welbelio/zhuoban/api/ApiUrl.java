/*
 * Collects the server endpoints as string constants, each built by appending a path to URL_HOST,
 * so every request made through them goes to one host. They cover the home and article feeds, user
 * account actions, shops, feedback and update checks, and a group of mall endpoints under one
 * shared path prefix. Callers pass these constants to the HTTP helper, as ActivityFragment does
 * with URL_ACTIVITY_LIST. The one field that is not a URL is a mutable static int.
 */
package com.welbelio.zhuoban.api;

/**
 * @des ApiUrl
 */
public class ApiUrl {

            /**
             * Every endpoint below is this host plus a path. The URLs are compile-time constants,
             * so classes that use them hold their own copies and must be rebuilt when the host
             * changes.
             */
            public static final String URL_HOST ="https://api.localnews.example";

   //首页列表
    public  static  final  String URL_HOME =URL_HOST+"/home/v101/get_index_list";
    /**
     * ActivityFragment posts page and pagesize here and reads the rows from data.list in the
     * response.
     */
    public static final String URL_ACTIVITY_LIST = URL_HOST + "/activity/get_activity_list";
    /**
     * Endpoint for a single activity's details, in the same activity path group as the list above.
     */
    public static final String URL_ACTIVITY_Detail = URL_HOST+ "/activity/get_activity_api_info";
    public static final String URL_Auth = URL_HOST + "/user/auth_handle";

    //短信验证码
    public static final String URL_SMS = URL_HOST + "/user/send_sms";
    //手机号码登录
    public static final String Login = URL_HOST + "/user/login";
    //更改个人信息
    public static final String URL_CHAMGEINFO = URL_HOST + "/user/modify_info";
    //更改手机号
    public static final String URL_CHANGEPHONE = URL_HOST + "/user/modify_phone";
    //绑定手机号
    public static final String URL_BINDPHONE = URL_HOST + "/user/binding_phone";
    //获取用户信息
    public static final String URL_USERINFO = URL_HOST + "/user/get_user_info";
    //栏目列表
    public static final String URL_Column = URL_HOST + "/home/get_catalog_list";
    //我的评论
    public static final String URL_MYCOMMENT = URL_HOST + "/user/get_my_article_comment";
    //热门搜索
    public static final String URL_HOT = URL_HOST + "/home/get_hot_search";
    //图片上传
    public static final String URL_USER_Image = URL_HOST + "/image_upload";
    //文章列表
    public static final String URL_ARTICLE_LIST = URL_HOST + "/home/get_article_list";
    //文章详情
    public static final String URL_ARTICLE_Detail = URL_HOST + "/home/get_article_api_info";
    //添加收藏
    public static final String URL_COLLECT = URL_HOST + "/user/article_collect";
    //删除收藏
    public static final String URL_COLLECTDEL = URL_HOST + "/user/del_collect";
    //我的收藏
    public static final String URL_MYCOLLECT = URL_HOST + "/user/get_my_article_collects";
    //评论列表
    public static final String URL_Comment = URL_HOST + "/home/get_article_comments";
    //添加评论
    public static final String URL_USER_COMMENT = URL_HOST + "/user/submit_article_comment";
    //店铺列表
    public static final String URL_STORE = URL_HOST + "/shop/get_shop_list";
    //店铺详情
    public static final String URL_SHOP = URL_HOST + "/shop/get_shop_info";

    //意见反馈
    public static final String feedback = URL_HOST + "/home/submit_feedback";
    //合作申请
    public static final String cooperation = URL_HOST + "/home/submit_cooperation";
    //检查更新
    public static final String UpData = URL_HOST + "/app_update";


    //文章搜索
    public static final String URL_article = URL_HOST+"/home/article_search";

    // 商城
    //商城列表数据
    public static final String TicketGoodList = URL_HOST+ "/ych_mall/get_goods_list";
    //获取会员信息
    public static final String vipinfo = URL_HOST+ "/ych_mall/get_leaguer_info";
    //投入币
    public static final String Send_Coin = URL_HOST + "/ych_mall/send_coin";
    //加入联盟
    public static final String leaguer_apply = URL_HOST + "/ych_mall/leaguer_apply";
    //获取方案列表
    public static final String get_scheme = URL_HOST + "/ych_mall/get_scheme";
    //获取优惠券列表
    public static final String pagtit_list = URL_HOST + "/ych_mall/get_leaguer_pagtit_list";
    //下单接口
    public static final String create_order = URL_HOST + "/ych_mall/create_order";
    //获取优惠券详情
    public static final String pagtit_detail = URL_HOST + "/ych_mall/get_pagtit_detail";
    //在线订单列表
    public static final String order = URL_HOST + "/ych_mall/get_order_page_list";
    //获取二维码
    public static final String get_scan_code = URL_HOST + "/ych_mall/scan_code";
    //获取远程对弈信息
    public static final String get_remote_trans = URL_HOST + "/ych_mall/get_remote_trans";
    //对弈详情
    public static final String play = URL_HOST + "/ych_mall/get_leaguer_play_log";
    //开通联盟短信
    public static final String send_join_veri_code = URL_HOST + "/ych_mall/send_join_veri_code";



    /**
     * Unlike the URLs, this field is neither final nor constant. Any class can reassign it, so its
     * value at a given moment depends on which code wrote it last; it starts at -1.
     */
    public static int anInt = -1;
}
