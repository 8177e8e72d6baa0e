/*
 * Maps the one bound layout, dashboard_item, to its binding class for the data binding runtime.
 * getDataBinder checks the root view's tag before building DashboardItemBindingImpl, and
 * getLayoutId maps that same tag back to the layout id. Any other layout, tag, view array or id
 * gets null or 0.
 */
package com.alromex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alromex.databinding.DashboardItemBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * The app's binding mapper, as the data binding compiler would generate it for its one bound
 * layout, dashboard_item (root tagged "layout/dashboard_item_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String DASHBOARD_ITEM_TAG = "layout/dashboard_item_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An exact tag match is required, so a root view from another layout file (null or a
        // different tag) throws instead of being bound to the wrong views.
        if (layoutId == R.layout.dashboard_item) {
            Object tag = view.getTag();
            if (!DASHBOARD_ITEM_TAG.equals(tag)) {
                throw new IllegalArgumentException("The tag for dashboard_item is invalid. Received: " + tag);
            }
            return new DashboardItemBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return DASHBOARD_ITEM_TAG.equals(tag) ? R.layout.dashboard_item : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here, "_all"; any other id returns null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
