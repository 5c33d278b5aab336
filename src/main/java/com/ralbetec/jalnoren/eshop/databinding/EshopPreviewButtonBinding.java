/*
 * Binds the preview button layout: a root AutoRelativeLayout containing an image, a nested
 * relative layout and a text label. inflate builds the tree and forwards its root to bind, which
 * resolves each child by id in the order image, inner layout, text, and wraps them together with
 * the root. getRoot returns that root so callers can place it in a hierarchy. The first child that
 * is not found aborts binding with a NullPointerException naming its id.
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

public final class EshopPreviewButtonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final AutoRelativeLayout rlBtnPreview;

  @NonNull
  public final AutoTextView tvPreview;

  private EshopPreviewButtonBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivPreview, @NonNull AutoRelativeLayout rlBtnPreview,
      @NonNull AutoTextView tvPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.rlBtnPreview = rlBtnPreview;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopPreviewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopPreviewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the view is inflated without attaching, the return value is the layout root itself,
    // which bind and getRoot rely on; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.eshop_preview_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopPreviewButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rl_btn_preview;
      AutoRelativeLayout rlBtnPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnPreview == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      AutoTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout only once all three children are found, so a root
      // of another type fails with ClassCastException rather than the missing-view error.
      return new EshopPreviewButtonBinding((AutoRelativeLayout) rootView, ivPreview, rlBtnPreview,
          tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
