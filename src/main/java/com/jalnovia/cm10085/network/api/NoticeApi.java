/*
 * One form-encoded POST whose fields use the lowercase keys createDate, provCode and username,
 * unlike the uppercase keys other interfaces send.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.v;
import com.f.a.a.w;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeApi {

    // 消息查询
    @FormUrlEncoded
    @POST("front/rn/ol!queryMessageFlag")
    w<v<com.a.a.e_2>> queryMessageFlag(
            @Field("createDate") String createDate,
            @Field("provCode") String provinceCode,
            @Field("username") String username);

}
