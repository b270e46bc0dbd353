package com.velmevio.whatsticker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velmevio.whatsticker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.0.14";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.velmevio.whatsticker.WhatStickers.StickerContentProvider";
}
