/*
 * Ties BookTableActivity's view fields to the views in its layout, and clears them again later.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given view. unbind nulls every field it set. It may run only once: the stored target is
 * cleared on the first call, so a second call throws.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.alrovik.masalabalti.R;

public class BookTableActivity_ViewBinding implements Unbinder {
  private BookTableActivity target;

  @UiThread
  public BookTableActivity_ViewBinding(BookTableActivity target) {
    // The decor view is the window's root view, so any id inside the activity's content view can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTableActivity_ViewBinding(BookTableActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is of another type. The
    // quoted field name goes into the error message.
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rvPeople, "field 'rvPeople'", RecyclerView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rvTime, "field 'rvTime'", RecyclerView.class);
    target.rvTimeSlot = Utils.findRequiredViewAsType(source, R.id.rvTimeSlot, "field 'rvTimeSlot'", RecyclerView.class);
    target.btnBookTable = Utils.findRequiredViewAsType(source, R.id.btnBookTable, "field 'btnBookTable'", LinearLayout.class);
    target.imgResBack = Utils.findRequiredViewAsType(source, R.id.imgResBack, "field 'imgResBack'", ImageView.class);
    target.imgResDetailBack = Utils.findRequiredViewAsType(source, R.id.imgResDetailBack, "field 'imgResDetailBack'", ImageView.class);
    target.editInstruction = Utils.findRequiredViewAsType(source, R.id.editInstruction, "field 'editInstruction'", TextInputEditText.class);
    target.txtChange = Utils.findRequiredViewAsType(source, R.id.txtChange, "field 'txtChange'", TextView.class);
    target.txtPersonName = Utils.findRequiredViewAsType(source, R.id.txtPersonName, "field 'txtPersonName'", TextView.class);
    target.txtPersonDetail = Utils.findRequiredViewAsType(source, R.id.txtPersonDetail, "field 'txtPersonDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTableActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of writing to an
    // activity it has released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the binding ends.
    target.rvPeople = null;
    target.rvTime = null;
    target.rvTimeSlot = null;
    target.btnBookTable = null;
    target.imgResBack = null;
    target.imgResDetailBack = null;
    target.editInstruction = null;
    target.txtChange = null;
    target.txtPersonName = null;
    target.txtPersonDetail = null;
  }
}
