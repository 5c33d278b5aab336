/*
 * Binds the transaction-records layout: a relative-layout root with a content container, a goods
 * name text and a round shadow view, all three required. Callers either use one of the inflate
 * overloads, which end in bind, or call bind on a root they already hold. bind checks the ids in
 * the order content box, goods name, shadow view, and stops at the first one it cannot find.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutTransactionRecordsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout contentBox;

  @NonNull
  public final AutoTextView goodsName;

  @NonNull
  public final AutoRoundShadowView roundShadowView;

  private LayoutTransactionRecordsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout contentBox, @NonNull AutoTextView goodsName,
      @NonNull AutoRoundShadowView roundShadowView) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.goodsName = goodsName;
    this.roundShadowView = roundShadowView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding bind(@NonNull View rootView) {
    // Holds the id being checked; a break leaves it set to the failing one, which the code after
    // the block reports.
    int id;
    missingId: {
      id = R.id.content_box;
      AutoLinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.goods_name;
      AutoTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.roundShadowView;
      AutoRoundShadowView roundShadowView = ViewBindings.findChildViewById(rootView, id);
      if (roundShadowView == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout for this cast to pass.
      return new LayoutTransactionRecordsBinding((AutoRelativeLayout) rootView, contentBox,
          goodsName, roundShadowView);
    }
    // The message uses the resource name of the first missing view; ids after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
