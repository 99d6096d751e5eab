/*
 * Declares Retrofit endpoints for broadband services. Each one is a form-encoded POST to a path
 * under front/busi/broadband, with the action name after the exclamation mark. Every method sends
 * its arguments as named form fields and returns the same type, w<v<e_2>>. Every call except
 * broadBandOpenAccount sends the shared OPERCODE, CHANNEL_ID and PROV_CODE fields. Several calls
 * also send INDICTSEQ, and each call ends with the fields specific to its query.
 */
package com.jalnovia.cm10085.broadband;

import com.a.a.e_2;
import com.f.a.a.v;
import com.f.a.a.w;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BroadbandApi {

	@POST("front/busi/broadband!queryCustomerMeal")
	@FormUrlEncoded
	w<v<e_2>> queryCustomerMeal(
			@Field("OPERCODE") String operCode, @Field("CHANNEL_ID") String channelId,
			@Field("PROV_CODE") String prodCode, @Field("svcNum") String svcNum);

    /**
     * Sends districtCode and communityName. queryBbDetailAddress repeats these two fields and
     * narrows the search further with building, unit, floor, door and address name.
     */
    @POST("front/busi/broadband!queryBbCommunity")
    @FormUrlEncoded
    w<v<e_2>> queryBbCommunity(@Field("OPERCODE") String operCode,
                                                               @Field("CHANNEL_ID") String channelId, @Field("PROV_CODE") String provCode,
                                                               @Field("districtCode") String districtCode, @Field("communityName") String communityName);

    // 修改客户宽带套餐的接口
    @POST("front/busi/broadband!changeCustomerMeal")
    @FormUrlEncoded
    w<v<e_2>> changeCustomerMeal(
            @Field("OPERCODE") String operCode, @Field("CHANNEL_ID") String channelId,
            @Field("PROV_CODE") String prodCode, @Field("svcNum") String svcNum,
            @Field("changeOfferCode") String changeOfferCode,
            @Field("changeOfferName") String changeOfferName);

    // 宽带账单查询接口
    @POST("front/busi/broadband!queryBbConsumeDetail")
    @FormUrlEncoded
    w<v<e_2>> queryBbConsumeDetail(
            @Field("INDICTSEQ") String INDICTSEQ, @Field("OPERCODE") String operCode,
            @Field("CHANNEL_ID") String channelId,
            @Field("PROV_CODE") String prodCode, @Field("svcNum") String svcNum,
            @Field("paymentType") String paymentType,
            @Field("costInfo") String costInfo);

    /******************** 宽带开户相关接口 **************************************/
    @POST("front/busi/broadband!queryBbDeviceList")
    @FormUrlEncoded
    w<v<e_2>> queryBbDeviceList(@Field("INDICTSEQ") String INDICTSEQ,
                                                                @Field("OPERCODE") String operCode, @Field("CHANNEL_ID") String channelId,
                                                                @Field("PROV_CODE") String prodCode, @Field("svcNum") String svcNum,
                                                                @Field("productCode") String productCode, @Field("licenceSide") String licenceSide,
                                                                @Field("queryType") String queryType, @Field("standAddrID") String standAddrID);

    /**
     * startPage and pageNum are sent as strings, so callers must format the page numbers
     * themselves. Under Retrofit form encoding, a null argument leaves that field out of the body.
     */
    @POST("front/busi/broadband!queryBbDetailAddress")
    @FormUrlEncoded
    w<v<e_2>> queryBbDetailAddress(@Field("OPERCODE") String operCode,
                                                                   @Field("CHANNEL_ID") String channelId, @Field("PROV_CODE") String provCode,
                                                                   @Field("districtCode") String districtCode, @Field("communityName") String communityName,
                                                                   @Field("buildingName") String buildingName, @Field("unitName") String unitName,
                                                                   @Field("floorName") String floorName, @Field("doorName") String doorName,
                                                                   @Field("standAddrName") String standAddrName, @Field("startPage") String startPage,
                                                                   @Field("pageNum") String pageNum);
    @POST("front/busi/broadband!broadBandOpenAccount")
    @FormUrlEncoded
    w<v<e_2>> broadBandOpenAccount(
            @FieldMap Map<String, String> map);



    /**
     * Sends an address code with its level under the exact field names UaddrCode and UaddrLevel,
     * together with the three shared fields.
     */
    @POST("front/busi/broadband!queryBbCascadingAddr")
    @FormUrlEncoded
    w<v<e_2>> queryBbCascadingAddr(
            @Field("OPERCODE") String operCode,@Field("CHANNEL_ID") String channelId,
            @Field("PROV_CODE") String prodCode, @Field("UaddrCode") String uaddrCode,
            @Field("UaddrLevel") String uaddrLevel);
    /*****************初始化宽带套餐************/

    @POST("front/busi/broadband!initBbProductList")
    @FormUrlEncoded
    w<v<e_2>> initBbProductList
            (@Field("INDICTSEQ") String INDICTSEQ,@Field("OPERCODE") String operCode,
             @Field("CHANNEL_ID") String channelId, @Field("PROV_CODE") String prodCode,
                @Field("accessMode") String accessMode,
             @Field("selectedProductList")String selectedProductList);

    /**
     * Sends every field of initBbProductList, plus svcNum, bandType, itemID, standAddrID and the
     * change-offer code and name, all as separate form fields.
     */
    @POST("front/busi/broadband!initBbProductListDeep?")
    @FormUrlEncoded
    w<v<e_2>> initBbProductListDeep
            (@Field("INDICTSEQ") String INDICTSEQ,@Field("OPERCODE") String operCode,
             @Field("CHANNEL_ID") String channelId, @Field("PROV_CODE") String prodCode,
             @Field("svcNum") String svcNum,
                @Field("bandType") String bandType,
                @Field("itemID")String itemID,
                @Field("standAddrID")String standAddrID,
                @Field("changeOfferCode")String changeOfferCode,
                @Field("changeOfferName")String changeOfferName,
                @Field("accessMode") String accessMode,
                @Field("selectedProductList")String selectedProductList);


    /**
     * Sends an address name and an address code after the three shared fields.
     */
    @POST("front/busi/broadband!queryBbResource")
    @FormUrlEncoded
    w<v<e_2>> queryBbResource
            (@Field("OPERCODE") String operCode, @Field("CHANNEL_ID") String channelId,
             @Field("PROV_CODE") String prodCode,
                @Field("addrName") String addrName,
                @Field("addrCode") String addrCode);
}
