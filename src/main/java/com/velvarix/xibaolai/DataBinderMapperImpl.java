/*
 * Connects the four data-binding layouts of this module to their generated binding classes. A
 * static table turns each R.layout id into a small local id. getDataBinder then checks the root
 * view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId runs the reverse lookup from tag to layout id, and convertBrIdToString names binding
 * variable ids. collectDependencies chains the base-adapters mapper from the data-binding library.
 */
package com.velvarix.xibaolai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvarix.xibaolai.databinding.ActivityBindPhoneBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityLoginBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityLoginPhoneBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityVerifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int ID_ACTIVITY_BIND_PHONE = 1;

  private static final int ID_ACTIVITY_LOGIN = 2;

  private static final int ID_ACTIVITY_LOGIN_PHONE = 3;

  private static final int ID_ACTIVITY_VERIFY = 4;

  /**
   * SparseIntArray.get returns 0 for any layout id not put here, and the "> 0" checks below read 0
   * as a layout that belongs to no binding in this table.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.activity_bind_phone, ID_ACTIVITY_BIND_PHONE);
    layoutIds.put(R.layout.activity_login, ID_ACTIVITY_LOGIN);
    layoutIds.put(R.layout.activity_login_phone, ID_ACTIVITY_LOGIN_PHONE);
    layoutIds.put(R.layout.activity_verify, ID_ACTIVITY_VERIFY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout returns null at the end, so no binding is built here for it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ID_ACTIVITY_BIND_PHONE: {
          // Only the "_0" tag is accepted: under activity_bind_phone a tag such as
          // "layout/activity_bind_phone_1" reaches the IllegalArgumentException below.
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  ID_ACTIVITY_LOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  ID_ACTIVITY_LOGIN_PHONE: {
          if ("layout/activity_login_phone_0".equals(tag)) {
            return new ActivityLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_phone is invalid. Received: " + tag);
        }
        case  ID_ACTIVITY_VERIFY: {
          if ("layout/activity_verify_0".equals(tag)) {
            return new ActivityVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload never builds a binding. A null or empty array returns null at once. For a
    // known layout it only checks that the first view has a tag, then returns null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags both give 0, the same value that getDataBinder treats as an unknown
    // layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 return null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so a new layout needs
     * an entry in this map, in layoutIds and in the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_bind_phone_0", com.velvarix.xibaolai.R.layout.activity_bind_phone);
      sKeys.put("layout/activity_login_0", com.velvarix.xibaolai.R.layout.activity_login);
      sKeys.put("layout/activity_login_phone_0", com.velvarix.xibaolai.R.layout.activity_login_phone);
      sKeys.put("layout/activity_verify_0", com.velvarix.xibaolai.R.layout.activity_verify);
    }
  }

  private static class InnerBrLookup {
    /**
     * The names of the binding variables, indexed by their BR id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
