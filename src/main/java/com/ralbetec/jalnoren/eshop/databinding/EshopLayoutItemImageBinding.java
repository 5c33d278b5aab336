/*
 * Binds the image-item layout, giving typed access to a default image view, a rounded main image
 * view and an inner relative layout. Both inflate overloads create the view tree and pass it to
 * bind, which resolves the three children in order. bind returns the binding only when all three
 * exist and otherwise throws with the first missing ID. Fields are final, so a binding never
 * switches to another view tree.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutItemImageBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final AutoRoundImageView ivMain;

  /**
   * Found by the ID R.id.root among the views below rootView, so it is a separate field from the
   * view that getRoot returns.
   */
  @NonNull
  public final AutoRelativeLayout root;

  private EshopLayoutItemImageBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivDefault, @NonNull AutoRoundImageView ivMain,
      @NonNull AutoRelativeLayout root) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivMain = ivMain;
    this.root = root;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; the view is added to it below when requested.
    View root = inflater.inflate(R.layout.eshop_layout_item_image, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutItemImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // Lookups go ivDefault, ivMain, root; the first null skips the rest, so if ivMain and root
      // are both missing the error names ivMain.
      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivMain;
      AutoRoundImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found.
      return new EshopLayoutItemImageBinding((AutoRelativeLayout) rootView, ivDefault, ivMain,
          root);
    }
    // Converts the failed ID held in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
