/*
 * Connects BookingActivity's four @BindView fields to their views. The constructor looks up each
 * id under the given source view and assigns it as the field's type, and unbind sets the fields
 * back to null.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.R;

public class BookingActivity_ViewBinding implements Unbinder {
  private BookingActivity target;

  @UiThread
  public BookingActivity_ViewBinding(BookingActivity target) {
    // Without a source view, ids are searched in the window's decor view, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingActivity_ViewBinding(BookingActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.restaurantBookingList = Utils.findRequiredViewAsType(source, R.id.restaurantBookingList, "field 'restaurantBookingList'", RecyclerView.class);
    target.edtResSearch = Utils.findRequiredViewAsType(source, R.id.edtResSearch, "field 'edtResSearch'", EditText.class);
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.restaurantBookingList = null;
    target.edtResSearch = null;
    target.shimmerFooter = null;
  }
}
