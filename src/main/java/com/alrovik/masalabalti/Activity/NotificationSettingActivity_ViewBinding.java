/*
 * Wires the notification settings screen's views into NotificationSettingActivity and releases
 * them again. A constructor stores the activity in target, then looks up each widget by resource
 * id under a root view and writes it straight into the activity's package-visible field. unbind
 * drops target and sets every bound field back to null. The expected lifecycle is one construction
 * followed by at most one unbind, since a second unbind throws.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alrovik.masalabalti.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null means the bindings were already
     * released.
     */
    private NotificationSettingActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups below fail.
     */
    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent under source or the view has another type, so dropping or retyping any of
        // these widgets in the layout fails here at bind time.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        // Each channel, push, SMS and email, gets seven event checkboxes in the same order: order
        // place, accept, reject, delivery or pickup, book table, accept or reject book table, and
        // important.
        target.chkPushOrderPlace = Utils.findRequiredViewAsType(source, R.id.chkPushOrderPlace, "field 'chkPushOrderPlace'", CheckBox.class);
        target.chkPushOrderAccept = Utils.findRequiredViewAsType(source, R.id.chkPushOrderAccept, "field 'chkPushOrderAccept'", CheckBox.class);
        target.chkPushOrderReject = Utils.findRequiredViewAsType(source, R.id.chkPushOrderReject, "field 'chkPushOrderReject'", CheckBox.class);
        target.chkPushOrderDeliveryOrPickup = Utils.findRequiredViewAsType(source, R.id.chkPushOrderDeliveryOrPickup, "field 'chkPushOrderDeliveryOrPickup'", CheckBox.class);
        target.chkPushBookTable = Utils.findRequiredViewAsType(source, R.id.chkPushBookTable, "field 'chkPushBookTable'", CheckBox.class);
        target.chkPushAcceptOrRejectBookTable = Utils.findRequiredViewAsType(source, R.id.chkPushAcceptOrRejectBookTable, "field 'chkPushAcceptOrRejectBookTable'", CheckBox.class);
        target.chkPushImportant = Utils.findRequiredViewAsType(source, R.id.chkPushImportant, "field 'chkPushImportant'", CheckBox.class);
        target.chkSmsOrderPlace = Utils.findRequiredViewAsType(source, R.id.chkSmsOrderPlace, "field 'chkSmsOrderPlace'", CheckBox.class);
        target.chkSmsOrderAccept = Utils.findRequiredViewAsType(source, R.id.chkSmsOrderAccept, "field 'chkSmsOrderAccept'", CheckBox.class);
        target.chkSmsOrderReject = Utils.findRequiredViewAsType(source, R.id.chkSmsOrderReject, "field 'chkSmsOrderReject'", CheckBox.class);
        target.chkSmsOrderDeliveryOrPickup = Utils.findRequiredViewAsType(source, R.id.chkSmsOrderDeliveryOrPickup, "field 'chkSmsOrderDeliveryOrPickup'", CheckBox.class);
        target.chkSmsBookTable = Utils.findRequiredViewAsType(source, R.id.chkSmsBookTable, "field 'chkSmsBookTable'", CheckBox.class);
        target.chkSmsAcceptOrRejectBookTable = Utils.findRequiredViewAsType(source, R.id.chkSmsAcceptOrRejectBookTable, "field 'chkSmsAcceptOrRejectBookTable'", CheckBox.class);
        target.chkSmsImportant = Utils.findRequiredViewAsType(source, R.id.chkSmsImportant, "field 'chkSmsImportant'", CheckBox.class);
        target.chkEmailOrderPlace = Utils.findRequiredViewAsType(source, R.id.chkEmailOrderPlace, "field 'chkEmailOrderPlace'", CheckBox.class);
        target.chkEmailOrderAccept = Utils.findRequiredViewAsType(source, R.id.chkEmailOrderAccept, "field 'chkEmailOrderAccept'", CheckBox.class);
        target.chkEmailOrderReject = Utils.findRequiredViewAsType(source, R.id.chkEmailOrderReject, "field 'chkEmailOrderReject'", CheckBox.class);
        // The email delivery row uses DeliveredOrPickup where push and SMS use DeliveryOrPickup,
        // so its layout id must keep this exact spelling.
        target.chkEmailOrderDeliveredOrPickup = Utils.findRequiredViewAsType(source, R.id.chkEmailOrderDeliveredOrPickup, "field 'chkEmailOrderDeliveredOrPickup'", CheckBox.class);
        target.chkEmailBookTable = Utils.findRequiredViewAsType(source, R.id.chkEmailBookTable, "field 'chkEmailBookTable'", CheckBox.class);
        target.chkEmailAcceptOrRejectBookTable = Utils.findRequiredViewAsType(source, R.id.chkEmailAcceptOrRejectBookTable, "field 'chkEmailAcceptOrRejectBookTable'", CheckBox.class);
        target.chkEmailImportant = Utils.findRequiredViewAsType(source, R.id.chkEmailImportant, "field 'chkEmailImportant'", CheckBox.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", MaterialButton.class);
        target.switchEnableAll = Utils.findRequiredViewAsType(source, R.id.switchEnableAll, "field 'switchEnableAll'", SwitchMaterial.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local first so the views can still be nulled through it after the
        // field is cleared.
        NotificationSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 24 fields the constructor assigned; a view added above needs a matching
        // line here or the activity keeps holding it.
        target.imgBack = null;
        target.chkPushOrderPlace = null;
        target.chkPushOrderAccept = null;
        target.chkPushOrderReject = null;
        target.chkPushOrderDeliveryOrPickup = null;
        target.chkPushBookTable = null;
        target.chkPushAcceptOrRejectBookTable = null;
        target.chkPushImportant = null;
        target.chkSmsOrderPlace = null;
        target.chkSmsOrderAccept = null;
        target.chkSmsOrderReject = null;
        target.chkSmsOrderDeliveryOrPickup = null;
        target.chkSmsBookTable = null;
        target.chkSmsAcceptOrRejectBookTable = null;
        target.chkSmsImportant = null;
        target.chkEmailOrderPlace = null;
        target.chkEmailOrderAccept = null;
        target.chkEmailOrderReject = null;
        target.chkEmailOrderDeliveredOrPickup = null;
        target.chkEmailBookTable = null;
        target.chkEmailAcceptOrRejectBookTable = null;
        target.chkEmailImportant = null;
        target.btnUpdate = null;
        target.switchEnableAll = null;
    }
}
