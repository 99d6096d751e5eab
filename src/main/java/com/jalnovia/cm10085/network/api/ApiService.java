/*
 * Retrofit declarations for form-encoded POSTs under front/oa/oarnca!…, each returning w<v<e_2>>.
 * Methods with fixed parameters name each form field, and every one of them sends PROV_CODE and
 * MS_OPCODE. The rest take a FieldMap the caller builds, which Retrofit rejects if it contains a
 * null key or value.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.v;
import com.f.a.a.w;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Sends PROV_CODE, MS_OPCODE and TEL_NUM; TEL_NUM appears again in checkMainBill.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!getRandomNum")
    w<v<com.a.a.e_2>> getRandomNum(
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode,
            @Field("TEL_NUM") String telNum);

    // 查询号码状态
    @FormUrlEncoded
    @POST("front/oa/oarnca!querySvcNumStatus")
    w<v<com.a.a.e_2>> querySvcNumStatus(
            @Field("SVCNUM") String svcNum,
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode,
            @Field("INDICTSEQ") String indictSeq);

    // 校验所选号码
    @FormUrlEncoded
    @POST("front/oa/oarnca!checkChooseSvcNum")
    w<v<com.a.a.e_2>> checkChooseSvcNum(
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode,
            @Field("CHANNEL_ID") String channelId,
            @Field("INDICTSEQ") String indictSeq,
            @Field("SVCNUM") String svcNum);

    /**
     * Only endpoint here carrying RANDOM_NUM and TRANSACTION_ID; its six values go out as given,
     * and null ones are left out.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!checkMainBill")
    w<v<com.a.a.e_2>> checkMainBill(
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode,
            @Field("TEL_NUM") String telNum,
            @Field("CHANNEL_ID") String channelId,
            @Field("RANDOM_NUM") String randomNum,
            @Field("TRANSACTION_ID") String transactionId);

    /**
     * The map's keys and values are sent exactly as the caller builds them.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!querySelectSvcnum")
    w<v<com.a.a.e_2>> querySelectSvcnum(
            @FieldMap Map<String, String> params);

    /**
     * Keyed by CUSTCERTNO together with province, op code and CHANNEL_ID.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryCampOnnumlist")
    w<v<com.a.a.e_2>> queryCampOnnumlist(
            @Field("CUSTCERTNO") String custcertno,
            @Field("PROV_CODE") String provCode,
            @Field("MS_OPCODE") String msOpcode,
            @Field("CHANNEL_ID") String channelId);

    // 查询产品列表
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProductList")
    w<v<com.a.a.e_2>> queryProductList(
            @FieldMap Map<String, String> params);

    /**
     * Path queryProList is distinct from queryProductList above, though both take a caller-built
     * map.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProList")
    w<v<com.a.a.e_2>> queryProList(
            @FieldMap Map<String, String> params);

    // 查询资费
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryOfferPrices")
    w<v<com.a.a.e_2>> queryOfferPrices(
            @FieldMap Map<String, String> params);

    /**
     * Path openSvcnum is distinct from openNum below; both send a caller-built map.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!openSvcnum")
    w<v<com.a.a.e_2>> openSvcnum(
            @FieldMap Map<String, String> params);

    // 开户
    @FormUrlEncoded
    @POST("front/oa/oarnca!openNum")
    w<v<com.a.a.e_2>> openNum(
            @FieldMap Map<String, String> params);

    // 校验SIM卡
    @FormUrlEncoded
    @POST("front/oa/oarnca!checkSim")
    w<v<com.a.a.e_2>> checkSim(
            @FieldMap Map<String, String> params);

    // 通知工单
    @FormUrlEncoded
    @POST("front/oa/oarnca!notifyWorkOrder")
    w<v<com.a.a.e_2>> notifyWorkOrder(
            @FieldMap Map<String, String> params);

    // 提交审核
    @FormUrlEncoded
    @POST("front/oa/oarnca!submitToVerify")
    w<v<com.a.a.e_2>> submitToVerify(
            @FieldMap Map<String, String> params);

}
