/*
 * Retrofit interface whose submitToCheck form-encodes every map entry as a POST field to
 * front/rn/ol!submitToCheck, typed as w<v<e_2>>.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.a.a.e_2;
import com.f.a.a.v;
import com.f.a.a.w;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RealnameCheckService {
  @POST("front/rn/ol!submitToCheck")
  @FormUrlEncoded
  w<v<e_2>> submitToCheck(@FieldMap Map<String, String> realnameInfo);
}
