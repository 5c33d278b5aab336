/*
 * Binds the head-view layout, exposing its root and two image views as typed fields. inflate
 * builds the view tree and delegates to bind, which requires both images to be present and throws
 * with the name of the first one it cannot find.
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

public final class EshopLayoutHeadViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonVip;

  private EshopLayoutHeadViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView buttonVip) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonVip = buttonVip;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.eshop_layout_head_view, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutHeadViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // button_close is checked before button_vip, so when both are absent the error names
      // button_close.
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_vip;
      ImageView buttonVip = ViewBindings.findChildViewById(rootView, id);
      if (buttonVip == null) {
        break missingId;
      }

      // The root is cast only after both images are found, so a missing image is reported before a
      // root of the wrong type.
      return new EshopLayoutHeadViewBinding((AutoRelativeLayout) rootView, buttonClose, buttonVip);
    }
    // id holds the ID of the failed lookup, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
