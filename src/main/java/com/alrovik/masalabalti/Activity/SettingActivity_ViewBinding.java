/*
 * Binds SettingActivity's back icon and five setting rows to views by id and releases them again.
 * The one-argument constructor searches from the window's decor view. unbind() nulls each field
 * and throws on a second call. The change-password row is not bound here.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Requires the layout to be set first, as the lookup starts from the decor view.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the quoted field name in the
    // message.
    target.imgSettingBack = Utils.findRequiredViewAsType(source, R.id.imgSettingBack, "field 'imgSettingBack'", ImageView.class);
    target.llAddPlace = Utils.findRequiredViewAsType(source, R.id.llAddPlace, "field 'llAddPlace'", LinearLayout.class);
    target.llViewAddedPlace = Utils.findRequiredViewAsType(source, R.id.llViewAddedPlace, "field 'llViewAddedPlace'", LinearLayout.class);
    target.llEditProfile = Utils.findRequiredViewAsType(source, R.id.llEditProfile, "field 'llEditProfile'", LinearLayout.class);
    target.llNotificationSetting = Utils.findRequiredViewAsType(source, R.id.llNotificationSetting, "field 'llNotificationSetting'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Only the first unbind passes this check; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these releases the views, and touching the fields after unbind gives a
    // NullPointerException.
    target.imgSettingBack = null;
    target.llAddPlace = null;
    target.llViewAddedPlace = null;
    target.llEditProfile = null;
    target.llNotificationSetting = null;
    target.llPrivacyPolicy = null;
  }
}
