/*
 * Checks the generated data-binding classes: inflating the main tabs layout yields
 * MainTabsBinding, whose included title is bound as a ToolbarBinding, and DataBindingUtil finds
 * binding classes from other modules' packages while returning null for a layout without binding.
 * The inflater is wrapped in AppTheme so that themed attributes in the layouts resolve.
 */
package com.torteren.cleaner.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.caltabex.file.databinding.ViewDuplicateTitleBinding;
import com.fast.charger.databinding.ViewChargerTitleBinding;
import com.phonecleaner.memorycleaner.fastcharging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflatesMainTabsWithItsIncludedTitle() {
        MainTabsBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_phone_main, null, false);

        assertSame(binding.getRoot(), binding.tabMain.getParent());
        assertEquals(R.id.vp_main, binding.vpMain.getId());
        assertEquals(ToolbarBinding.class, binding.viewTitle.getClass());
        assertSame(binding.getRoot(), binding.viewTitle.toolbar.getParent());
        // The included title's root is the toolbar itself, which sits directly under the main
        // root.
        assertSame(binding.viewTitle.getRoot(), binding.viewTitle.toolbar);
        assertNull(binding.getRoot().getTag());

        binding.executePendingBindings();
        // Executing the bindings clears pending work on the outer binding and on the included one.
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.viewTitle.hasPendingBindings());
    }

    @Test
    public void bindsLayoutsThroughTheWholeMapperChainAndNoneForAPlainLayout() {
        assertEquals(ViewDuplicateTitleBinding.class,
                DataBindingUtil.inflate(inflater, R.layout.view_duplicate_title, null, false).getClass());
        assertEquals(ViewChargerTitleBinding.class,
                DataBindingUtil.inflate(inflater, R.layout.view_charger_title, null, false).getClass());

        // item_history is not a data-binding layout, so inflate returns null rather than a
        // binding.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.item_history, null, false));
    }
}
