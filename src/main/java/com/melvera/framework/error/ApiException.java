package com.melvera.framework.error;

import com.a.a.e_2;

public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String detailMessage) {
        super(detailMessage);
        // Empty rather than null, so getCode() never returns null from this constructor.
        code = "";
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Takes the code and message from the returnCode and returnMessage entries.
     */
    public ApiException(e_2 jsonObject) {
        this(jsonObject.j("returnCode"), jsonObject.j("returnMessage"));
    }

    public String getCode() {
        return code;
    }

}
