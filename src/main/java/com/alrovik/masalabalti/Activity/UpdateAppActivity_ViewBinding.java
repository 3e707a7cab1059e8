/*
 * Binds the one update_btn TextView of UpdateAppActivity, found by id under a root view that
 * defaults to the window's decor view, and nulls it again on unbind. The lookup fails when the
 * layout lacks that id or the view is not a TextView.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
    private UpdateAppActivity target;

    @UiThread
    public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
        this.target = target;

        target.update_btn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'update_btn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppActivity target = this.target;
        // A cleared binder throws on any later unbind, because its target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.update_btn = null;
    }
}
