/*
 * Binds FindLocationScreen's fourteen view fields when ButterKnife.bind is called on it, and
 * clears them again in unbind. Each field is found by its layout id and checked against its
 * declared type.
 */
package com.alrovik.masalabalti.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class FindLocationScreen_ViewBinding implements Unbinder {
  private FindLocationScreen target;

  /**
   * The one-argument form searches the activity's whole window through its decor view.
   */
  @UiThread
  public FindLocationScreen_ViewBinding(FindLocationScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLocationScreen_ViewBinding(FindLocationScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name is used in that error message.
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    target.restaurantButton = Utils.findRequiredViewAsType(source, R.id.restaurantButton, "field 'restaurantButton'", LinearLayout.class);
    target.tablehistoryButton = Utils.findRequiredViewAsType(source, R.id.tablehistoryButton, "field 'tablehistoryButton'", LinearLayout.class);
    target.orderhistoryButton = Utils.findRequiredViewAsType(source, R.id.orderhistoryButton, "field 'orderhistoryButton'", LinearLayout.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.infoButton, "field 'infoButton'", LinearLayout.class);
    target.restaurantImageview = Utils.findRequiredViewAsType(source, R.id.restaurantImageview, "field 'restaurantImageview'", ImageView.class);
    target.basketImageView = Utils.findRequiredViewAsType(source, R.id.basketImageView, "field 'basketImageView'", ImageView.class);
    target.ordersImageview = Utils.findRequiredViewAsType(source, R.id.ordersImageview, "field 'ordersImageview'", ImageView.class);
    target.moreImageview = Utils.findRequiredViewAsType(source, R.id.moreImageview, "field 'moreImageview'", ImageView.class);
    target.restaurantTextview = Utils.findRequiredViewAsType(source, R.id.restaurantTextview, "field 'restaurantTextview'", TextView.class);
    target.cartCountTextView = Utils.findRequiredViewAsType(source, R.id.cartCountTextView, "field 'cartCountTextView'", TextView.class);
    target.basketTextview = Utils.findRequiredViewAsType(source, R.id.basketTextview, "field 'basketTextview'", TextView.class);
    target.ordersTextview = Utils.findRequiredViewAsType(source, R.id.ordersTextview, "field 'ordersTextview'", TextView.class);
    target.moreTextview = Utils.findRequiredViewAsType(source, R.id.moreTextview, "field 'moreTextview'", TextView.class);
  }

  /**
   * The target is cleared before the fields are nulled. A second call therefore finds no target
   * and throws instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindLocationScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views, so any later use of these
    // fields meets null.
    target.frame_container = null;
    target.restaurantButton = null;
    target.tablehistoryButton = null;
    target.orderhistoryButton = null;
    target.infoButton = null;
    target.restaurantImageview = null;
    target.basketImageView = null;
    target.ordersImageview = null;
    target.moreImageview = null;
    target.restaurantTextview = null;
    target.cartCountTextView = null;
    target.basketTextview = null;
    target.ordersTextview = null;
    target.moreTextview = null;
  }
}
