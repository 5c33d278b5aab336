/*
 * Holds the two dot views of layout_button_loading under an AutoLinearLayout root, built either by
 * inflating that layout or by binding a root that is already inflated. Both inflate paths end in
 * bind, which looks up dot_left and then dot_right and creates the binding only when both exist.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutButtonLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final View dotLeft;

  @NonNull
  public final View dotRight;

  private LayoutButtonLoadingBinding(@NonNull AutoLinearLayout rootView, @NonNull View dotLeft,
      @NonNull View dotRight) {
    this.rootView = rootView;
    this.dotLeft = dotLeft;
    this.dotRight = dotRight;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root, not parent, is bound; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_button_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null lookup breaks out with id naming the missing view; dot_left is checked first, so if
    // both dots are absent only dot_left is reported.
    missingId: {
      id = R.id.dot_left;
      View dotLeft = ViewBindings.findChildViewById(rootView, id);
      if (dotLeft == null) {
        break missingId;
      }

      id = R.id.dot_right;
      View dotRight = ViewBindings.findChildViewById(rootView, id);
      if (dotRight == null) {
        break missingId;
      }

      return new LayoutButtonLoadingBinding((AutoLinearLayout) rootView, dotLeft, dotRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
