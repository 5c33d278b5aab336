/*
 * Binds the animated shop activity layout, whose root is an AutoRelativeLayout, to a holder of
 * that root and its required child views. inflate always leads into bind, which resolves children
 * in a fixed order and stops at the first missing one with a NullPointerException naming it. The
 * side bar is not kept as a plain view: its view is handed to
 * EshopDetailLayoutSidebarBinding.bind, so the holder carries a nested binding whose own fields
 * reach inside the side bar.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopActivityAnimBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  /**
   * Nested binding built from the view with id layout_side_bar; its fields point into that view's
   * subtree.
   */
  @NonNull
  public final EshopDetailLayoutSidebarBinding layoutSideBar;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * Same object as the private rootView, exposed publicly under this name.
   */
  @NonNull
  public final AutoRelativeLayout root;

  @NonNull
  public final RecyclerView rv;

  /**
   * A child found by id viewRoot, so a different view from root and rootView.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  private EshopActivityAnimBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull EshopDetailLayoutSidebarBinding layoutSideBar, @NonNull AutoLinearLayout llContent,
      @NonNull AutoRelativeLayout rlFullScreenView, @NonNull AutoRelativeLayout rlLeft,
      @NonNull AutoRelativeLayout root, @NonNull RecyclerView rv,
      @NonNull AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutSideBar = layoutSideBar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.root = root;
    this.rv = rv;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopActivityAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never attached by inflate itself, so the returned view is the layout's root
    // that bind expects.
    View root = inflater.inflate(R.layout.eshop_activity_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityAnimBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.bottomView;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_side_bar;
      // Fetched as a plain View because its typed children are resolved by the nested binding
      // below.
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // Runs before llContent and the later ids are looked up; whatever this call throws is not
      // caught and ends bind here.
      EshopDetailLayoutSidebarBinding binding_layoutSideBar = EshopDetailLayoutSidebarBinding.bind(layoutSideBar);

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlFullScreenView;
      AutoRelativeLayout rlFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreenView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      AutoRelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup, because findChildViewById only searches below
      // the root; a root of another type throws ClassCastException here, before rv and viewRoot
      // are checked.
      AutoRelativeLayout root = (AutoRelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root behind getRoot and as the public root field.
      return new EshopActivityAnimBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          layoutError, layoutLoading, binding_layoutSideBar, llContent, rlFullScreenView, rlLeft,
          root, rv, viewRoot);
    }
    // id holds the last id assigned before the break, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
