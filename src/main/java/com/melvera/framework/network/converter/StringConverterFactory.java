/*
 * A Retrofit converter factory that supplies a converter only when the response type is exactly
 * String. For every other response type, and for request bodies and strings, it returns null,
 * which makes Retrofit try the next registered factory.
 */
package com.melvera.framework.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

  public static StringConverterFactory create() {
    return new StringConverterFactory();
  }

  private StringConverterFactory() {
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                Annotation[] annotations,
                                                Retrofit retrofit) {
    if (type == String.class) {
      return StringResponseConverter.getInstance();
    }
    return null;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                               Annotation[] parameterAnnotations,
                                               Annotation[] methodAnnotations,
                                               Retrofit retrofit) {
    // Null leaves request bodies to the FastJson factory that RetrofitClient registers after this
    // one.
    return null;
  }

  @Override
  public Converter<?, String> stringConverter(Type type,
                                              Annotation[] annotations,
                                              Retrofit retrofit) {
    return null;
  }
}
