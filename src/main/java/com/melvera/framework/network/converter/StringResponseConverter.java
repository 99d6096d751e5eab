package com.melvera.framework.network.converter;

import f.ac;

import java.io.IOException;

import retrofit2.Converter;

final class StringResponseConverter implements Converter<ac, String> {
  private static final StringResponseConverter INSTANCE = new StringResponseConverter();

  private StringResponseConverter() {
  }

  public static Converter getInstance() {
    return INSTANCE;
  }

  @Override
  public String convert(ac value) throws IOException {
    return value.string();
  }
}
