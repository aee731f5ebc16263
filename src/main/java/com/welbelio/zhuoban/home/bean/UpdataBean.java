/*
 * Holds update details: version name and number, message title and text, and a download link.
 */
package com.welbelio.zhuoban.home.bean;

import java.io.Serializable;

/**
 * 更新
 */

public class UpdataBean implements Serializable{

    public String version_name;
    public int version_code;
    public String update_title;
    public String update_message;
    public String download_url;
}
