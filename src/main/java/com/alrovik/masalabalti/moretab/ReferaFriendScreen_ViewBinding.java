/*
 * Binds the referral screen's views to fields on the activity using Butter Knife, and releases
 * them again. The constructor finds eighteen views by id in a root view, checks each one's type,
 * and stores it in the matching field of the target. unbind() clears every one of those fields and
 * the stored target, so it can only succeed once. Both constructors expect the target's layout to
 * already contain all of these ids.
 */
package com.alrovik.masalabalti.moretab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.share.widget.ShareButton;
import com.alrovik.masalabalti.R;

public class ReferaFriendScreen_ViewBinding implements Unbinder {
  /**
   * Target whose fields were filled in; null once unbind() has run, which is what marks the
   * bindings as cleared.
   */
  private ReferaFriendScreen target;

  @UiThread
  public ReferaFriendScreen_ViewBinding(ReferaFriendScreen target) {
    // Uses the window's decor view as the search root, so every id is searched for across the
    // whole activity hierarchy; the content view must already be set, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferaFriendScreen_ViewBinding(ReferaFriendScreen target, View source) {
    // The target is stored before any lookup, so unbind() knows which object to clear.
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not the stated class, Butter
    // Knife throws, and the quoted description names the field in the message.
    target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.referHistoryListView = Utils.findRequiredViewAsType(source, R.id.referHistoryListView, "field 'referHistoryListView'", ListView.class);
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.bannerTextView, "field 'bannerTextView'", TextView.class);
    target.referCodeTextView = Utils.findRequiredViewAsType(source, R.id.referCodeTextView, "field 'referCodeTextView'", TextView.class);
    target.copyButton = Utils.findRequiredViewAsType(source, R.id.copyButton, "field 'copyButton'", Button.class);
    target.referCodeUrlEditText = Utils.findRequiredViewAsType(source, R.id.referCodeUrlEditText, "field 'referCodeUrlEditText'", EditText.class);
    target.referLayout = Utils.findRequiredViewAsType(source, R.id.referLayout, "field 'referLayout'", LinearLayout.class);
    target.referHistoryLayout = Utils.findRequiredViewAsType(source, R.id.referHistoryLayout, "field 'referHistoryLayout'", LinearLayout.class);
    target.shareRadioButton = Utils.findRequiredViewAsType(source, R.id.shareRadioButton, "field 'shareRadioButton'", RadioButton.class);
    target.viewRadioButton = Utils.findRequiredViewAsType(source, R.id.viewRadioButton, "field 'viewRadioButton'", RadioButton.class);
    // fb_ShareButton is the Facebook ShareButton widget, while fbShareButton below is a separate
    // plain ImageView with its own id.
    target.fb_ShareButton = Utils.findRequiredViewAsType(source, R.id.fb_ShareButton, "field 'fb_ShareButton'", ShareButton.class);
    target.referButtonsLayout = Utils.findRequiredViewAsType(source, R.id.referButtonsLayout, "field 'referButtonsLayout'", LinearLayout.class);
    target.whatsupShareButton = Utils.findRequiredViewAsType(source, R.id.whatsupShareButton, "field 'whatsupShareButton'", ImageView.class);
    target.fbShareButton = Utils.findRequiredViewAsType(source, R.id.fbShareButton, "field 'fbShareButton'", ImageView.class);
    target.twitterShareButton = Utils.findRequiredViewAsType(source, R.id.twitterShareButton, "field 'twitterShareButton'", ImageView.class);
    target.smsShareButton = Utils.findRequiredViewAsType(source, R.id.smsShareButton, "field 'smsShareButton'", ImageView.class);
    target.mailShareButton = Utils.findRequiredViewAsType(source, R.id.mailShareButton, "field 'mailShareButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferaFriendScreen target = this.target;
    // A second unbind() on the same binding ends here with an exception, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding.
    target.actionBarTitleTextView = null;
    target.backIconImageView = null;
    target.referHistoryListView = null;
    target.bannerTextView = null;
    target.referCodeTextView = null;
    target.copyButton = null;
    target.referCodeUrlEditText = null;
    target.referLayout = null;
    target.referHistoryLayout = null;
    target.shareRadioButton = null;
    target.viewRadioButton = null;
    target.fb_ShareButton = null;
    target.referButtonsLayout = null;
    target.whatsupShareButton = null;
    target.fbShareButton = null;
    target.twitterShareButton = null;
    target.smsShareButton = null;
    target.mailShareButton = null;
  }
}
