/*
 * Binds the video control-bar layout, giving typed access to a seek bar, a background image, a
 * play image and a time text view under a relative-layout root. Both inflate overloads create the
 * view tree and pass it to bind, which looks up the four children in order. bind builds the
 * binding only when all four exist; otherwise it throws with the first missing ID. Fields are
 * final and set once, so one binding serves one inflated bar.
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
import com.ralbetec.jalnoren.eshop.widget.BBSeekBar;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutVideoControlBarBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final BBSeekBar bbsb;

  @NonNull
  public final ImageView ivControlBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AutoTextView tvTime;

  private EshopLayoutVideoControlBarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BBSeekBar bbsb, @NonNull ImageView ivControlBg, @NonNull ImageView ivPlay,
      @NonNull AutoTextView tvTime) {
    this.rootView = rootView;
    this.bbsb = bbsb;
    this.ivControlBg = ivControlBg;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters; adding to it is done below.
    View root = inflater.inflate(R.layout.eshop_layout_video_control_bar, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // Lookups run bbsb, iv_control_bg, iv_play, tv_time; the first null ends the search, so if
      // iv_play and tv_time are both missing the message names iv_play.
      id = R.id.bbsb;
      BBSeekBar bbsb = ViewBindings.findChildViewById(rootView, id);
      if (bbsb == null) {
        break missingId;
      }

      id = R.id.iv_control_bg;
      ImageView ivControlBg = ViewBindings.findChildViewById(rootView, id);
      if (ivControlBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a root of the wrong type.
      return new EshopLayoutVideoControlBarBinding((AutoRelativeLayout) rootView, bbsb, ivControlBg,
          ivPlay, tvTime);
    }
    // id still holds the failing ID, and getResourceName gives the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
