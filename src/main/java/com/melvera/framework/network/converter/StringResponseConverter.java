/*
 * A shared converter that returns the whole response body through ResponseBody.string(), which
 * reads it into memory, decodes it with the content type's charset or UTF-8, and closes the body.
 */
package com.melvera.framework.network.converter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

final class StringResponseConverter implements Converter<ResponseBody, String> {
  private static final StringResponseConverter INSTANCE = new StringResponseConverter();

  private StringResponseConverter() {
  }

  public static Converter getInstance() {
    return INSTANCE;
  }

  @Override
  public String convert(ResponseBody value) throws IOException {
    return value.string();
  }
}
