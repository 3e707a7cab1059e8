/*
 * Looks up each profile-screen view by resource id and stores it in the matching field of a
 * ProfileActivity, then clears those fields again on unbind. Binding happens once, in a
 * constructor, and unbind is meant to be called once after that. The target field tells the two
 * states apart: it is set while bound and null once cleared.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alrovik.masalabalti.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind treats a null value as proof
   * that it already ran.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window; the activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception when the id is absent from the source hierarchy
    // or the view found is not of the given class; the quoted field text only names the field in
    // that error message.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircularImageView.class);
    target.changePhoto = Utils.findRequiredViewAsType(source, R.id.changePhoto, "field 'changePhoto'", TextView.class);
    target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
    target.txtNotification = Utils.findRequiredViewAsType(source, R.id.txtNotification, "field 'txtNotification'", TextView.class);
    target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txtSetting, "field 'txtSetting'", TextView.class);
    target.txtPaymentMethed = Utils.findRequiredViewAsType(source, R.id.txtPaymentMethed, "field 'txtPaymentMethed'", TextView.class);
    target.txtLogout = Utils.findRequiredViewAsType(source, R.id.txtLogout, "field 'txtLogout'", TextView.class);
    target.txtTotalPoint = Utils.findRequiredViewAsType(source, R.id.txtTotalPoint, "field 'txtTotalPoint'", TextView.class);
    target.txtTotalReservation = Utils.findRequiredViewAsType(source, R.id.txtTotalReservation, "field 'txtTotalReservation'", TextView.class);
    target.txtTotalOrder = Utils.findRequiredViewAsType(source, R.id.txtTotalOrder, "field 'txtTotalOrder'", TextView.class);
    target.textEditCover = Utils.findRequiredViewAsType(source, R.id.textEditCover, "field 'textEditCover'", TextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'txtMobile'", TextView.class);
    target.txtEmailId = Utils.findRequiredViewAsType(source, R.id.txtEmailId, "field 'txtEmailId'", TextView.class);
    target.txtMobileVerify = Utils.findRequiredViewAsType(source, R.id.txtMobileVerify, "field 'txtMobileVerify'", TextView.class);
    target.txtEmailIdVerify = Utils.findRequiredViewAsType(source, R.id.txtEmailIdVerify, "field 'txtEmailIdVerify'", TextView.class);
    // From here the expected classes are no longer TextView; the layout element for each id must
    // be that class or a subclass of it.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.imgEmail = Utils.findRequiredViewAsType(source, R.id.imgEmail, "field 'imgEmail'", ImageView.class);
    target.imgMobile = Utils.findRequiredViewAsType(source, R.id.imgMobile, "field 'imgMobile'", ImageView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // The row containers are bound as LinearLayout, so changing one of them in the layout to
    // another container type makes its lookup fail at runtime.
    target.AddressBook = Utils.findRequiredViewAsType(source, R.id.AddressBook, "field 'AddressBook'", LinearLayout.class);
    target.llFavoriteOrder = Utils.findRequiredViewAsType(source, R.id.llFavoriteOrder, "field 'llFavoriteOrder'", LinearLayout.class);
    target.llYourOrder = Utils.findRequiredViewAsType(source, R.id.llYourOrder, "field 'llYourOrder'", LinearLayout.class);
    target.llTableOrder = Utils.findRequiredViewAsType(source, R.id.llTableOrder, "field 'llTableOrder'", LinearLayout.class);
    target.llRewardHistory = Utils.findRequiredViewAsType(source, R.id.llRewardHistory, "field 'llRewardHistory'", LinearLayout.class);
    target.llWalletHistory = Utils.findRequiredViewAsType(source, R.id.llWalletHistory, "field 'llWalletHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second unbind
    // throws instead of running again.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so after unbind the activity holds no
    // references to these views and any later read of them gets null; a new binding needs both an
    // assignment above and a reset here.
    target.imgProfile = null;
    target.changePhoto = null;
    target.txtProfileName = null;
    target.txtNotification = null;
    target.txtSetting = null;
    target.txtPaymentMethed = null;
    target.txtLogout = null;
    target.txtTotalPoint = null;
    target.txtTotalReservation = null;
    target.txtTotalOrder = null;
    target.textEditCover = null;
    target.txtMobile = null;
    target.txtEmailId = null;
    target.txtMobileVerify = null;
    target.txtEmailIdVerify = null;
    target.appbar = null;
    target.backdrop = null;
    target.imgEmail = null;
    target.imgMobile = null;
    target.collapsing_toolbar = null;
    target.AddressBook = null;
    target.llFavoriteOrder = null;
    target.llYourOrder = null;
    target.llTableOrder = null;
    target.llRewardHistory = null;
    target.llWalletHistory = null;
  }
}
