/*
 * Fills six view fields of RaishIssuesActivity from its layout and clears them again on unbind.
 * The constructor looks each view up by resource id with a type check, and unbind nulls the same
 * fields and can run only once.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class RaishIssuesActivity_ViewBinding implements Unbinder {
  /**
   * Holds a reference only from construction until unbind, and unbind treats a null value here as
   * already cleared.
   */
  private RaishIssuesActivity target;

  @UiThread
  public RaishIssuesActivity_ViewBinding(RaishIssuesActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view first or none of the ids below can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaishIssuesActivity_ViewBinding(RaishIssuesActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the stated class, so the layout must contain all six views with matching
    // types.
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
    target.reyclerview_message_list = Utils.findRequiredViewAsType(source, R.id.reyclerview_message_list, "field 'reyclerview_message_list'", RecyclerView.class);
    target.edittext_chatbox = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'edittext_chatbox'", AppCompatEditText.class);
    target.img_chatbox_send = Utils.findRequiredViewAsType(source, R.id.img_chatbox_send, "field 'img_chatbox_send'", ImageView.class);
    target.btnCloseIssue = Utils.findRequiredViewAsType(source, R.id.btnCloseIssue, "field 'btnCloseIssue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaishIssuesActivity target = this.target;
    // A repeated call finds the reference already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views once unbinding is done.
    target.backIconImageView = null;
    target.actionBarTitleTextView = null;
    target.reyclerview_message_list = null;
    target.edittext_chatbox = null;
    target.img_chatbox_send = null;
    target.btnCloseIssue = null;
  }
}
