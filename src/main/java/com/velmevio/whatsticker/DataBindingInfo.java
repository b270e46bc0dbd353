/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.velmevio.whatsticker;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
