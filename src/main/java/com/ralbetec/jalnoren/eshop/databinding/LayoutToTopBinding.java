/*
 * Gives typed access to the back-to-top layout, whose root is a relative layout holding one
 * required shadowed view, box. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up box and either wraps both views or throws with the missing id in the message.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutToTopBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView box;

  private LayoutToTopBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView box) {
    this.rootView = rootView;
    this.box = box;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false still yields its layout params; the addView below
    // attaches the view only on request.
    View root = inflater.inflate(R.layout.layout_to_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box;
      AutoRoundShadowView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout for this cast to succeed.
      return new LayoutToTopBinding((AutoRelativeLayout) rootView, box);
    }
    // Only reached when box is absent; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
