/*
 * Binds SearchActivity's search list, back icon, location text, search box, shimmer and two
 * message layouts to views in a layout tree, and clears them again. The one-argument constructor
 * uses the window's decor view as the root. unbind() nulls every field and throws if it is called
 * twice.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The content view must already be set, since lookups start from the decor view.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class, and the
    // quoted name appears in the message.
    target.restaurantSearchList = Utils.findRequiredViewAsType(source, R.id.restaurantSearchList, "field 'restaurantSearchList'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", AppCompatImageView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.edtResSearch = Utils.findRequiredViewAsType(source, R.id.edtResSearch, "field 'edtResSearch'", EditText.class);
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
    target.llSorryLayout = Utils.findRequiredViewAsType(source, R.id.llSorryLayout, "field 'llSorryLayout'", LinearLayout.class);
    target.llOopsLayout = Utils.findRequiredViewAsType(source, R.id.llOopsLayout, "field 'llOopsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The reference is checked and then dropped, so only the first unbind clears anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's fields are null, and later use of them fails.
    target.restaurantSearchList = null;
    target.imgBack = null;
    target.txtLocation = null;
    target.edtResSearch = null;
    target.shimmerFooter = null;
    target.llSorryLayout = null;
    target.llOopsLayout = null;
  }
}
