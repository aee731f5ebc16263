package com.welbelio.zhuoban.bean;

/**
 * WeChat Pay.
 */
public class WxPayUtils {

    // Set when ordering, read by the pay callback.
    public static String APP_ID;

    /**
     * Pay result: 0 success, -1 failure, -2 cancelled.
     */
    public static class PayResult {
        /**
         * One of the codes listed above: 0, -1 or -2.
         */
        public int code;

        public PayResult(int code) {
            this.code = code;
        }
    }
}
