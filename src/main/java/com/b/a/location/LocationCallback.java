package com.b.a.location;

/**
 * 位置信息回调接口
 *
 */
public interface LocationCallback {

    /**
     * 响应回调
     * @param response 响应信息
     */
    void onResponse(LocationResponse response);

    /**
     * 位置记录回调
     * @param record 位置记录
     */
    void onRecord(LocationRecord record);
}
