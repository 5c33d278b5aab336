/*
 * Wraps the navigation-tab layout so callers reach its root and four named children as typed
 * fields instead of looking each one up by ID. Either inflate overload builds the view tree and
 * hands it to bind, which finds every child and constructs the instance. bind can also be called
 * directly on a view tree that already exists. All fields are final and set once in the private
 * constructor, so one instance stays tied to one view tree.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutGoodsNavigationTabBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final LinearLayout tabBgBar;

  @NonNull
  public final AutoRelativeLayout tabBgRl;

  @NonNull
  public final AutoRelativeLayout tabBgShadowRl;

  @NonNull
  public final RecyclerView tabRv;

  private EshopLayoutGoodsNavigationTabBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout container, @NonNull LinearLayout tabBgBar,
      @NonNull AutoRelativeLayout tabBgRl, @NonNull AutoRelativeLayout tabBgShadowRl,
      @NonNull RecyclerView tabRv) {
    this.rootView = rootView;
    this.container = container;
    this.tabBgBar = tabBgBar;
    this.tabBgRl = tabBgRl;
    this.tabBgShadowRl = tabBgShadowRl;
    this.tabRv = tabRv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters from
    // the parent without adding the view; adding happens by hand below.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_tab, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationTabBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    AutoRelativeLayout container = (AutoRelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tab_bg_bar;
      LinearLayout tabBgBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBgBar == null) {
        break missingId;
      }

      id = R.id.tab_bg_rl;
      AutoRelativeLayout tabBgRl = ViewBindings.findChildViewById(rootView, id);
      if (tabBgRl == null) {
        break missingId;
      }

      id = R.id.tab_bg_shadow_rl;
      AutoRelativeLayout tabBgShadowRl = ViewBindings.findChildViewById(rootView, id);
      if (tabBgShadowRl == null) {
        break missingId;
      }

      id = R.id.tab_rv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new EshopLayoutGoodsNavigationTabBinding((AutoRelativeLayout) rootView, container,
          tabBgBar, tabBgRl, tabBgShadowRl, tabRv);
    }
    // id still holds the lookup that failed; for example, if tab_bg_rl is absent, the break leaves
    // id at R.id.tab_bg_rl and tab_bg_shadow_rl and tab_rv are never searched, so only the first
    // missing child is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
