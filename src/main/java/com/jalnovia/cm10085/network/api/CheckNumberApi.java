/*
 * Declares one form-encoded POST to front/rn/ol!checkNumber with five named fields. Its PROVCODE
 * key has no underscore, unlike PROV_CODE elsewhere.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.v;
import com.f.a.a.w;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckNumberApi {

    // 校验号码
    @FormUrlEncoded
    @POST("front/rn/ol!checkNumber")
    w<v<com.a.a.e_2>> checkNumber(
            @Field("SVCNUM") String svcnum,
            @Field("PROVCODE") String provCode,
            @Field("LOGINTYPE") String loginType,
            @Field("INPUTCODE") String inputCode,
            @Field("TELEPHONE") String telephone);

}
