/*
 * Assigns each of AddPlaceActivity's 12 view fields by looking up its id under a root view, and
 * unbind sets them back to null. The constructors do the binding in one pass, and unbind reverses
 * it once. target records the activity while the binding is live.
 */
package com.alrovik.masalabalti.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;

public class AddPlaceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as used.
     */
    private AddPlaceActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched in the whole window
     * content.
     */
    @UiThread
    public AddPlaceActivity_ViewBinding(AddPlaceActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of another type, makes
     * findRequiredViewAsType throw with the field name in the message.
     */
    @UiThread
    public AddPlaceActivity_ViewBinding(AddPlaceActivity activity, View view) {
        this.target = activity;
        activity.imgAddPlaceBack = Utils.findRequiredViewAsType(view, R.id.imgAddPlaceBack, "field 'imgAddPlaceBack'", ImageView.class);
        activity.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        activity.findAddress = Utils.findRequiredViewAsType(view, R.id.findAddress, "field 'findAddress'", Button.class);
        activity.editAdditonalRequest = Utils.findRequiredViewAsType(view, R.id.editAdditonalRequest, "field 'editAdditonalRequest'", MaterialEditText.class);
        activity.editOwnerPhoneNumber = Utils.findRequiredViewAsType(view, R.id.editOwnerPhoneNumber, "field 'editOwnerPhoneNumber'", MaterialEditText.class);
        activity.addressEditText = Utils.findRequiredViewAsType(view, R.id.addressEditText, "field 'addressEditText'", MaterialEditText.class);
        activity.dorrNumberEditText = Utils.findRequiredViewAsType(view, R.id.dorrNumberEditText, "field 'dorrNumberEditText'", MaterialEditText.class);
        activity.editRestaurantName = Utils.findRequiredViewAsType(view, R.id.editRestaurantName, "field 'editRestaurantName'", MaterialEditText.class);
        activity.editRestaurantPhoneNumber = Utils.findRequiredViewAsType(view, R.id.editRestaurantPhoneNumber, "field 'editRestaurantPhoneNumber'", MaterialEditText.class);
        activity.rbOwnerCheck = Utils.findRequiredViewAsType(view, R.id.rbOwnerCheck, "field 'rbOwnerCheck'", RadioButton.class);
        activity.rbNoOwnerCheck = Utils.findRequiredViewAsType(view, R.id.rbNoOwnerCheck, "field 'rbNoOwnerCheck'", RadioButton.class);
        activity.rgCheckGroup = Utils.findRequiredViewAsType(view, R.id.rgCheckGroup, "field 'rgCheckGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPlaceActivity addPlaceActivity = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (addPlaceActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the binding marks itself used before the fields are cleared.
        this.target = null;
        // Only the 12 bound view fields are nulled; loginSession and client keep their values.
        addPlaceActivity.imgAddPlaceBack = null;
        addPlaceActivity.btnSubmit = null;
        addPlaceActivity.findAddress = null;
        addPlaceActivity.editAdditonalRequest = null;
        addPlaceActivity.editOwnerPhoneNumber = null;
        addPlaceActivity.addressEditText = null;
        addPlaceActivity.dorrNumberEditText = null;
        addPlaceActivity.editRestaurantName = null;
        addPlaceActivity.editRestaurantPhoneNumber = null;
        addPlaceActivity.rbOwnerCheck = null;
        addPlaceActivity.rbNoOwnerCheck = null;
        addPlaceActivity.rgCheckGroup = null;
    }
}
