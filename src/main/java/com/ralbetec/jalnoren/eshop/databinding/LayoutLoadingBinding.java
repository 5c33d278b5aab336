/*
 * Holds direct references to the views of the loading layout, so callers reach the background,
 * container, dot text, image and title without looking them up. Both inflate overloads build the
 * layout and pass its root to bind. bind looks up each required id under that root in a fixed
 * order, and either returns a binding holding all five views or throws. The root itself is kept
 * private and reached only through getRoot.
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
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final View loadingBgView;

  @NonNull
  public final AutoFrameLayout loadingContainFl;

  @NonNull
  public final AutoTextView loadingDotTv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final AutoTextView loadingTitleTv;

  private LayoutLoadingBinding(@NonNull AutoFrameLayout rootView, @NonNull View loadingBgView,
      @NonNull AutoFrameLayout loadingContainFl, @NonNull AutoTextView loadingDotTv,
      @NonNull ImageView loadingIv, @NonNull AutoTextView loadingTitleTv) {
    this.rootView = rootView;
    this.loadingBgView = loadingBgView;
    this.loadingContainFl = loadingContainFl;
    this.loadingDotTv = loadingDotTv;
    this.loadingIv = loadingIv;
    this.loadingTitleTv = loadingTitleTv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params; the
    // view is added by hand only when asked, and in both cases bind receives the same inflated
    // root.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // id keeps the last id tried inside the labeled block, so after a break it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.loadingBgView;
      View loadingBgView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgView == null) {
        break missingId;
      }

      id = R.id.loadingContainFl;
      AutoFrameLayout loadingContainFl = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainFl == null) {
        break missingId;
      }

      id = R.id.loadingDotTv;
      AutoTextView loadingDotTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotTv == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.loadingTitleTv;
      AutoTextView loadingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an AutoFrameLayout; any other root type makes it
      // throw a ClassCastException.
      return new LayoutLoadingBinding((AutoFrameLayout) rootView, loadingBgView, loadingContainFl,
          loadingDotTv, loadingIv, loadingTitleTv);
    }
    // Reached only through a break; the id is turned into its resource name so the message tells
    // which view is missing, and only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
