/*
 * One search-history row, as DBAloneManager.queryDatas builds it.
 */
package com.welbelio.zhuoban.sqlite;

public class SearchBean {
    /**
     * queryDatas fills only name and type, so this field stays 0.
     */
    public int id;
    // 搜索内容
    public String name;
    //品牌类型
    public int type;
}
