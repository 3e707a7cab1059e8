/*
 * Connects a cart fragment to the views in its inflated layout, and later disconnects it. The
 * constructor looks up each view by its resource id under the given root view, checks its type,
 * and stores it directly in a matching field on the fragment. The fragment is then used through
 * those fields until unbind() clears them. The instance keeps the fragment in one field, and
 * unbind() nulls that field to mark the bindings as released. Build an instance only after the
 * layout exists, and call unbind() once when the views are discarded.
 */
package com.alrovik.masalabalti.baskettab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

/**
 * Implements Butter Knife's Unbinder, so whoever creates it can release the view references later
 * through the Unbinder type alone.
 */
public class CardDetailScreenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() uses null here as its signal that
   * clearing has already happened.
   */
  private CardDetailScreenFragment target;

  /**
   * Each Utils.findRequiredViewAsType call searches source for the id and casts the result to the
   * given class, throwing if the view is absent or of another type. The quoted field description
   * goes into that exception's message. The fragment fields are written directly, so they cannot
   * be private. If one lookup throws, the constructor stops and the fields after it keep their
   * earlier values.
   */
  @UiThread
  public CardDetailScreenFragment_ViewBinding(CardDetailScreenFragment target, View source) {
    this.target = target;

    // Assignment order follows the field list, not the layout, so reordering these lines changes
    // nothing at runtime.
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
    target.emptyCartLayout = Utils.findRequiredViewAsType(source, R.id.emptyCartLayout, "field 'emptyCartLayout'", LinearLayout.class);
    target.allContentLayout = Utils.findRequiredViewAsType(source, R.id.allContentLayout, "field 'allContentLayout'", RelativeLayout.class);
    target.deliveryPickupRadioGroup = Utils.findRequiredViewAsType(source, R.id.deliveryPickupRadioGroup, "field 'deliveryPickupRadioGroup'", RadioGroup.class);
    target.pickupRadioButton = Utils.findRequiredViewAsType(source, R.id.pickupRadioButton, "field 'pickupRadioButton'", RadioButton.class);
    target.deliveryRadioButton = Utils.findRequiredViewAsType(source, R.id.deliveryRadioButton, "field 'deliveryRadioButton'", RadioButton.class);
    target.cartMenuListListView = Utils.findRequiredViewAsType(source, R.id.cartMenuListListView, "field 'cartMenuListListView'", ListView.class);
    target.instructionEditText = Utils.findRequiredViewAsType(source, R.id.instructionEditText, "field 'instructionEditText'", EditText.class);
    target.restaurantNameTextView = Utils.findRequiredViewAsType(source, R.id.restaurantNameTextView, "field 'restaurantNameTextView'", TextView.class);
    target.restaurantAddressTextView = Utils.findRequiredViewAsType(source, R.id.restaurantAddressTextView, "field 'restaurantAddressTextView'", TextView.class);
    target.subTotalTextView = Utils.findRequiredViewAsType(source, R.id.subTotalTextView, "field 'subTotalTextView'", TextView.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", RelativeLayout.class);
    target.taxPercentageTextView = Utils.findRequiredViewAsType(source, R.id.taxPercentageTextView, "field 'taxPercentageTextView'", TextView.class);
    target.taxAmountTextView = Utils.findRequiredViewAsType(source, R.id.taxAmountTextView, "field 'taxAmountTextView'", TextView.class);
    target.deliveryChargLayout = Utils.findRequiredViewAsType(source, R.id.deliveryChargLayout, "field 'deliveryChargLayout'", RelativeLayout.class);
    target.deliveryChargeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryChargeTextView, "field 'deliveryChargeTextView'", TextView.class);
    // This field name and its layout id differ (serviceLayout vs. serviceChargLayout). Renaming
    // either one in the layout or the fragment means updating this line and its counterpart in
    // unbind().
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.serviceChargLayout, "field 'serviceLayout'", RelativeLayout.class);
    // The id serviceChargeTextView feeds the field serviceAmountTextView; the mismatch in names is
    // deliberate here, and the types must still agree.
    target.serviceAmountTextView = Utils.findRequiredViewAsType(source, R.id.serviceChargeTextView, "field 'serviceAmountTextView'", TextView.class);
    // Bound as ImageView, so the layout element for this id must be an ImageView or a subclass of
    // it, or the lookup throws.
    target.removeFreeDeliveryButton = Utils.findRequiredViewAsType(source, R.id.removeFreeDeliveryButton, "field 'removeFreeDeliveryButton'", ImageView.class);
    target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", RelativeLayout.class);
    target.offerpercentTextView = Utils.findRequiredViewAsType(source, R.id.offerpercentTextView, "field 'offerpercentTextView'", TextView.class);
    target.offerPriceTextView = Utils.findRequiredViewAsType(source, R.id.offerPriceTextView, "field 'offerPriceTextView'", TextView.class);
    target.voucherDetailLayout = Utils.findRequiredViewAsType(source, R.id.voucherDetailLayout, "field 'voucherDetailLayout'", RelativeLayout.class);
    target.voucherTextView = Utils.findRequiredViewAsType(source, R.id.voucherTextView, "field 'voucherTextView'", TextView.class);
    target.voucehrPriceTextView = Utils.findRequiredViewAsType(source, R.id.voucehrPriceTextView, "field 'voucehrPriceTextView'", TextView.class);
    target.removeVoucherButton = Utils.findRequiredViewAsType(source, R.id.removeVoucherButton, "field 'removeVoucherButton'", ImageView.class);
    target.grandTotalTextView = Utils.findRequiredViewAsType(source, R.id.grandTotalTextView, "field 'grandTotalTextView'", TextView.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", RelativeLayout.class);
    target.couponImageView = Utils.findRequiredViewAsType(source, R.id.couponImageView, "field 'couponImageView'", ImageView.class);
    target.vocherText = Utils.findRequiredViewAsType(source, R.id.vocherText, "field 'vocherText'", TextView.class);
    target.voucherCodeEditText = Utils.findRequiredViewAsType(source, R.id.voucherCodeEditText, "field 'voucherCodeEditText'", EditText.class);
    // Bound as TextView rather than Button, so the fragment can only use TextView methods on this
    // field unless it casts.
    target.voucherCheckButton = Utils.findRequiredViewAsType(source, R.id.voucherCheckButton, "field 'voucherCheckButton'", TextView.class);
    // Bound as Button; the view with this id must be a Button or a subclass of it.
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.checkoutButton, "field 'checkoutButton'", Button.class);
    target.earnPointsTextView = Utils.findRequiredViewAsType(source, R.id.earnPointsTextView, "field 'earnPointsTextView'", TextView.class);
    target.earnPointsLayout = Utils.findRequiredViewAsType(source, R.id.earnPointsLayout, "field 'earnPointsLayout'", RelativeLayout.class);
    target.redeemLayout = Utils.findRequiredViewAsType(source, R.id.redeemLayout, "field 'redeemLayout'", RelativeLayout.class);
    target.redeemPercentageTextView = Utils.findRequiredViewAsType(source, R.id.redeemPercentageTextView, "field 'redeemPercentageTextView'", TextView.class);
    target.redeemAmountTextView = Utils.findRequiredViewAsType(source, R.id.redeemAmountTextView, "field 'redeemAmountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields below can still be reached
    // through the copy.
    CardDetailScreenFragment target = this.target;
    // A second call, or a call after construction failed to set target, ends here with an
    // exception instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the instance is marked released even if later code
    // relies on target being null.
    this.target = null;

    // Releases every view the constructor bound, so the fragment no longer holds references to the
    // discarded hierarchy. Each binding added in the constructor needs a matching line here.
    target.backIconImageView = null;
    target.actionBarTitleTextView = null;
    target.totalPriceTextView = null;
    target.emptyCartLayout = null;
    target.allContentLayout = null;
    target.deliveryPickupRadioGroup = null;
    target.pickupRadioButton = null;
    target.deliveryRadioButton = null;
    target.cartMenuListListView = null;
    target.instructionEditText = null;
    target.restaurantNameTextView = null;
    target.restaurantAddressTextView = null;
    target.subTotalTextView = null;
    target.taxLayout = null;
    target.taxPercentageTextView = null;
    target.taxAmountTextView = null;
    target.deliveryChargLayout = null;
    target.deliveryChargeTextView = null;
    target.serviceLayout = null;
    target.serviceAmountTextView = null;
    target.removeFreeDeliveryButton = null;
    target.offerLayout = null;
    target.offerpercentTextView = null;
    target.offerPriceTextView = null;
    target.voucherDetailLayout = null;
    target.voucherTextView = null;
    target.voucehrPriceTextView = null;
    target.removeVoucherButton = null;
    target.grandTotalTextView = null;
    target.voucherLayout = null;
    target.couponImageView = null;
    target.vocherText = null;
    target.voucherCodeEditText = null;
    target.voucherCheckButton = null;
    target.checkoutButton = null;
    target.earnPointsTextView = null;
    target.earnPointsLayout = null;
    target.redeemLayout = null;
    target.redeemPercentageTextView = null;
    // After this line, any fragment code that touches these fields before a new binding is created
    // will find null.
    target.redeemAmountTextView = null;
  }
}
