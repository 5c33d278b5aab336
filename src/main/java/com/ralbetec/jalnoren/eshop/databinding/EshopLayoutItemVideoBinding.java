/*
 * Binds the video-item layout, giving typed access to ten child views: a player view, cover and
 * default images, a play button, a loading view, a control bar, a rounded foreground view and
 * three relative layouts. The inflate overloads build the view tree and hand it to bind. bind
 * resolves the children one at a time in field order and builds the binding only when every one is
 * present. A missing child ends the search and raises an exception that names its ID. All fields
 * are final and set once in the private constructor.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ControlBarLayout;
import com.ralbetec.jalnoren.eshop.widget.EshopVideoLoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.VideoRoundRectForegroundView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutItemVideoBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ControlBarLayout controlBar;

  @NonNull
  public final AutoRoundImageView ivCover;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final EshopVideoLoadingLayout loading;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final AutoRelativeLayout rlCover;

  @NonNull
  public final AutoRelativeLayout rlPlay;

  /**
   * Looked up by the ID R.id.root below rootView, so it is a separate field from what getRoot
   * returns.
   */
  @NonNull
  public final AutoRelativeLayout root;

  @NonNull
  public final VideoRoundRectForegroundView roundView;

  private EshopLayoutItemVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ControlBarLayout controlBar, @NonNull AutoRoundImageView ivCover,
      @NonNull ImageView ivDefault, @NonNull ImageView ivPlayBtn,
      @NonNull EshopVideoLoadingLayout loading, @NonNull PlayerView playView,
      @NonNull AutoRelativeLayout rlCover, @NonNull AutoRelativeLayout rlPlay,
      @NonNull AutoRelativeLayout root, @NonNull VideoRoundRectForegroundView roundView) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.ivCover = ivCover;
    this.ivDefault = ivDefault;
    this.ivPlayBtn = ivPlayBtn;
    this.loading = loading;
    this.playView = playView;
    this.rlCover = rlCover;
    this.rlPlay = rlPlay;
    this.root = root;
    this.roundView = roundView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching happens below when the flag
    // asks for it.
    View root = inflater.inflate(R.layout.eshop_layout_item_video, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutItemVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // Ten lookups follow in the same order as the fields, and each null breaks out at once; for
      // example, if loading and roundView are both missing, the search stops at loading and the
      // message names loading.
      id = R.id.controlBar;
      ControlBarLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoRoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      EshopVideoLoadingLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.playView;
      // The lookup is generic, so this assignment casts to the player view type; a view with this
      // ID of another class throws ClassCastException here rather than being reported as missing.
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.rlCover;
      AutoRelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rlPlay;
      AutoRelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      // The ID root is searched only among the views below rootView.
      id = R.id.root;
      AutoRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.roundView;
      VideoRoundRectForegroundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      // The root is cast only here, after all ten children are found, so a missing child is always
      // reported first.
      return new EshopLayoutItemVideoBinding((AutoRelativeLayout) rootView, controlBar, ivCover,
          ivDefault, ivPlayBtn, loading, playView, rlCover, rlPlay, root, roundView);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
