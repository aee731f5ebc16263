/*
 * A user-profile holder with public fields. Several flag-like values are stored as ints rather
 * than booleans.
 */
package com.welbelio.zhuoban.mine.bean;

public class UserInfoBean {

    public String avatar;
    public String user_name;
    public int has_send_coin;
    public String access_token;
    public int is_binding;
    public String phone;
    public int has_bound_ych;
    public int register_type;
    public int baby_sex;
    public String baby_birthday;
}
