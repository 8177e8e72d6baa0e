package com.alromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garvavel.custom.CustomTextView;

/**
 * Binding for the dashboard_item layout. It exposes the icon, the root ConstraintLayout and the
 * text view as final fields, so callers need no findViewById lookups.
 */
public abstract class DashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CustomTextView maintxt;

  /**
   * Each view is assigned once here. The subclass passes views already found in the inflated tree.
   */
  protected DashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ConstraintLayout main, CustomTextView maintxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.main = main;
    this.maintxt = maintxt;
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, so one set through DataBindingUtil applies here
    // too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.alromex.R.layout.dashboard_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. With attachToRoot true the inflated view is also added to root.
    return ViewDataBinding.<DashboardItemBinding>inflateInternal(inflater, com.alromex.R.layout.dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.alromex.R.layout.dashboard_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout's own root LayoutParams are not applied; the caller sets params
    // when attaching.
    return ViewDataBinding.<DashboardItemBinding>inflateInternal(inflater, com.alromex.R.layout.dashboard_item, null, false, component);
  }

  public static DashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated dashboard_item layout.
    return (DashboardItemBinding)bind(component, view, com.alromex.R.layout.dashboard_item);
  }
}
