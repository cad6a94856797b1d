/*
 * Turns an inflated layout root into its generated binding object for nine layouts. getDataBinder
 * looks the layout id up in duplicateLayoutIds to get an index from 1 to 9. It then checks that
 * the root view's tag is exactly the expected "layout/<name>_0" string before constructing the
 * matching binding class. Layout ids missing from the table yield null rather than an error, so
 * the framework can try the mapper returned by collectDependencies. The static table is filled
 * once when the class loads, and its indices must stay in step with the switch cases.
 */
package com.caltabex.file;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import android.databinding.ViewDataBinding;

import feature.duplicate.app.R;
import com.caltabex.file.databinding.DeleteResultBinding;
import com.caltabex.file.databinding.FastAnimationBinding;
import com.caltabex.file.databinding.FileInfoBinding;
import com.caltabex.file.databinding.ActivityDuplicateMainBinding;
import com.caltabex.file.databinding.ActivityDuplicateResultBinding;
import com.caltabex.file.databinding.ActivityDuplicateSplashBinding;
import com.caltabex.file.databinding.MainBinding;
import com.caltabex.file.databinding.FragmentDuplicateCleanerBinding;
import com.caltabex.file.databinding.ViewDuplicateTitleBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding class names do not always follow the layout names: activity_main_duplicate is served by
 * MainBinding and activity_duplicate_file_info by FileInfoBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to the index of its binding class below.
    public static final SparseIntArray duplicateLayoutIds = new SparseIntArray(9);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats a value of 0 or less as an unknown layout.
        duplicateLayoutIds.put(R.layout.activity_duplicate_delete_result, 1);
        duplicateLayoutIds.put(R.layout.activity_duplicate_fast_animation, 2);
        duplicateLayoutIds.put(R.layout.activity_duplicate_file_info, 3);
        duplicateLayoutIds.put(R.layout.activity_duplicate_main, 4);
        duplicateLayoutIds.put(R.layout.activity_duplicate_result, 5);
        duplicateLayoutIds.put(R.layout.activity_duplicate_splash, 6);
        duplicateLayoutIds.put(R.layout.activity_main_duplicate, 7);
        duplicateLayoutIds.put(R.layout.fragment_duplicate_cleaner, 8);
        duplicateLayoutIds.put(R.layout.view_duplicate_title, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Gives the framework one further mapper, the base adapters one, so layout ids this class
        // answers with null can still be resolved there.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: the id of activity_duplicate_result gives mappedId 5 and reaches case 5, while
        // an id never put in the table gives 0, skips the block and returns null.
        int mappedId = duplicateLayoutIds.get(layoutId);
        if (mappedId > 0) {
            Object tag = view.getTag();
            // A missing tag is only checked for known layout ids, and it is an error rather than a
            // null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (mappedId) {
                case 1:
                    // The tag must match exactly. Because equals is called on the literal, a tag
                    // of another type simply fails the match instead of throwing.
                    if ("layout/activity_duplicate_delete_result_0".equals(tag)) {
                        return new DeleteResultBinding(dataBindingComponent, view);
                    }
                    // A known layout whose root carries any other tag ends here, so a mismatch
                    // never returns null.
                    throw new IllegalArgumentException("The tag for activity_duplicate_delete_result is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_duplicate_fast_animation_0".equals(tag)) {
                        return new FastAnimationBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate_fast_animation is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_duplicate_file_info_0".equals(tag)) {
                        return new FileInfoBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate_file_info is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_duplicate_main_0".equals(tag)) {
                        return new ActivityDuplicateMainBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate_main is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_duplicate_result_0".equals(tag)) {
                        return new ActivityDuplicateResultBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate_result is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_duplicate_splash_0".equals(tag)) {
                        return new ActivityDuplicateSplashBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate_splash is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_main_duplicate_0".equals(tag)) {
                        return new MainBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_duplicate is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_duplicate_cleaner_0".equals(tag)) {
                        return new FragmentDuplicateCleanerBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_duplicate_cleaner is invalid. Received: " + tag);
                case 9:
                    if ("layout/view_duplicate_title_0".equals(tag)) {
                        return new ViewDuplicateTitleBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_duplicate_title is invalid. Received: " + tag);
            }
        }
        // Reached only when mappedId is 0 or below; every switch case either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null when the array is null or empty,
        // when the layout is unknown, or when the first view already has a tag.
        if (views == null || views.length == 0 || duplicateLayoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout id whose first root view has no tag.
        throw new RuntimeException("view must have a tag");
    }
}
