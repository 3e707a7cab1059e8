/*
 * Looks up the activity's view fields by resource id and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root and hands off to the two-argument
 * constructor. That constructor fills each field with Utils.findRequiredViewAsType, which throws
 * if a view is missing or has another type. unbind() drops every reference and can be called only
 * once per binding. Both constructors run on the UI thread and need the layout to be inflated
 * first.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alrovik.masalabalti.R;

/**
 * One instance serves one activity, and it holds that activity only until unbind() is called.
 */
public class RestaurantMoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live and set to null by unbind(), which is how a second unbind
   * is detected.
   */
  private RestaurantMoreInfoActivity target;

  /**
   * The decor view holds the whole window, so setContentView must already have run, or every
   * lookup below fails.
   */
  @UiThread
  public RestaurantMoreInfoActivity_ViewBinding(RestaurantMoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose subtree holds all the ids below, not only the window root.
   */
  @UiThread
  public RestaurantMoreInfoActivity_ViewBinding(RestaurantMoreInfoActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class. The quoted text names
    // the field in the error message when the view is absent or has the wrong type.
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.cardAbout = Utils.findRequiredViewAsType(source, R.id.cardAbout, "field 'cardAbout'", CardView.class);
    target.cardFoodOnline = Utils.findRequiredViewAsType(source, R.id.cardFoodOnline, "field 'cardFoodOnline'", CardView.class);
    target.cardTableBooking = Utils.findRequiredViewAsType(source, R.id.cardTableBooking, "field 'cardTableBooking'", CardView.class);
    target.cardProfile = Utils.findRequiredViewAsType(source, R.id.cardProfile, "field 'cardProfile'", CardView.class);
    target.cardOrderHistory = Utils.findRequiredViewAsType(source, R.id.cardOrderHistory, "field 'cardOrderHistory'", CardView.class);
    target.cardGallery = Utils.findRequiredViewAsType(source, R.id.cardGallery, "field 'cardGallery'", CardView.class);
    target.cardNews = Utils.findRequiredViewAsType(source, R.id.cardNews, "field 'cardNews'", CardView.class);
    target.cardSocialNews = Utils.findRequiredViewAsType(source, R.id.cardSocialNews, "field 'cardSocialNews'", CardView.class);
    // These TextViews carry the restaurant's title, subtitle, address, rating and review count,
    // plus review and order text. Each must exist in the layout, or construction stops at the
    // first missing id.
    target.txtTitleText1 = Utils.findRequiredViewAsType(source, R.id.txtTitleText1, "field 'txtTitleText1'", TextView.class);
    target.txtSubTitle1 = Utils.findRequiredViewAsType(source, R.id.txtSubTitle1, "field 'txtSubTitle1'", TextView.class);
    target.txtAddress1 = Utils.findRequiredViewAsType(source, R.id.txtAddress1, "field 'txtAddress1'", TextView.class);
    target.txtRating1 = Utils.findRequiredViewAsType(source, R.id.txtRating1, "field 'txtRating1'", TextView.class);
    target.txtReviewCount1 = Utils.findRequiredViewAsType(source, R.id.txtReviewCount1, "field 'txtReviewCount1'", TextView.class);
    target.reviewTextView = Utils.findRequiredViewAsType(source, R.id.reviewTextView, "field 'reviewTextView'", TextView.class);
    target.orderIdTextView = Utils.findRequiredViewAsType(source, R.id.orderIdTextView, "field 'orderIdTextView'", TextView.class);
    target.orderIdTextView1 = Utils.findRequiredViewAsType(source, R.id.orderIdTextView1, "field 'orderIdTextView1'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.orderStatusTextView, "field 'orderStatusTextView'", TextView.class);
    target.textRestaurantName = Utils.findRequiredViewAsType(source, R.id.textRestaurantName, "field 'textRestaurantName'", TextView.class);
    target.textRestaurantView = Utils.findRequiredViewAsType(source, R.id.textRestaurantView, "field 'textRestaurantView'", TextView.class);
    // A view that is missing or has the wrong type throws here, so views bound after it are never
    // set.
    target.defaultImageBanner = Utils.findRequiredViewAsType(source, R.id.defaultImageBanner, "field 'defaultImageBanner'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.llBottomView, "field 'llBottomView'", LinearLayout.class);
    target.llReportNow = Utils.findRequiredViewAsType(source, R.id.llReportNow, "field 'llReportNow'", LinearLayout.class);
    target.llReview1 = Utils.findRequiredViewAsType(source, R.id.llReview1, "field 'llReview1'", LinearLayout.class);
    // The banner RecyclerView is only found here; adapters and layout managers are set elsewhere.
    target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.bannerRecyclerView, "field 'bannerRecyclerView'", RecyclerView.class);
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
    target.cordMainLayout = Utils.findRequiredViewAsType(source, R.id.cordMainLayout, "field 'cordMainLayout'", CoordinatorLayout.class);
    // Bound as a HorizontalScrollView, so the layout element with this id must be of exactly that
    // kind for the cast to succeed.
    target.rlNotificationView = Utils.findRequiredViewAsType(source, R.id.rlNotificationView, "field 'rlNotificationView'", HorizontalScrollView.class);
    target.cardRestaurantClose = Utils.findRequiredViewAsType(source, R.id.cardRestaurantClose, "field 'cardRestaurantClose'", CardView.class);
    target.cardCartItem = Utils.findRequiredViewAsType(source, R.id.cardCartItem, "field 'cardCartItem'", CardView.class);
    target.imgCartOne = Utils.findRequiredViewAsType(source, R.id.imgCartOne, "field 'imgCartOne'", ImageView.class);
    target.imgCartOne1 = Utils.findRequiredViewAsType(source, R.id.imgCartOne1, "field 'imgCartOne1'", ImageView.class);
    target.imgCartTwo = Utils.findRequiredViewAsType(source, R.id.imgCartTwo, "field 'imgCartTwo'", ImageView.class);
    target.imgCartTwo1 = Utils.findRequiredViewAsType(source, R.id.imgCartTwo1, "field 'imgCartTwo1'", ImageView.class);
    // The RatingBar and the CircularImageView from the shape-image library are the last lookups;
    // if either fails, every field above is already set.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.circlePCResIMage = Utils.findRequiredViewAsType(source, R.id.circlePCResIMage, "field 'circlePCResIMage'", CircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after the binding's own
    // reference is dropped.
    RestaurantMoreInfoActivity target = this.target;
    // A second call finds the reference already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first, so later calls take the guard above.
    this.target = null;

    // Nulling each field releases the old view tree from the activity; using any of these fields
    // after unbind gives a NullPointerException.
    target.collapsing_toolbar = null;
    target.cardAbout = null;
    target.cardFoodOnline = null;
    target.cardTableBooking = null;
    target.cardProfile = null;
    target.cardOrderHistory = null;
    target.cardGallery = null;
    target.cardNews = null;
    target.cardSocialNews = null;
    target.txtTitleText1 = null;
    target.txtSubTitle1 = null;
    target.txtAddress1 = null;
    target.txtRating1 = null;
    target.txtReviewCount1 = null;
    target.reviewTextView = null;
    target.orderIdTextView = null;
    target.orderIdTextView1 = null;
    target.orderStatusTextView = null;
    target.textRestaurantName = null;
    target.textRestaurantView = null;
    target.defaultImageBanner = null;
    target.appbar = null;
    target.llBottomView = null;
    target.llReportNow = null;
    target.llReview1 = null;
    target.bannerRecyclerView = null;
    target.shimmerFooter = null;
    target.cordMainLayout = null;
    target.rlNotificationView = null;
    target.cardRestaurantClose = null;
    target.cardCartItem = null;
    target.imgCartOne = null;
    target.imgCartOne1 = null;
    target.imgCartTwo = null;
    target.imgCartTwo1 = null;
    target.ratingBar = null;
    // This is the last of the 37 fields assigned in the constructor; every bound field is cleared
    // here.
    target.circlePCResIMage = null;
  }
}
