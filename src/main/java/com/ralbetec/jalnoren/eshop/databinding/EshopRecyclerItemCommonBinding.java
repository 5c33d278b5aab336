/*
 * Binds a list section layout whose root is an AutoLinearLayout. The root holds title containers,
 * a title image, stroked title text, a relative-layout group and a nested RecyclerView for goods.
 * inflate builds the tree and passes its root to bind, which resolves the seven children by id in
 * declaration order and stores them with the root. bind can also wrap a tree inflated elsewhere.
 * Binding stops at the first missing child with a NullPointerException naming its id.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopRecyclerItemCommonBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a linear layout, so both getRoot and the cast in
   * bind use AutoLinearLayout.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout alGroup;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final AutoLinearLayout llTitle;

  @NonNull
  public final AutoLinearLayout llTitleContainer;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final AutoStrokeTextView tvAreaTitle;

  private EshopRecyclerItemCommonBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout alGroup, @NonNull ImageView ivTitle,
      @NonNull AutoLinearLayout llTitle, @NonNull AutoLinearLayout llTitleContainer,
      @NonNull AutoRelativeLayout rlTitle, @NonNull RecyclerView rvGoods,
      @NonNull AutoStrokeTextView tvAreaTitle) {
    this.rootView = rootView;
    this.alGroup = alGroup;
    this.ivTitle = ivTitle;
    this.llTitle = llTitle;
    this.llTitleContainer = llTitleContainer;
    this.rlTitle = rlTitle;
    this.rvGoods = rvGoods;
    this.tvAreaTitle = tvAreaTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopRecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopRecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and the root is attached by hand afterwards,
    // so with attachToParent true parent must not be null.
    View root = inflater.inflate(R.layout.eshop_recycler_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopRecyclerItemCommonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.alGroup;
      AutoRelativeLayout alGroup = ViewBindings.findChildViewById(rootView, id);
      if (alGroup == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llTitle;
      AutoLinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llTitleContainer;
      AutoLinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      // This class sets no adapter on rvGoods; whoever holds the binding must supply one.
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvAreaTitle;
      AutoStrokeTextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      // The root must be an AutoLinearLayout; any other type throws ClassCastException here, and
      // only after all seven lookups succeed.
      return new EshopRecyclerItemCommonBinding((AutoLinearLayout) rootView, alGroup, ivTitle,
          llTitle, llTitleContainer, rlTitle, rvGoods, tvAreaTitle);
    }
    // id names the first child that failed, for example R.id.llTitle when alGroup and ivTitle were
    // found; ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
