/*
 * Binds and clears NewLocationScreen's areaNameEditText, bound as a TextView, and compassImage.
 * The one-argument constructor searches the activity's window. unbind throws on a second call
 * because the target is cleared first.
 */
package com.alrovik.masalabalti.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class NewLocationScreen_ViewBinding implements Unbinder {
  private NewLocationScreen target;

  @UiThread
  public NewLocationScreen_ViewBinding(NewLocationScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLocationScreen_ViewBinding(NewLocationScreen target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has a different view type.
    target.areaNameEditText = Utils.findRequiredViewAsType(source, R.id.areaNameEditText, "field 'areaNameEditText'", TextView.class);
    target.compassImage = Utils.findRequiredViewAsType(source, R.id.compassImage, "field 'compassImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLocationScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaNameEditText = null;
    target.compassImage = null;
  }
}
