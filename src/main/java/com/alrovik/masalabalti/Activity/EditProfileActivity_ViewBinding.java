/*
 * Binds the activity's annotated view fields: the constructor looks up each view id in a source
 * view and assigns it to the matching field, and unbind clears the fields again.
 * findRequiredViewAsType throws when an id is missing from the layout or has the wrong view type,
 * so binding must run after setContentView.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.button.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole content layout the
    // activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // The description string is used in the error message when the view is missing or has the
    // wrong type.
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.imgProfileChange = Utils.findRequiredViewAsType(source, R.id.imgProfileChange, "field 'imgProfileChange'", CircularImageView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.editImage, "field 'editImage'", TextView.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", MaterialEditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", MaterialEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editPhoneNumber, "field 'editPhoneNumber'", MaterialEditText.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // The cleared target marks this binding as spent, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIconImageView = null;
    target.imgProfileChange = null;
    target.editImage = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.editEmail = null;
    target.editPhoneNumber = null;
    target.btnUpdate = null;
  }
}
