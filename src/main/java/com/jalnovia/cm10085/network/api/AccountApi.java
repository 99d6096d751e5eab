/*
 * Retrofit declarations for form-encoded POSTs under front/rn/ol!…, each returning w<v<e_2>>.
 * queryAuthRealtime names its three fields, AUTH_TYPE, PROV_CODE and MS_OPCODE, and Retrofit
 * leaves out any that is null. The other four methods send a FieldMap whose keys the caller
 * chooses, and Retrofit rejects a null map, key or value.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.v;
import com.f.a.a.w;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    // 权限查询
    @FormUrlEncoded
    @POST("front/rn/ol!queryAuthRealtime")
    w<v<com.a.a.e_2>> queryAuthRealtime(
            @Field("AUTH_TYPE") String authType,
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode);

    // 登录接口
    @FormUrlEncoded
    @POST("front/rn/ol!loginApp")
    w<v<com.a.a.e_2>> loginApp(
            @FieldMap Map<String, String> params);

    // 登出接口
    @FormUrlEncoded
    @POST("front/rn/ol!logout")
    w<v<com.a.a.e_2>> logout(
            @FieldMap Map<String, String> params);

    // 插件校验
    @FormUrlEncoded
    @POST("front/rn/ol!appPlugInVerify")
    w<v<com.a.a.e_2>> appPlugInVerify(
            @FieldMap Map<String, String> params);

    // 身份核验（外部应用调起选号入网时查询其工单信息）
    @FormUrlEncoded
    @POST("front/rn/ol!queryIdentityInfo")
    w<v<com.a.a.e_2>> queryIdentityInfo(
            @FieldMap Map<String, String> params);

}
