/*
 * Binds the video error layout so its views can be used by field instead of by repeated lookups.
 * inflate builds the tree from the layout resource and hands its root to bind, which finds the
 * button, the animation view and both tip texts by id and keeps them with the root in final public
 * fields. bind can also wrap a tree inflated elsewhere, and getRoot returns that same root. The
 * first required child that is missing stops binding with a NullPointerException naming its id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView btnError;

  @NonNull
  public final SVGAImageView ivError;

  @NonNull
  public final AutoTextView tvTip1;

  @NonNull
  public final AutoTextView tvTip2;

  private EshopLayoutVideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView btnError, @NonNull SVGAImageView ivError,
      @NonNull AutoTextView tvTip1, @NonNull AutoTextView tvTip2) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.ivError = ivError;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params from
    // it without adding the view, and the return value is the layout root itself, which bind
    // needs.
    View root = inflater.inflate(R.layout.eshop_layout_video_error, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case requires a non-null parent; the
      // one-argument inflate passes null with false and never reaches it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutVideoErrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_error;
      AutoRoundShadowView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.iv_error;
      SVGAImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AutoTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AutoTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout only after all four lookups succeed, so a root of
      // another type fails with ClassCastException, not with the missing-view error.
      return new EshopLayoutVideoErrorBinding((AutoRelativeLayout) rootView, btnError, ivError,
          tvTip1, tvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
