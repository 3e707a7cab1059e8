/*
 * Binds the order history screen's list, login prompt, toolbar pieces and shimmer footer into
 * fields of OrderHistoryActivity, then clears them on unbind. Construction stores the activity and
 * fills each field from the given root view; unbind releases the activity and nulls the same eight
 * fields, and may run only once.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target, View source) {
    this.target = target;

    target.recyclerviewOrderList = Utils.findRequiredViewAsType(source, R.id.recyclerviewOrderList, "field 'recyclerviewOrderList'", RecyclerView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", RelativeLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    // The field is actionBarTitle but the layout id is actionBarTitleTextView; renaming either
    // side must keep this pairing in step.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitle'", TextView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llOrderHistory = Utils.findRequiredViewAsType(source, R.id.llOrderHistory, "field 'llOrderHistory'", LinearLayout.class);
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // Because this.target is nulled right after the check, a repeated unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewOrderList = null;
    target.loginLayout = null;
    target.loginButton = null;
    target.actionBarTitle = null;
    target.backIconImageView = null;
    target.toolbar = null;
    target.llOrderHistory = null;
    target.shimmerFooter = null;
  }
}
