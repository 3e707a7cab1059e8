/*
 * Fills PlaceYouAddedActivity's three @BindView fields, the place list, the back icon and the
 * no-record layout, from a root view, and nulls them again on unbind; ButterKnife.bind(this) in
 * onCreate is what creates it.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class PlaceYouAddedActivity_ViewBinding implements Unbinder {
  private PlaceYouAddedActivity target;

  @UiThread
  public PlaceYouAddedActivity_ViewBinding(PlaceYouAddedActivity target) {
    // Uses the decor view, which is why the activity calls bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceYouAddedActivity_ViewBinding(PlaceYouAddedActivity target, View source) {
    this.target = target;

    target.rvPlaceAdded = Utils.findRequiredViewAsType(source, R.id.rvPlaceAdded, "field 'rvPlaceAdded'", RecyclerView.class);
    target.imgPlaceBack = Utils.findRequiredViewAsType(source, R.id.imgPlaceBack, "field 'imgPlaceBack'", ImageView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'llNoRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceYouAddedActivity target = this.target;
    // Throws on a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlaceAdded = null;
    target.imgPlaceBack = null;
    target.llNoRecord = null;
  }
}
