/*
 * Maps five fragment layouts to their generated binding classes, in both directions. A static
 * table turns each layout resource id into a small internal code from 1 to 5, and getDataBinder
 * switches on that code, checks the root view's tag string and builds the matching binding.
 * getLayoutId runs the reverse lookup from tag string to resource id, and convertBrIdToString
 * resolves property ids through a one-entry table. collectDependencies returns the base adapters
 * mapper as the single dependency.
 */
package com.velmevio.whatsticker;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTFAVOURITE = 1;

  private static final int LAYOUT_FRAGMENTMAIN = 2;

  private static final int LAYOUT_FRAGMENTPOPULER = 3;

  private static final int LAYOUT_FRAGMENTSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTTRENDING = 5;

  /**
   * Capacity 5 matches the five layouts put into it by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourite, LAYOUT_FRAGMENTFAVOURITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_populer, LAYOUT_FRAGMENTPOPULER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending, LAYOUT_FRAGMENTTRENDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped layout id yields 0, so the block is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFAVOURITE: {
          // The tag must match exactly; for example, a fragment_favourite layout whose root is
          // tagged "layout/fragment_main_0" throws instead of building the wrong binding.
          if("layout/fragment_favourite_0".equals(tag)) {
            return new com.velmevio.whatsticker.databinding.FragmentFavouriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new com.velmevio.whatsticker.databinding.FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOPULER: {
          if("layout/fragment_populer_0".equals(tag)) {
            return new com.velmevio.whatsticker.databinding.FragmentPopulerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_populer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new com.velmevio.whatsticker.databinding.FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRENDING: {
          if("layout/fragment_trending_0".equals(tag)) {
            return new com.velmevio.whatsticker.databinding.FragmentTrendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are missing from the lookup table.
    return null;
  }

  /**
   * For a null or empty array it returns null at once; for a known layout it only checks that the
   * first view has a tag, and it returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so it is built when sKeys is first read rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must match, character for character, the tag strings checked in getDataBinder, or
   * getLayoutId returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_favourite_0", com.velmevio.whatsticker.R.layout.fragment_favourite);
      sKeys.put("layout/fragment_main_0", com.velmevio.whatsticker.R.layout.fragment_main);
      sKeys.put("layout/fragment_populer_0", com.velmevio.whatsticker.R.layout.fragment_populer);
      sKeys.put("layout/fragment_settings_0", com.velmevio.whatsticker.R.layout.fragment_settings);
      sKeys.put("layout/fragment_trending_0", com.velmevio.whatsticker.R.layout.fragment_trending);
    }
  }
}
