/*
 * Assigns eight view fields of ReportErrorActivity from its layout and clears them on unbind: five
 * checkboxes, the reason field, the done button and the close image. The single-argument
 * constructor searches the window's decor view, and unbind may run once.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;

public class ReportErrorActivity_ViewBinding implements Unbinder {
  private ReportErrorActivity target;

  @UiThread
  public ReportErrorActivity_ViewBinding(ReportErrorActivity target) {
    // Needs the content view to be in place already, which ReportErrorActivity ensures by calling
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportErrorActivity_ViewBinding(ReportErrorActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or has a
    // different class.
    target.chkPhoneNumber = Utils.findRequiredViewAsType(source, R.id.chkPhoneNumber, "field 'chkPhoneNumber'", CheckBox.class);
    target.chkAddress = Utils.findRequiredViewAsType(source, R.id.chkAddress, "field 'chkAddress'", CheckBox.class);
    target.chkPlaceClose = Utils.findRequiredViewAsType(source, R.id.chkPlaceClose, "field 'chkPlaceClose'", CheckBox.class);
    target.chkMenuNotValid = Utils.findRequiredViewAsType(source, R.id.chkMenuNotValid, "field 'chkMenuNotValid'", CheckBox.class);
    target.chkOther = Utils.findRequiredViewAsType(source, R.id.chkOther, "field 'chkOther'", CheckBox.class);
    // The check is against the MaterialEditText library class, so a plain EditText under this id
    // would fail here.
    target.editReason = Utils.findRequiredViewAsType(source, R.id.editReason, "field 'editReason'", MaterialEditText.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.imgCloseReport = Utils.findRequiredViewAsType(source, R.id.imgCloseReport, "field 'imgCloseReport'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportErrorActivity target = this.target;
    // A second call throws because the reference was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the eight fields assigned in the constructor.
    target.chkPhoneNumber = null;
    target.chkAddress = null;
    target.chkPlaceClose = null;
    target.chkMenuNotValid = null;
    target.chkOther = null;
    target.editReason = null;
    target.btnDone = null;
    target.imgCloseReport = null;
  }
}
