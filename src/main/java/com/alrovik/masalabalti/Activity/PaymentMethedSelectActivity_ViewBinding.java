/*
 * Attaches the payment method picker's views to PaymentMethedSelectActivity's fields and detaches
 * them later. The constructor stores the activity and looks up eleven views under a root: a close
 * icon, five option rows, the payment list, the wallet amount label and three radio buttons.
 * unbind releases the activity first, then nulls the same eleven fields, and a repeated call
 * throws.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class PaymentMethedSelectActivity_ViewBinding implements Unbinder {
  private PaymentMethedSelectActivity target;

  @UiThread
  public PaymentMethedSelectActivity_ViewBinding(PaymentMethedSelectActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethedSelectActivity_ViewBinding(PaymentMethedSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so the layout must contain all eleven.
    target.closeButtonDialog = Utils.findRequiredViewAsType(source, R.id.closeButtonDialog, "field 'closeButtonDialog'", ImageView.class);
    target.creditCardAddLayout = Utils.findRequiredViewAsType(source, R.id.creditCardAddLayout, "field 'creditCardAddLayout'", RelativeLayout.class);
    target.loadMoneyLayout = Utils.findRequiredViewAsType(source, R.id.loadMoneyLayout, "field 'loadMoneyLayout'", RelativeLayout.class);
    target.paypalLayout = Utils.findRequiredViewAsType(source, R.id.paypalLayout, "field 'paypalLayout'", RelativeLayout.class);
    target.codLayout = Utils.findRequiredViewAsType(source, R.id.codLayout, "field 'codLayout'", RelativeLayout.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.walletLayout, "field 'walletLayout'", RelativeLayout.class);
    target.paymentListView = Utils.findRequiredViewAsType(source, R.id.paymentListView, "field 'paymentListView'", ListView.class);
    target.walletAmountTextView = Utils.findRequiredViewAsType(source, R.id.walletAmountTextView, "field 'walletAmountTextView'", TextView.class);
    // Only the wallet, cod and PayPal rows have a radio button bound here; the credit card and
    // load money rows are bound as layouts only.
    target.walletButton = Utils.findRequiredViewAsType(source, R.id.walletButton, "field 'walletButton'", RadioButton.class);
    target.codButton = Utils.findRequiredViewAsType(source, R.id.codButton, "field 'codButton'", RadioButton.class);
    target.paypalButton = Utils.findRequiredViewAsType(source, R.id.paypalButton, "field 'paypalButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethedSelectActivity target = this.target;
    // The null check stops a second unbind; target is cleared before the fields so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButtonDialog = null;
    target.creditCardAddLayout = null;
    target.loadMoneyLayout = null;
    target.paypalLayout = null;
    target.codLayout = null;
    target.walletLayout = null;
    target.paymentListView = null;
    target.walletAmountTextView = null;
    target.walletButton = null;
    target.codButton = null;
    target.paypalButton = null;
  }
}
