/*
 * Binds layout_goods_fill_screen: an AutoLinearLayout root with a ViewPager of goods, a
 * goods_group container and an AutoStrokeTextView title. inflate creates the tree and hands its
 * root to bind. bind looks up the three children by id and builds the binding only when all exist,
 * so its fields are never null afterwards. If one is absent, bind throws NullPointerException with
 * the first missing resource name.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsFillScreenBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ViewPager fillScreenGoods;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  private LayoutGoodsFillScreenBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ViewPager fillScreenGoods, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.fillScreenGoods = fillScreenGoods;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; the later addView attaches
    // it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_goods_fill_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order is fill_screen_goods, goods_group, group_title. For example, with goods_group
    // absent, id stays R.id.goods_group after the break and group_title is never searched.
    missingId: {
      id = R.id.fill_screen_goods;
      ViewPager fillScreenGoods = ViewBindings.findChildViewById(rootView, id);
      if (fillScreenGoods == null) {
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

      // The cast requires an AutoLinearLayout root; any other type throws ClassCastException.
      return new LayoutGoodsFillScreenBinding((AutoLinearLayout) rootView, fillScreenGoods,
          goodsGroup, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
