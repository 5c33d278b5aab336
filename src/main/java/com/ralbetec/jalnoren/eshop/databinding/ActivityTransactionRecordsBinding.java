/*
 * Binds the transaction records layout to a holder of its root AutoLinearLayout and the five child
 * views the screen needs. Both inflate overloads end in bind, and bind can also take a root
 * inflated elsewhere. bind looks up every required child below that root and builds the holder
 * only when all are present; otherwise it throws with the name of the first missing id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityTransactionRecordsBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout buttonClose;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  @NonNull
  public final AutoRelativeLayout titleBackground;

  private ActivityTransactionRecordsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout buttonClose, @NonNull RecyclerView goodsList,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull AutoRelativeLayout titleBackground) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.goodsList = goodsList;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, not the parent; a given
    // parent only shapes the root's layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_transaction_records, parent, false);
    // Passing true with a null parent fails here, since addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionRecordsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if button_close and goods_list are
    // found but layout_error is not, id still holds R.id.layout_error when control leaves the
    // block.
    missingId: {
      id = R.id.button_close;
      // findChildViewById searches the views below the root, not the root itself, and gives null
      // when nothing matches.
      AutoRelativeLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.title_background;
      AutoRelativeLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root of another type then fails
      // with ClassCastException.
      return new ActivityTransactionRecordsBinding((AutoLinearLayout) rootView, buttonClose,
          goodsList, layoutError, layoutLoading, titleBackground);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its readable
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
