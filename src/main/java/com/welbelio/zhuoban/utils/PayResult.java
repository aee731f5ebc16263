/*
 * Holds the resultStatus and result entries of a raw result map; a missing key leaves its field
 * null, and a null map throws in the constructor.
 */
package com.welbelio.zhuoban.utils;

import java.util.Map;

/**
 * Alipay pay result; a resultStatus of "9000" means success.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
