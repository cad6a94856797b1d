/*
 * Turns an inflated view into its data-binding object by looking up the layout resource ID. A
 * static table maps each of 17 resource IDs to a local code from 1 to 17. getDataBinder uses that
 * code to pick a case, checks that the view's tag equals the string expected for that layout, and
 * builds the matching binding class. A layout ID missing from the table yields null.
 * collectDependencies supplies three further mappers, and the array overload only checks tags,
 * returning null.
 */
package com.torteren.cleaner;

import android.util.SparseIntArray;
import android.view.View;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.torteren.cleaner.databinding.TitleLayoutBinding;
import com.torteren.cleaner.databinding.AppDetailBinding;
import com.torteren.cleaner.databinding.ProgressLogBinding;
import com.torteren.cleaner.databinding.ResultAdBinding;
import com.torteren.cleaner.databinding.FileDetailBinding;
import com.torteren.cleaner.databinding.ApListBinding;
import com.torteren.cleaner.databinding.TotalDeletedLogBinding;
import com.torteren.cleaner.databinding.FileListBinding;
import com.torteren.cleaner.databinding.MainTabsBinding;
import com.torteren.cleaner.databinding.ResultBinding;
import com.torteren.cleaner.databinding.ScanWidgetBinding;
import com.torteren.cleaner.databinding.DeviceInfoBinding;
import com.torteren.cleaner.databinding.BottomContentBinding;
import com.torteren.cleaner.databinding.AppListBinding;
import com.torteren.cleaner.databinding.HomeBinding;
import com.torteren.cleaner.databinding.ToolsBinding;
import com.torteren.cleaner.databinding.ToolbarBinding;

import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. That lets the
   * check in getDataBinder treat 0 as "layout not handled here", so a new constant must never be
   * 0.
   */
  private static final int LAYOUT_ACTIVITYAPKMANAGER = 1;
  private static final int LAYOUT_ACTIVITYAPPINFO = 2;
  private static final int LAYOUT_ACTIVITYCLEAN = 3;
  private static final int LAYOUT_ACTIVITYEMPTYFOLDERRESULT = 4;
  private static final int LAYOUT_ACTIVITYFILEINFO = 5;
  private static final int LAYOUT_ACTIVITYHISTORY = 6;
  private static final int LAYOUT_ACTIVITYHISTORYDETAIL = 7;
  private static final int LAYOUT_ACTIVITYLARGEFILE = 8;
  private static final int LAYOUT_ACTIVITYPHONEMAIN = 9;
  private static final int LAYOUT_ACTIVITYRESULT = 10;
  private static final int LAYOUT_ACTIVITYSCANANIMATION = 11;
  private static final int LAYOUT_ACTIVITYSCANRESULT = 12;
  private static final int LAYOUT_ACTIVITYSPLASH = 13;
  private static final int LAYOUT_FRAGMENTAPPS = 14;
  private static final int LAYOUT_FRAGMENTCLEANER = 15;
  private static final int LAYOUT_VIEWMORETOOLS = 16;
  private static final int LAYOUT_VIEWTITLE = 17;

  /**
   * The capacity of 17 matches the number of puts in the static block. The map is public and
   * mutable, so any entry added elsewhere changes which layouts getDataBinder accepts.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // Runs once when the class loads, so the table is complete before any getDataBinder call. Each
    // key is a resource ID and each value the constant its switch case uses; adding a layout needs
    // a constant, a put here and a case below.
    layoutIds.put(R.layout.activity_apk_manager, LAYOUT_ACTIVITYAPKMANAGER);
    layoutIds.put(R.layout.activity_app_info, LAYOUT_ACTIVITYAPPINFO);
    layoutIds.put(R.layout.activity_clean, LAYOUT_ACTIVITYCLEAN);
    layoutIds.put(R.layout.activity_empty_folder_result, LAYOUT_ACTIVITYEMPTYFOLDERRESULT);
    layoutIds.put(R.layout.activity_file_info, LAYOUT_ACTIVITYFILEINFO);
    layoutIds.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    layoutIds.put(R.layout.activity_history_detail, LAYOUT_ACTIVITYHISTORYDETAIL);
    layoutIds.put(R.layout.activity_large_file, LAYOUT_ACTIVITYLARGEFILE);
    layoutIds.put(R.layout.activity_phone_main, LAYOUT_ACTIVITYPHONEMAIN);
    layoutIds.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    layoutIds.put(R.layout.activity_scan_animation, LAYOUT_ACTIVITYSCANANIMATION);
    layoutIds.put(R.layout.activity_scan_result, LAYOUT_ACTIVITYSCANRESULT);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.fragment_apps, LAYOUT_FRAGMENTAPPS);
    layoutIds.put(R.layout.fragment_cleaner, LAYOUT_FRAGMENTCLEANER);
    layoutIds.put(R.layout.view_more_tools, LAYOUT_VIEWMORETOOLS);
    layoutIds.put(R.layout.view_title, LAYOUT_VIEWTITLE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding three new mapper instances; nothing is cached between
    // calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caltabex.file.DataBinderMapperImpl());
    result.add(new com.fast.charger.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: for R.layout.activity_clean the table gives 3, the tag must then equal
    // "layout/activity_clean_0", and a ProgressLogBinding is returned. An ID not in the table
    // gives 0 and falls through to the null at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so an untagged view whose layout is unknown
      // returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in the table has a case here, and each case either returns or throws.
      // The switch therefore never falls out for a mapped layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPKMANAGER: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw, not a ClassCastException. The received tag is put in
          // the message to show what the view actually carried.
          if("layout/activity_apk_manager_0".equals(tag)) {
            return new TitleLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_apk_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPINFO: {
          if("layout/activity_app_info_0".equals(tag)) {
            return new AppDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEAN: {
          if("layout/activity_clean_0".equals(tag)) {
            return new ProgressLogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_clean is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPTYFOLDERRESULT: {
          if("layout/activity_empty_folder_result_0".equals(tag)) {
            return new ResultAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_empty_folder_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEINFO: {
          if("layout/activity_file_info_0".equals(tag)) {
            return new FileDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if("layout/activity_history_0".equals(tag)) {
            return new ApListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORYDETAIL: {
          if("layout/activity_history_detail_0".equals(tag)) {
            return new TotalDeletedLogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLARGEFILE: {
          if("layout/activity_large_file_0".equals(tag)) {
            return new FileListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_large_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEMAIN: {
          if("layout/activity_phone_main_0".equals(tag)) {
            return new MainTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESULT: {
          if("layout/activity_result_0".equals(tag)) {
            return new ResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANANIMATION: {
          if("layout/activity_scan_animation_0".equals(tag)) {
            return new ScanWidgetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANRESULT: {
          if("layout/activity_scan_result_0".equals(tag)) {
            return new DeviceInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new BottomContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPS: {
          if("layout/fragment_apps_0".equals(tag)) {
            return new AppListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLEANER: {
          if("layout/fragment_cleaner_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMORETOOLS: {
          if("layout/view_more_tools_0".equals(tag)) {
            return new ToolsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_more_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLE: {
          if("layout/view_title_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is absent from the table.
    return null;
  }

  /**
   * Handles layouts inflated as several root views. Only the first view's tag is examined, and
   * only for layouts in the table. A missing tag throws; in every other case the method returns
   * null without constructing a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                        int layoutId) {
    // This guard must come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array a NullPointerException.
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same table lookup as the single-view overload, so a layout missing from the table
    // skips the tag check entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
