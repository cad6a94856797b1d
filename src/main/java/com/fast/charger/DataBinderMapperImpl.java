/*
 * Looks up one of seven layout ids in chargerLayoutIds to get an index from 1 to 7. An if-else
 * chain then checks that the root view's tag is exactly that layout's expected string and
 * constructs the matching binding. The table is filled once at class load, and its indices must
 * agree with the branches in getDataBinder. Ids outside the table are left to the base adapters
 * mapper listed by collectDependencies.
 */
package com.fast.charger;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import android.databinding.ViewDataBinding;

import feature.charger.app.R;
import com.fast.charger.databinding.BatteryDetailBinding;
import com.fast.charger.databinding.ChargerBinding;
import com.fast.charger.databinding.ChargerMainBinding;
import com.fast.charger.databinding.ScanAnimationBinding;
import com.fast.charger.databinding.ScanResultBinding;
import com.fast.charger.databinding.SettingsBinding;
import com.fast.charger.databinding.ViewChargerTitleBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves this module's seven layouts to their binding classes. Unknown layout ids return null,
 * so other mappers can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to the index of its binding class below.
    public static final SparseIntArray chargerLayoutIds = new SparseIntArray(7);

    static {
        // Indices begin at 1 because SparseIntArray.get answers 0 for an absent key, which
        // getDataBinder reads as a foreign layout. Class names differ from layout names here too:
        // fragment_charger_main is served by ChargerBinding and activity_charger_main by
        // ChargerMainBinding.
        chargerLayoutIds.put(R.layout.activity_charger_battery_detail, 1);
        chargerLayoutIds.put(R.layout.fragment_charger_main, 2);
        chargerLayoutIds.put(R.layout.view_charger_title, 3);
        chargerLayoutIds.put(R.layout.activity_charger_main, 4);
        chargerLayoutIds.put(R.layout.activity_charger_scan_animation, 5);
        chargerLayoutIds.put(R.layout.activity_charger_scan_result, 6);
        chargerLayoutIds.put(R.layout.activity_charger_settings, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the single further mapper the framework consults for layout ids this class does
        // not know.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: activity_charger_scan_result was put with index 6, so its id reaches the
        // mappedId == 6 branch and, with the right tag, yields a ScanResultBinding.
        int mappedId = chargerLayoutIds.get(layoutId);
        if (mappedId > 0) {
            Object tag = view.getTag();
            // An untagged root of a known layout is an error, and this is checked before any
            // branch runs.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (mappedId == 1) {
                // With the literal-first equals, a tag of any other type fails the match instead
                // of throwing a cast error.
                if ("layout/activity_charger_battery_detail_0".equals(tag)) {
                    return new BatteryDetailBinding(dataBindingComponent, view);
                }
                // Each known layout either returns its binding or throws; a tag mismatch never
                // gives null.
                throw new IllegalArgumentException("The tag for activity_charger_battery_detail is invalid. Received: " + tag);
            } else if (mappedId == 2) {
                if ("layout/fragment_charger_main_0".equals(tag)) {
                    return new ChargerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_charger_main is invalid. Received: " + tag);
            } else if (mappedId == 3) {
                if ("layout/view_charger_title_0".equals(tag)) {
                    return new ViewChargerTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_charger_title is invalid. Received: " + tag);
            } else if (mappedId == 4) {
                if ("layout/activity_charger_main_0".equals(tag)) {
                    return new ChargerMainBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_charger_main is invalid. Received: " + tag);
            } else if (mappedId == 5) {
                if ("layout/activity_charger_scan_animation_0".equals(tag)) {
                    return new ScanAnimationBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_charger_scan_animation is invalid. Received: " + tag);
            } else if (mappedId == 6) {
                if ("layout/activity_charger_scan_result_0".equals(tag)) {
                    return new ScanResultBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_charger_scan_result is invalid. Received: " + tag);
            } else if (mappedId == 7) {
                if ("layout/activity_charger_settings_0".equals(tag)) {
                    return new SettingsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_charger_settings is invalid. Received: " + tag);
            }
        }
        // Reached when the id is not in the table; an index added above 7 without its own branch
        // would also land here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout or a tagged first view; no
        // path here constructs a binding.
        if (views == null || views.length == 0 || chargerLayoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }

        // Reached only for a known layout whose first root view has no tag.
        throw new RuntimeException("view must have a tag");
    }
}
