/*
 * Declares binding property ids; only _all, with id 0, exists here.
 */
package com.velmevio.whatsticker;

public class BR {
  public static final int _all = 0;
}
