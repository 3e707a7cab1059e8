/*
 * Populates twenty-seven view fields of ReataurantDetailActivity from its layout and clears them
 * on unbind. The two-argument constructor does every lookup in a fixed sequence, each by resource
 * id with a class check, and the one-argument form only supplies the window's decor view as the
 * search root. unbind releases the stored activity reference first and then nulls the same fields
 * one for one, so the activity must not use them afterwards.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.R;

public class ReataurantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on that null to detect a
   * second call.
   */
  private ReataurantDetailActivity target;

  @UiThread
  public ReataurantDetailActivity_ViewBinding(ReataurantDetailActivity target) {
    // Delegates with the decor view as root, so setContentView must already have run, otherwise
    // the ids below are not in the view tree and the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReataurantDetailActivity_ViewBinding(ReataurantDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of a different class than requested, stops
    // construction with an exception whose message includes the quoted field name, and fields
    // further down stay unassigned.
    target.txtDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txtDeliveryAddress, "field 'txtDeliveryAddress'", TextView.class);
    target.txtInfoDetail = Utils.findRequiredViewAsType(source, R.id.txtInfoDetail, "field 'txtInfoDetail'", TextView.class);
    target.txtTitleText = Utils.findRequiredViewAsType(source, R.id.txtTitleText, "field 'txtTitleText'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtLiveTracking = Utils.findRequiredViewAsType(source, R.id.txtLiveTracking, "field 'txtLiveTracking'", TextView.class);
    target.txtMinimumTime = Utils.findRequiredViewAsType(source, R.id.txtMinimumTime, "field 'txtMinimumTime'", TextView.class);
    target.txtMinOrder = Utils.findRequiredViewAsType(source, R.id.txtMinOrder, "field 'txtMinOrder'", TextView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    target.txtReviewCount = Utils.findRequiredViewAsType(source, R.id.txtReviewCount, "field 'txtReviewCount'", TextView.class);
    target.itemTextView = Utils.findRequiredViewAsType(source, R.id.itemTextView, "field 'itemTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.txtChangeAddress = Utils.findRequiredViewAsType(source, R.id.txtChangeAddress, "field 'txtChangeAddress'", TextView.class);
    target.imgResDetailBack = Utils.findRequiredViewAsType(source, R.id.imgResDetailBack, "field 'imgResDetailBack'", ImageView.class);
    target.resImage = Utils.findRequiredViewAsType(source, R.id.resImage, "field 'resImage'", ImageView.class);
    // Two list widgets are bound, a RecyclerView and an ExpandableListView; no adapter or listener
    // is attached here, only references are assigned.
    target.rvRestaurantMenu = Utils.findRequiredViewAsType(source, R.id.rvRestaurantMenu, "field 'rvRestaurantMenu'", RecyclerView.class);
    target.restaurantsMenuListView = Utils.findRequiredViewAsType(source, R.id.restaurantsMenuListView, "field 'restaurantsMenuListView'", ExpandableListView.class);
    // The class check uses the Shimmer library's ShimmerFrameLayout, so the layout must declare
    // that class or a subclass under this id.
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
    target.llmoreinfo = Utils.findRequiredViewAsType(source, R.id.llmoreinfo, "field 'llmoreinfo'", LinearLayout.class);
    target.llMenuButton = Utils.findRequiredViewAsType(source, R.id.llMenuButton, "field 'llMenuButton'", LinearLayout.class);
    target.llMainScreen = Utils.findRequiredViewAsType(source, R.id.llMainScreen, "field 'llMainScreen'", LinearLayout.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.llReview, "field 'llReview'", LinearLayout.class);
    target.bottomCartLayout = Utils.findRequiredViewAsType(source, R.id.bottomCartLayout, "field 'bottomCartLayout'", LinearLayout.class);
    // Both checks use androidx classes, so a framework ScrollView or a different card class under
    // these ids would fail the type check.
    target.nsMainScrollView = Utils.findRequiredViewAsType(source, R.id.nsMainScrollView, "field 'nsMainScrollView'", NestedScrollView.class);
    target.cardMenu = Utils.findRequiredViewAsType(source, R.id.cardMenu, "field 'cardMenu'", CardView.class);
    target.rvMenuList = Utils.findRequiredViewAsType(source, R.id.rvMenuList, "field 'rvMenuList'", RecyclerView.class);
    target.imgSearchMenu = Utils.findRequiredViewAsType(source, R.id.imgSearchMenu, "field 'imgSearchMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReataurantDetailActivity target = this.target;
    // Turns a double unbind into a visible error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, and the local copy keeps the activity
    // reachable for the assignments below.
    this.target = null;

    // Each field set in the constructor is nulled here, so adding a binding above needs a matching
    // line here or that view stays referenced after unbind.
    target.txtDeliveryAddress = null;
    target.txtInfoDetail = null;
    target.txtTitleText = null;
    target.txtSubTitle = null;
    target.txtAddress = null;
    target.txtLiveTracking = null;
    target.txtMinimumTime = null;
    target.txtMinOrder = null;
    target.txtRating = null;
    target.txtReviewCount = null;
    target.itemTextView = null;
    target.amountTextView = null;
    target.txtChangeAddress = null;
    target.imgResDetailBack = null;
    target.resImage = null;
    target.rvRestaurantMenu = null;
    target.restaurantsMenuListView = null;
    target.shimmerFooter = null;
    target.llmoreinfo = null;
    target.llMenuButton = null;
    target.llMainScreen = null;
    target.llReview = null;
    target.bottomCartLayout = null;
    target.nsMainScrollView = null;
    target.cardMenu = null;
    target.rvMenuList = null;
    target.imgSearchMenu = null;
  }
}
