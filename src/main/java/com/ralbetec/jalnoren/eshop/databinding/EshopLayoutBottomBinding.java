/*
 * Binds the eshop_layout_bottom layout, whose root is an AutoRelativeLayout, to typed references
 * for its ten id-tagged children. The inflate overloads build the tree and pass it to bind. bind
 * checks each id in turn and builds the object only if all ten are present. Otherwise it throws
 * with the name of the first missing id.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutBottomBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to AutoRelativeLayout, and is returned by getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Looked up as a child of rootView, so this is a view inside the root rather than the object
   * returned by getRoot.
   */
  @NonNull
  public final AutoRelativeLayout bottomRoot;

  @NonNull
  public final AutoRelativeLayout clickHolder;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivStone;

  @NonNull
  public final AutoLinearLayout llBuy;

  @NonNull
  public final AutoRelativeLayout rlBtn;

  @NonNull
  public final AutoRelativeLayout rlHolder;

  @NonNull
  public final AutoTextView tvBuy;

  @NonNull
  public final AutoTextView tvContent;

  /**
   * Reachable only through bind, which passes views only after every lookup has returned non-null.
   */
  private EshopLayoutBottomBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomRoot, @NonNull AutoRelativeLayout clickHolder,
      @NonNull ImageView ivBg, @NonNull ImageView ivPay, @NonNull ImageView ivStone,
      @NonNull AutoLinearLayout llBuy, @NonNull AutoRelativeLayout rlBtn,
      @NonNull AutoRelativeLayout rlHolder, @NonNull AutoTextView tvBuy,
      @NonNull AutoTextView tvContent) {
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.clickHolder = clickHolder;
    this.ivBg = ivBg;
    this.ivPay = ivPay;
    this.ivStone = ivStone;
    this.llBuy = llBuy;
    this.rlBtn = rlBtn;
    this.rlHolder = rlHolder;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own top view, as bind requires. If
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.eshop_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup leaves this block with id still set to the failing id. For example, if ivPay
    // is absent, id = R.id.ivPay when the break happens, and the later checks such as ivStone
    // never run.
    missingId: {
      id = R.id.bottomRoot;
      AutoRelativeLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.clickHolder;
      AutoRelativeLayout clickHolder = ViewBindings.findChildViewById(rootView, id);
      if (clickHolder == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivStone;
      ImageView ivStone = ViewBindings.findChildViewById(rootView, id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.llBuy;
      AutoLinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.rlBtn;
      AutoRelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rlHolder;
      AutoRelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AutoTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not an AutoRelativeLayout, even when
      // every child was found.
      return new EshopLayoutBottomBinding((AutoRelativeLayout) rootView, bottomRoot, clickHolder,
          ivBg, ivPay, ivStone, llBuy, rlBtn, rlHolder, tvBuy, tvContent);
    }
    // Produces a readable resource name from the numeric id, so the NullPointerException below
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
