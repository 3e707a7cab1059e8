/*
 * Binds the views of the AddMoneyWallet screen to that activity's fields by resource id through
 * ButterKnife, and clears those fields again when unbind is called.
 */
package com.alrovik.masalabalti.moretab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class AddMoneyWallet_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; set to null once unbind has run, which marks the binding
   * as cleared.
   */
  private AddMoneyWallet target;

  @UiThread
  public AddMoneyWallet_ViewBinding(AddMoneyWallet target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMoneyWallet_ViewBinding(AddMoneyWallet target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", EditText.class);
    target.walletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.walletBalanceTextView, "field 'walletBalanceTextView'", TextView.class);
    target.amountRadioGroup = Utils.findRequiredViewAsType(source, R.id.amountRadioGroup, "field 'amountRadioGroup'", RadioGroup.class);
    target.cardListView = Utils.findRequiredViewAsType(source, R.id.cardListView, "field 'cardListView'", ListView.class);
    target.addWalletButton = Utils.findRequiredViewAsType(source, R.id.addWalletButton, "field 'addWalletButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoneyWallet target = this.target;
    // A second unbind call fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds these views after unbinding.
    target.backImageView = null;
    target.actionBarTitleTextView = null;
    target.amountEditText = null;
    target.walletBalanceTextView = null;
    target.amountRadioGroup = null;
    target.cardListView = null;
    target.addWalletButton = null;
  }
}
