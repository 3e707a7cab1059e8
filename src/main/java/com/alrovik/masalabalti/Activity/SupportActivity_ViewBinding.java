/*
 * Binds the five views SupportActivity uses by looking each one up by id in a root view and
 * assigning it to the matching field, and clears those fields on unbind. Each lookup fails when no
 * view with that id is found or the view has another type, so the activity's layout must contain
 * all five. A binder serves one target and can be unbound once.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class SupportActivity_ViewBinding implements Unbinder {
    private SupportActivity target;

    @UiThread
    public SupportActivity_ViewBinding(SupportActivity target) {
        // With no root given, the lookup starts from the window's decor view, so the content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportActivity_ViewBinding(SupportActivity target, View source) {
        this.target = target;

        target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
        target.actionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleTextView, "field 'actionBarTitleTextView'", TextView.class);
        target.reyclerview_message_list = Utils.findRequiredViewAsType(source, R.id.reyclerview_message_list, "field 'reyclerview_message_list'", RecyclerView.class);
        target.edittext_chatbox = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'edittext_chatbox'", AppCompatEditText.class);
        target.img_chatbox_send = Utils.findRequiredViewAsType(source, R.id.img_chatbox_send, "field 'img_chatbox_send'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportActivity target = this.target;
        // The target is read and nulled before the fields are cleared, so a second unbind throws
        // here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIconImageView = null;
        target.actionBarTitleTextView = null;
        target.reyclerview_message_list = null;
        target.edittext_chatbox = null;
        target.img_chatbox_send = null;
    }
}
