/*
 * Binds six views of CusionSelectActivity by id to its fields: an ImageView, a TextView, an
 * EditText, a ShimmerFrameLayout, a SwipeRefreshLayout and a RecyclerView. The constructor assigns
 * them from the source view, and unbind clears them again.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.R;

public class CusionSelectActivity_ViewBinding implements Unbinder {
  private CusionSelectActivity target;

  @UiThread
  public CusionSelectActivity_ViewBinding(CusionSelectActivity target) {
    // Searches the activity window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CusionSelectActivity_ViewBinding(CusionSelectActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // a different type.
    target.imgCusionBack = Utils.findRequiredViewAsType(source, R.id.imgCusionBack, "field 'imgCusionBack'", ImageView.class);
    target.txtCusionName = Utils.findRequiredViewAsType(source, R.id.txtCusionName, "field 'txtCusionName'", TextView.class);
    target.edtCusionSearch = Utils.findRequiredViewAsType(source, R.id.edtCusionSearch, "field 'edtCusionSearch'", EditText.class);
    target.shimmerFooter = Utils.findRequiredViewAsType(source, R.id.shimmerFooter, "field 'shimmerFooter'", ShimmerFrameLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.restaurantListRecyclerView = Utils.findRequiredViewAsType(source, R.id.restaurantListRecyclerView, "field 'restaurantListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusionSelectActivity target = this.target;
    // Nulling target before clearing the fields means a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCusionBack = null;
    target.txtCusionName = null;
    target.edtCusionSearch = null;
    target.shimmerFooter = null;
    target.swipeContainer = null;
    // After unbind, all six view fields of the activity are null, so any later use of them throws
    // NullPointerException.
    target.restaurantListRecyclerView = null;
  }
}
