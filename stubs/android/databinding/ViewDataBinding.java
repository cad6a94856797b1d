/*
 * Replacement for the data-binding runtime (android.databinding:library): the base of every
 * binding. It maps an inflated tree into slots, binds included layouts through the mappers and
 * runs pending bindings on the root's next frame.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    private static final Map<View, ViewDataBinding> bindings = new WeakHashMap<>();

    private final View root;
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * Ignores bindingComponent and localFieldCount; the library keeps one observer per local field
     * here.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /**
     * Lacks the library's guard that turns a call made while bindings are running into a later
     * rebind.
     */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        root.post(rebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    protected void setRootTag(View view) {
        synchronized (bindings) {
            bindings.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (bindings) {
            return bindings.get(view);
        }
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] slots = new Object[numBindings];
        mapBindings(bindingComponent, root, slots, includes, viewsWithIds, true);
        return slots;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] slots,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            // Bound already, for example a fragment's view inside this layout.
            return;
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int indexInIncludes = -1;
        boolean isBound = false;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            // Unlike the library, this does not check that the text after the last underscore is
            // numeric, so a layout tag without a number throws NumberFormatException.
            int index = slotOf(tagText);
            if (slots[index] == null) {
                slots[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            int index = slotOf(tagText);
            if (slots[index] == null) {
                slots[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && slots[index] == null) {
                slots[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (indexInIncludes < 0 || !bindInclude(bindingComponent, child, slots, includes, indexInIncludes)) {
                mapBindings(bindingComponent, child, slots, includes, viewsWithIds, false);
            }
        }
    }

    /** Binds child as one of the layouts included under the slot indexInIncludes, if it is one. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] slots,
                                       IncludedLayouts includes, int indexInIncludes) {
        Object tag = child.getTag();
        String[] layouts = includes.layouts[indexInIncludes];
        if (!(tag instanceof String) || layouts == null) {
            return false;
        }
        String childTag = (String) tag;
        int slash = childTag.indexOf('/');
        if (!childTag.startsWith("layout") || !childTag.endsWith("_0") || slash < 0) {
            return false;
        }
        // Searches from the first entry every time, where the library starts after the last
        // include it matched, so a second include of the same layout finds its slot already filled
        // and is neither bound nor mapped.
        int include = Arrays.asList(layouts).indexOf(childTag.substring(slash + 1, childTag.length() - 2));
        if (include < 0) {
            return false;
        }
        int slot = includes.indexes[indexInIncludes][include];
        if (slots[slot] == null) {
            slots[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[indexInIncludes][include]);
        }
        return true;
    }

    private static int slotOf(String tag) {
        return Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
