/*
 * Replacement for the data-binding runtime's root mapper, which the build tools generate: it
 * starts from the app's own mapper and merges every mapper reached through collectDependencies,
 * each class once, asking them in that order.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DataBinderMapperImpl extends DataBinderMapper {

    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final List<Class<?>> mapperClasses = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper(new com.torteren.cleaner.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mapperClasses.contains(mapper.getClass())) {
            return;
        }
        mapperClasses.add(mapper.getClass());
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
