/*
 * Binds layout_goods_grid: an AutoLinearLayout root containing a GridRecyclerView of goods, a
 * goods_group container and an AutoStrokeTextView title. Both inflate overloads finish in bind,
 * which resolves goods_grid, goods_group and group_title in that order and constructs the binding
 * only if none is missing. A missing view stops the lookups at once, and bind throws
 * NullPointerException naming it.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsGridBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final GridRecyclerView goodsGrid;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  private LayoutGoodsGridBinding(@NonNull AutoLinearLayout rootView,
      @NonNull GridRecyclerView goodsGrid, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.goodsGrid = goodsGrid;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which is what bind expects;
    // attaching by hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_goods_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsGridBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each break leaves id at the id of the view that was not found; after the block,
    // getResourceName turns it into the name used in the message.
    missingId: {
      id = R.id.goods_grid;
      GridRecyclerView goodsGrid = ViewBindings.findChildViewById(rootView, id);
      if (goodsGrid == null) {
        break missingId;
      }

      id = R.id.goods_group;
      AutoLinearLayout goodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsGroup == null) {
        break missingId;
      }

      id = R.id.group_title;
      AutoStrokeTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not an AutoLinearLayout.
      return new LayoutGoodsGridBinding((AutoLinearLayout) rootView, goodsGrid, goodsGroup,
          groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
