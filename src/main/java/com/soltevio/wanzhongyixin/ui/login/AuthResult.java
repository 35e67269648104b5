/*
 * Parses the map returned by an Alipay auth call. Three top-level entries are copied as they are.
 * The result entry is a string of key=value pairs joined by '&', and it is split to pick out three
 * keys.
 */
package com.soltevio.wanzhongyixin.ui.login;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo，以及 result 中的 auth_code、result_code、user_id
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String user_id;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // A null or empty result stops after the top-level fields, leaving the three parsed codes
        // null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=' only, so a value may itself contain '='. Pairs without '='
            // are skipped, unknown keys are ignored, and a repeated key keeps its last value.
            int index = pair.indexOf('=');
            if (index < 0) continue;
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // removeBrackets strips every double quote from the value, so "200" becomes 200.
            if (removeBrackets) value = value.replace("\"", "");
            if (key.equals("auth_code")) authCode = value;
            else if (key.equals("result_code")) resultCode = value;
            else if (key.equals("user_id")) user_id = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
