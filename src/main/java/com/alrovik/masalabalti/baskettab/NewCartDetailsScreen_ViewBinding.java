/*
 * Looks up each view the cart screen uses, by resource id under one root view, and stores it in
 * the matching field of a NewCartDetailsScreen, then clears those fields when unbind is called.
 * Both constructors share one path: the one-argument form passes the activity window's decor view
 * as the root to the two-argument form, which does every lookup in a fixed sequence. The bound
 * screen is kept in a field that also acts as a "still bound" flag. The only valid sequence is to
 * construct once and then unbind once, and a second unbind throws.
 */
package com.alrovik.masalabalti.baskettab;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;

/**
 * Implements the library's Unbinder contract, so the screen can hold this object and release all
 * its view references through a single call.
 */
public class NewCartDetailsScreen_ViewBinding implements Unbinder {
  /**
   * Screen whose fields get filled. It is non-null from construction until unbind, and unbind uses
   * null to detect a repeated call.
   */
  private NewCartDetailsScreen target;

  /**
   * Must run on the main thread because it walks the view hierarchy.
   */
  @UiThread
  public NewCartDetailsScreen_ViewBinding(NewCartDetailsScreen target) {
    // Uses the window's decor view as the root, so the lookups only succeed after the screen has
    // set its content layout. Any id absent from the window's hierarchy makes this constructor
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can run against a view other than the decor view,
   * such as an inflated layout that contains all of these ids.
   */
  @UiThread
  public NewCartDetailsScreen_ViewBinding(NewCartDetailsScreen target, View source) {
    // Saved before the lookups so that unbind later knows which screen's fields to clear.
    this.target = target;

    // Each call finds the view with the given id below source and casts it to the given class. The
    // quoted text only names the field in the exception raised when the id is absent or the view
    // has another type. One missing or mistyped view therefore aborts the whole binding.
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
    target.emptyCartLayout = Utils.findRequiredViewAsType(source, R.id.emptyCartLayout, "field 'emptyCartLayout'", LinearLayout.class);
    // Field names need not match ids. This serviceChargLayout id fills serviceLayout, and two
    // lines below, serviceChargeTextView fills serviceAmountTextView. Renaming a layout id means
    // editing the R.id reference here, while renaming a screen field means editing the left-hand
    // side and its label.
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.serviceChargLayout, "field 'serviceLayout'", RelativeLayout.class);
    target.donationTitle = Utils.findRequiredViewAsType(source, R.id.donationTitle, "field 'donationTitle'", RelativeLayout.class);
    target.serviceAmountTextView = Utils.findRequiredViewAsType(source, R.id.serviceChargeTextView, "field 'serviceAmountTextView'", TextView.class);
    target.allContentLayout = Utils.findRequiredViewAsType(source, R.id.allContentLayout, "field 'allContentLayout'", ScrollView.class);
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
    // removeFreeDeliveryButton is typed ImageView, so the element with this id must be an
    // ImageView or a subclass, or the cast check fails.
    target.removeFreeDeliveryButton = Utils.findRequiredViewAsType(source, R.id.removeFreeDeliveryButton, "field 'removeFreeDeliveryButton'", ImageView.class);
    target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", RelativeLayout.class);
    target.offerpercentTextView = Utils.findRequiredViewAsType(source, R.id.offerpercentTextView, "field 'offerpercentTextView'", TextView.class);
    target.offerPriceTextView = Utils.findRequiredViewAsType(source, R.id.offerPriceTextView, "field 'offerPriceTextView'", TextView.class);
    target.voucherDetailLayout = Utils.findRequiredViewAsType(source, R.id.voucherDetailLayout, "field 'voucherDetailLayout'", RelativeLayout.class);
    target.voucherTextView = Utils.findRequiredViewAsType(source, R.id.voucherTextView, "field 'voucherTextView'", TextView.class);
    target.voucehrPriceTextView = Utils.findRequiredViewAsType(source, R.id.voucehrPriceTextView, "field 'voucehrPriceTextView'", TextView.class);
    // removeVoucherButton here and voucherCheckButton below are both typed TextView, so plain text
    // views with these ids satisfy the binding. The only field typed Button is checkoutButton.
    target.removeVoucherButton = Utils.findRequiredViewAsType(source, R.id.removeVoucherButton, "field 'removeVoucherButton'", TextView.class);
    target.grandTotalTextView = Utils.findRequiredViewAsType(source, R.id.grandTotalTextView, "field 'grandTotalTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.txtPaymentMathed = Utils.findRequiredViewAsType(source, R.id.txtPaymentMathed, "field 'txtPaymentMathed'", TextView.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", RelativeLayout.class);
    target.couponImageView = Utils.findRequiredViewAsType(source, R.id.couponImageView, "field 'couponImageView'", ImageView.class);
    target.paymentImageView = Utils.findRequiredViewAsType(source, R.id.paymentImageView, "field 'paymentImageView'", ImageView.class);
    target.vocherText = Utils.findRequiredViewAsType(source, R.id.vocherText, "field 'vocherText'", TextView.class);
    target.voucherCodeEditText = Utils.findRequiredViewAsType(source, R.id.voucherCodeEditText, "field 'voucherCodeEditText'", EditText.class);
    target.voucherCheckButton = Utils.findRequiredViewAsType(source, R.id.voucherCheckButton, "field 'voucherCheckButton'", TextView.class);
    target.textVoucherError = Utils.findRequiredViewAsType(source, R.id.textVoucherError, "field 'textVoucherError'", TextView.class);
    // checkoutButton requires a Button or a subclass at this id. A plain TextView would fail the
    // type check even though the similarly named controls above accept one.
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.checkoutButton, "field 'checkoutButton'", Button.class);
    target.earnPointsTextView = Utils.findRequiredViewAsType(source, R.id.earnPointsTextView, "field 'earnPointsTextView'", TextView.class);
    target.earnPointsLayout = Utils.findRequiredViewAsType(source, R.id.earnPointsLayout, "field 'earnPointsLayout'", RelativeLayout.class);
    target.redeemLayout = Utils.findRequiredViewAsType(source, R.id.redeemLayout, "field 'redeemLayout'", RelativeLayout.class);
    target.datetimeLayout = Utils.findRequiredViewAsType(source, R.id.datetimeLayout, "field 'datetimeLayout'", RelativeLayout.class);
    target.redeemPercentageTextView = Utils.findRequiredViewAsType(source, R.id.redeemPercentageTextView, "field 'redeemPercentageTextView'", TextView.class);
    target.redeemAmountTextView = Utils.findRequiredViewAsType(source, R.id.redeemAmountTextView, "field 'redeemAmountTextView'", TextView.class);
    target.txtDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txtDeliveryAddress, "field 'txtDeliveryAddress'", TextView.class);
    target.txtChangeAddress = Utils.findRequiredViewAsType(source, R.id.txtChangeAddress, "field 'txtChangeAddress'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.donationAmountTextView = Utils.findRequiredViewAsType(source, R.id.donationAmountTextView, "field 'donationAmountTextView'", TextView.class);
    // MaterialEditText is the third-party EditText subclass imported above. This field and the
    // next two require that widget class at their ids, including donationPercentageTextView
    // despite its name.
    target.editSpInstruction = Utils.findRequiredViewAsType(source, R.id.editSpInstruction, "field 'editSpInstruction'", MaterialEditText.class);
    target.editApplyPromo = Utils.findRequiredViewAsType(source, R.id.editApplyPromo, "field 'editApplyPromo'", MaterialEditText.class);
    target.donationPercentageTextView = Utils.findRequiredViewAsType(source, R.id.donationPercentageTextView, "field 'donationPercentageTextView'", MaterialEditText.class);
    target.txtSpecialIns = Utils.findRequiredViewAsType(source, R.id.txtSpecialIns, "field 'txtSpecialIns'", TextView.class);
    target.txtApplyPromo = Utils.findRequiredViewAsType(source, R.id.txtApplyPromo, "field 'txtApplyPromo'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.textTip, "field 'textTip'", TextView.class);
    target.textTipClear = Utils.findRequiredViewAsType(source, R.id.textTipClear, "field 'textTipClear'", TextView.class);
    target.textAddCharity = Utils.findRequiredViewAsType(source, R.id.textAddCharity, "field 'textAddCharity'", TextView.class);
    target.textCheckout = Utils.findRequiredViewAsType(source, R.id.textCheckout, "field 'textCheckout'", TextView.class);
    target.textForgetText = Utils.findRequiredViewAsType(source, R.id.textForgetText, "field 'textForgetText'", TextView.class);
    target.llSelectPayment = Utils.findRequiredViewAsType(source, R.id.llSelectPayment, "field 'llSelectPayment'", LinearLayout.class);
    // CardView comes from the AndroidX cardview library, and each of the four card fields here
    // requires that class or a subclass at its id.
    target.cardProcessPay = Utils.findRequiredViewAsType(source, R.id.cardProcessPay, "field 'cardProcessPay'", CardView.class);
    target.cardOnePound = Utils.findRequiredViewAsType(source, R.id.cardOnePound, "field 'cardOnePound'", CardView.class);
    target.cardTwoPound = Utils.findRequiredViewAsType(source, R.id.cardTwoPound, "field 'cardTwoPound'", CardView.class);
    target.cardFivePound = Utils.findRequiredViewAsType(source, R.id.cardFivePound, "field 'cardFivePound'", CardView.class);
    target.llTipLayout = Utils.findRequiredViewAsType(source, R.id.llTipLayout, "field 'llTipLayout'", LinearLayout.class);
    target.llTipMainLayout = Utils.findRequiredViewAsType(source, R.id.llTipMainLayout, "field 'llTipMainLayout'", LinearLayout.class);
    target.llDontRingbell = Utils.findRequiredViewAsType(source, R.id.llDontRingbell, "field 'llDontRingbell'", LinearLayout.class);
    // chkDontRingBell and chkRedeem at the end are the only CheckBox fields. Each is bound by id
    // like the rest, independent of the LinearLayout bound just above.
    target.chkDontRingBell = Utils.findRequiredViewAsType(source, R.id.chkDontRingBell, "field 'chkDontRingBell'", CheckBox.class);
    target.deliverytimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.deliverytimeRadioGroup, "field 'deliverytimeRadioGroup'", RadioGroup.class);
    target.asapRadioButton = Utils.findRequiredViewAsType(source, R.id.asapRadioButton, "field 'asapRadioButton'", RadioButton.class);
    target.laterRadioButton = Utils.findRequiredViewAsType(source, R.id.laterRadioButton, "field 'laterRadioButton'", RadioButton.class);
    // dateEdittext is an EditText and timeSelectSpinner a Spinner. Lookup is by id regardless of
    // visibility, so both must exist in the layout even while hidden.
    target.dateEdittext = Utils.findRequiredViewAsType(source, R.id.dateEdittext, "field 'dateEdittext'", EditText.class);
    target.timeSelectSpinner = Utils.findRequiredViewAsType(source, R.id.timeSelectSpinner, "field 'timeSelectSpinner'", Spinner.class);
    // rlSuggestMenu is typed RecyclerView, so the layout must hold a RecyclerView or a subclass at
    // this id.
    target.rlSuggestMenu = Utils.findRequiredViewAsType(source, R.id.rlSuggestMenu, "field 'rlSuggestMenu'", RecyclerView.class);
    // This is the last lookup. The constructor returns only after all 76 lookups succeed, so a
    // finished binding leaves every one of these fields non-null.
    target.chkRedeem = Utils.findRequiredViewAsType(source, R.id.chkRedeem, "field 'chkRedeem'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the screen's fields remain reachable after this.target is cleared two
    // lines down.
    NewCartDetailsScreen target = this.target;
    // A second call to unbind reaches this point with a null target and throws, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the "already cleared" state is in place for the rest
    // of this method.
    this.target = null;

    // From here each field the constructor assigned is set to null, dropping the screen's
    // references to the view tree. Screen code that touches one of these fields after unbind gets
    // a NullPointerException.
    target.backIconImageView = null;
    target.actionBarTitleTextView = null;
    target.totalPriceTextView = null;
    target.emptyCartLayout = null;
    target.serviceLayout = null;
    target.donationTitle = null;
    target.serviceAmountTextView = null;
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
    // The order mirrors the constructor line for line, which makes it easy to confirm that a field
    // added above is also cleared here. A field assigned above but not listed here would keep its
    // view referenced after unbind.
    target.removeFreeDeliveryButton = null;
    target.offerLayout = null;
    target.offerpercentTextView = null;
    target.offerPriceTextView = null;
    target.voucherDetailLayout = null;
    target.voucherTextView = null;
    target.voucehrPriceTextView = null;
    target.removeVoucherButton = null;
    target.grandTotalTextView = null;
    target.amountTextView = null;
    target.txtPaymentMathed = null;
    target.voucherLayout = null;
    target.couponImageView = null;
    target.paymentImageView = null;
    target.vocherText = null;
    target.voucherCodeEditText = null;
    target.voucherCheckButton = null;
    target.textVoucherError = null;
    target.checkoutButton = null;
    target.earnPointsTextView = null;
    target.earnPointsLayout = null;
    target.redeemLayout = null;
    target.datetimeLayout = null;
    target.redeemPercentageTextView = null;
    target.redeemAmountTextView = null;
    target.txtDeliveryAddress = null;
    target.txtChangeAddress = null;
    target.txtTitle = null;
    target.donationAmountTextView = null;
    target.editSpInstruction = null;
    target.editApplyPromo = null;
    // Cleared like the others. Nulling a reference does not depend on the declared view class, so
    // the MaterialEditText and CardView fields need no special handling.
    target.donationPercentageTextView = null;
    target.txtSpecialIns = null;
    target.txtApplyPromo = null;
    target.textTip = null;
    target.textTipClear = null;
    target.textAddCharity = null;
    target.textCheckout = null;
    target.textForgetText = null;
    target.llSelectPayment = null;
    target.cardProcessPay = null;
    target.cardOnePound = null;
    target.cardTwoPound = null;
    target.cardFivePound = null;
    target.llTipLayout = null;
    target.llTipMainLayout = null;
    target.llDontRingbell = null;
    target.chkDontRingBell = null;
    target.deliverytimeRadioGroup = null;
    target.asapRadioButton = null;
    target.laterRadioButton = null;
    target.dateEdittext = null;
    target.timeSelectSpinner = null;
    target.rlSuggestMenu = null;
    // This is the last field. After it the object holds neither the screen nor any view, and its
    // only remaining behaviour is to throw if unbind is called again.
    target.chkRedeem = null;
  }
}
