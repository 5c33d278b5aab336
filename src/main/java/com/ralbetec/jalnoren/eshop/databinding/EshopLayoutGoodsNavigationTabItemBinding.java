/*
 * Binds the tab-item layout, which holds two parallel groups of the same three views, each group a
 * relative layout with an image view and a text view. The inflate overloads build the view tree
 * and pass it to bind, which looks up all six children in a fixed order. The binding is returned
 * only if every lookup succeeds; otherwise an exception names the first missing ID. Each field is
 * final and set once, so a binding always refers to exactly one inflated item.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutGoodsNavigationTabItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout tabItemClicked;

  @NonNull
  public final ImageView tabItemClickedIcon;

  @NonNull
  public final AutoTextView tabItemClickedText;

  @NonNull
  public final AutoRelativeLayout tabItemUnclicked;

  @NonNull
  public final ImageView tabItemUnclickedIcon;

  @NonNull
  public final AutoTextView tabItemUnclickedText;

  private EshopLayoutGoodsNavigationTabItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout tabItemClicked, @NonNull ImageView tabItemClickedIcon,
      @NonNull AutoTextView tabItemClickedText, @NonNull AutoRelativeLayout tabItemUnclicked,
      @NonNull ImageView tabItemUnclickedIcon, @NonNull AutoTextView tabItemUnclickedText) {
    this.rootView = rootView;
    this.tabItemClicked = tabItemClicked;
    this.tabItemClickedIcon = tabItemClickedIcon;
    this.tabItemClickedText = tabItemClickedText;
    this.tabItemUnclicked = tabItemUnclicked;
    this.tabItemUnclickedIcon = tabItemUnclickedIcon;
    this.tabItemUnclickedText = tabItemUnclickedText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the root detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the check below so the
    // same path serves both cases.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_tab_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // Lookups run in the order of the fields, the clicked group first; the first null stops the
      // search, so later IDs are never checked.
      id = R.id.tab_item_clicked;
      AutoRelativeLayout tabItemClicked = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClicked == null) {
        break missingId;
      }

      id = R.id.tab_item_clicked_icon;
      ImageView tabItemClickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClickedIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_clicked_text;
      // Each lookup is generic, so the declared type of the local decides the cast; a view with
      // this ID that is not an AutoTextView throws ClassCastException here instead of being
      // reported as missing.
      AutoTextView tabItemClickedText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClickedText == null) {
        break missingId;
      }

      id = R.id.tab_item_unclicked;
      AutoRelativeLayout tabItemUnclicked = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclicked == null) {
        break missingId;
      }

      id = R.id.tab_item_unclicked_icon;
      ImageView tabItemUnclickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclickedIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_unclicked_text;
      AutoTextView tabItemUnclickedText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclickedText == null) {
        break missingId;
      }

      // The root is cast only at this point, after all six children are found, so a missing child
      // is reported before a wrong root type could raise ClassCastException.
      return new EshopLayoutGoodsNavigationTabItemBinding((AutoRelativeLayout) rootView,
          tabItemClicked, tabItemClickedIcon, tabItemClickedText, tabItemUnclicked,
          tabItemUnclickedIcon, tabItemUnclickedText);
    }
    // getResourceName turns the int held in id into the full resource name, so the message names
    // the layout element; if tab_item_unclicked was the failing lookup, the message names that ID
    // even though the three clicked views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
