/*
 * Runtime exception carrying a result code and a message. The one-argument constructor sets the
 * code to an empty string, and the JSON constructor reads returnCode and returnMessage.
 */
package com.melvera.framework.error;

import com.alibaba.fastjson.JSONObject;

public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String detailMessage) {
        super(detailMessage);
        code = "";
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(JSONObject jsonObject) {
        this(jsonObject.getString("returnCode"), jsonObject.getString("returnMessage"));
    }

    public String getCode() {
        return code;
    }

}
