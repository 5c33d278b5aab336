/*
 * Wraps the eshop_layout_foot_view layout so callers reach its twelve child views through typed
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up every child by resource ID in a fixed order and passes the
 * results, with the root cast to AutoLinearLayout, to the private constructor. The first ID with
 * no matching descendant stops binding and is reported by resource name in a NullPointerException,
 * so a returned binding always has all fields set.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ButtonRelativeLayout;
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutFootViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts it to
   * AutoLinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final View bottomHolder;

  @NonNull
  public final ButtonRelativeLayout feedbackButton;

  @NonNull
  public final AutoLinearLayout feedbackButtonBox;

  @NonNull
  public final AutoLinearLayout itemPrivacyPolicy;

  @NonNull
  public final AutoLinearLayout itemTermsOfService;

  @NonNull
  public final AutoLinearLayout itemTransactionRecord;

  @NonNull
  public final AutoLinearLayout listBox;

  @NonNull
  public final ButtonRelativeLayout refreshButton;

  @NonNull
  public final AutoTextView termsOfService;

  @NonNull
  public final UnreadNumberTextView unreadNumber;

  @NonNull
  public final AutoStrokeTextView userFeedback;

  @NonNull
  public final ImageView userFeedbackIcon;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private EshopLayoutFootViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull View bottomHolder, @NonNull ButtonRelativeLayout feedbackButton,
      @NonNull AutoLinearLayout feedbackButtonBox, @NonNull AutoLinearLayout itemPrivacyPolicy,
      @NonNull AutoLinearLayout itemTermsOfService,
      @NonNull AutoLinearLayout itemTransactionRecord, @NonNull AutoLinearLayout listBox,
      @NonNull ButtonRelativeLayout refreshButton, @NonNull AutoTextView termsOfService,
      @NonNull UnreadNumberTextView unreadNumber, @NonNull AutoStrokeTextView userFeedback,
      @NonNull ImageView userFeedbackIcon) {
    this.rootView = rootView;
    this.bottomHolder = bottomHolder;
    this.feedbackButton = feedbackButton;
    this.feedbackButtonBox = feedbackButtonBox;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsOfService = itemTermsOfService;
    this.itemTransactionRecord = itemTransactionRecord;
    this.listBox = listBox;
    this.refreshButton = refreshButton;
    this.termsOfService = termsOfService;
    this.unreadNumber = unreadNumber;
    this.userFeedback = userFeedback;
    this.userFeedbackIcon = userFeedbackIcon;
  }

  /**
   * Returns the view that bind received, typed as the layout's root class.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes that need a parent's LayoutParams are
   * not applied.
   */
  @NonNull
  public static EshopLayoutFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies LayoutParams for the root; attaching
    // is done by hand below so that bind still receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.eshop_layout_foot_view, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutFootViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each lookup sets id first and breaks out on null, so only the first missing view in this
    // order is reported; findChildViewById searches the root's descendants.
    missingId: {
      id = R.id.bottomHolder;
      View bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      ButtonRelativeLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_button_box;
      AutoLinearLayout feedbackButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonBox == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AutoLinearLayout itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_terms_of_service;
      AutoLinearLayout itemTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (itemTermsOfService == null) {
        break missingId;
      }

      id = R.id.item_transaction_record;
      AutoLinearLayout itemTransactionRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionRecord == null) {
        break missingId;
      }

      id = R.id.list_box;
      AutoLinearLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ButtonRelativeLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AutoTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.unread_number;
      UnreadNumberTextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      AutoStrokeTextView userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_feedback_icon;
      ImageView userFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new EshopLayoutFootViewBinding((AutoLinearLayout) rootView, bottomHolder,
          feedbackButton, feedbackButtonBox, itemPrivacyPolicy, itemTermsOfService,
          itemTransactionRecord, listBox, refreshButton, termsOfService, unreadNumber, userFeedback,
          userFeedbackIcon);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
