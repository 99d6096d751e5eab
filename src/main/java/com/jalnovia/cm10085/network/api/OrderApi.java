/*
 * Three form-encoded POSTs. removeBusiRecord sends a single BOSS_ID field, while createPreView,
 * under front/busi rather than front/rn, and orderQueryNew send whatever map the caller builds.
 * Each returns w<v<e_2>>.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.v;
import com.f.a.a.w;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    // 删除业务记录
    @FormUrlEncoded
    @POST("front/rn/ol!removeBusiRecord")
    w<v<com.a.a.e_2>> removeBusiRecord(
            @Field("BOSS_ID") String bossId);

    // 创建预览
    @FormUrlEncoded
    @POST("front/busi/busi!createPreView")
    w<v<com.a.a.e_2>> createPreView(
            @FieldMap Map<String, String> params);

    // 订单查询
    @FormUrlEncoded
    @POST("front/rn/ol!orderQueryNew")
    w<v<com.a.a.e_2>> orderQueryNew(
            @FieldMap Map<String, String> params);

}
