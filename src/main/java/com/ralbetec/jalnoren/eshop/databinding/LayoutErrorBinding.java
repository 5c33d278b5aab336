/*
 * Binds the layout_error layout: an AutoRelativeLayout root holding a hint text, a state icon, a
 * layEmpty container and a retry text. The inflate methods create the root and pass it to bind.
 * bind finds the four children in order and builds the binding only if all of them are present;
 * otherwise it throws NullPointerException naming the first absent id.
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

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final AutoLinearLayout layEmpty;

  @NonNull
  public final AutoTextView retry;

  private LayoutErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView hintText, @NonNull ImageView iconState,
      @NonNull AutoLinearLayout layEmpty, @NonNull AutoTextView retry) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.iconState = iconState;
    this.layEmpty = layEmpty;
    this.retry = retry;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind, while parent still supplies
    // layout params; adding the root to parent afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run hint_text, icon_state, layEmpty, retry. For example, with icon_state absent, id
    // is left at R.id.icon_state, the message names it, and retry is never looked up.
    missingId: {
      id = R.id.hint_text;
      AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.layEmpty;
      AutoLinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.retry;
      AutoTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast requires an AutoRelativeLayout root; any other root type fails with
      // ClassCastException after all the children were found.
      return new LayoutErrorBinding((AutoRelativeLayout) rootView, hintText, iconState, layEmpty,
          retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
