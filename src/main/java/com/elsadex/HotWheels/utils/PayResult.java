package com.elsadex.HotWheels.utils;

import java.util.Map;

/**
 * The result map of Alipay's payV2: resultStatus (9000 paid, 8000 pending, 6001 cancelled,
 * 6002 network error, 5000 repeated, else failed), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
