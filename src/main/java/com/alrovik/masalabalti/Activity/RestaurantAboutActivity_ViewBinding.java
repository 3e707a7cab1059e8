/*
 * Connects each @BindView field of RestaurantAboutActivity to its view and releases the fields
 * later. The constructor looks up every id under a root view, and unbind clears the target and
 * then each field. Binding must happen after the layout is inflated, since every lookup is
 * required and fails when the view is absent. unbind may succeed only once per binding object.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.NonScrollListView;

/**
 * Holds the activity so unbind can reach its fields. The target is set to null by unbind, which is
 * how a second call is detected.
 */
public class RestaurantAboutActivity_ViewBinding implements Unbinder {
  private RestaurantAboutActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public RestaurantAboutActivity_ViewBinding(RestaurantAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantAboutActivity_ViewBinding(RestaurantAboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. The
    // quoted field name describes the failure when the view is missing or has another type, which
    // throws instead of leaving the field null.
    target.txtTitleText = Utils.findRequiredViewAsType(source, R.id.txtTitleText, "field 'txtTitleText'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    target.txtReviewCount = Utils.findRequiredViewAsType(source, R.id.txtReviewCount, "field 'txtReviewCount'", TextView.class);
    target.txtFoodHeader = Utils.findRequiredViewAsType(source, R.id.txtFoodHeader, "field 'txtFoodHeader'", TextView.class);
    target.txtAboutHeader = Utils.findRequiredViewAsType(source, R.id.txtAboutHeader, "field 'txtAboutHeader'", TextView.class);
    target.txtAboutUs = Utils.findRequiredViewAsType(source, R.id.txtAboutUs, "field 'txtAboutUs'", TextView.class);
    target.imgResDetailBack = Utils.findRequiredViewAsType(source, R.id.imgResDetailBack, "field 'imgResDetailBack'", ImageView.class);
    target.openCloseListView = Utils.findRequiredViewAsType(source, R.id.openCloseListView, "field 'openCloseListView'", NonScrollListView.class);
    target.cardMapView = Utils.findRequiredViewAsType(source, R.id.cardMapView, "field 'cardMapView'", CardView.class);
    target.nsMainScrollView = Utils.findRequiredViewAsType(source, R.id.nsMainScrollView, "field 'nsMainScrollView'", NestedScrollView.class);
    target.imgAlcahol = Utils.findRequiredViewAsType(source, R.id.imgAlcahol, "field 'imgAlcahol'", ImageView.class);
    target.imgAlcaholNot = Utils.findRequiredViewAsType(source, R.id.imgAlcaholNot, "field 'imgAlcaholNot'", ImageView.class);
    target.imgBring = Utils.findRequiredViewAsType(source, R.id.imgBring, "field 'imgBring'", ImageView.class);
    target.imgSoftDrink = Utils.findRequiredViewAsType(source, R.id.imgSoftDrink, "field 'imgSoftDrink'", ImageView.class);
    target.reviewListView = Utils.findRequiredViewAsType(source, R.id.reviewListView, "field 'reviewListView'", NonScrollListView.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.llReview, "field 'llReview'", LinearLayout.class);
    target.llAlcahol = Utils.findRequiredViewAsType(source, R.id.llAlcahol, "field 'llAlcahol'", LinearLayout.class);
    target.llAlcaholnot = Utils.findRequiredViewAsType(source, R.id.llAlcaholnot, "field 'llAlcaholnot'", LinearLayout.class);
    target.llBring = Utils.findRequiredViewAsType(source, R.id.llBring, "field 'llBring'", LinearLayout.class);
    target.llSoftDrink = Utils.findRequiredViewAsType(source, R.id.llSoftDrink, "field 'llSoftDrink'", LinearLayout.class);
    target.foodWebView = Utils.findRequiredViewAsType(source, R.id.foodWebView, "field 'foodWebView'", WebView.class);
    target.textDrink = Utils.findRequiredViewAsType(source, R.id.textDrink, "field 'textDrink'", TextView.class);
    target.textCustomerReview = Utils.findRequiredViewAsType(source, R.id.textCustomerReview, "field 'textCustomerReview'", TextView.class);
  }

  /**
   * Clears the stored target first and then every bound field, so the activity no longer
   * references these views. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RestaurantAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound. After this, any dereference of them in
    // the activity throws NullPointerException.
    target.txtTitleText = null;
    target.txtSubTitle = null;
    target.txtAddress = null;
    target.txtRating = null;
    target.txtReviewCount = null;
    target.txtFoodHeader = null;
    target.txtAboutHeader = null;
    target.txtAboutUs = null;
    target.imgResDetailBack = null;
    target.openCloseListView = null;
    target.cardMapView = null;
    target.nsMainScrollView = null;
    target.imgAlcahol = null;
    target.imgAlcaholNot = null;
    target.imgBring = null;
    target.imgSoftDrink = null;
    target.reviewListView = null;
    target.llReview = null;
    target.llAlcahol = null;
    target.llAlcaholnot = null;
    target.llBring = null;
    target.llSoftDrink = null;
    target.foodWebView = null;
    target.textDrink = null;
    target.textCustomerReview = null;
  }
}
