package com.welbelio.zhuoban.bean;

/**
 * 微信支付
 */
public class WxPayUtils {

    // 下单时写入，支付回调时使用
    public static String APP_ID;

    /**
     * 支付结果：0 成功，-1 失败，-2 取消
     */
    public static class PayResult {
        public int code;

        public PayResult(int code) {
            this.code = code;
        }
    }
}
