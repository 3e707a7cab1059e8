/*
 * Binds 17 view fields of LocationAddressAddActivity by id under a root view, and releases them in
 * unbind. The views are image and text views, material and plain edit texts, three linear layouts
 * and a submit button. The class has no imports for the activity or R, so both come from this same
 * package. One constructor does all the lookups, and unbind may run only once.
 */
package com.alrovik.masalabalti;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class LocationAddressAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and is null afterwards.
     */
    private LocationAddressAddActivity target;

    /**
     * Passes the decor view as the root, so the lookups cover the activity's whole window.
     */
    @UiThread
    public LocationAddressAddActivity_ViewBinding(LocationAddressAddActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LocationAddressAddActivity_ViewBinding(LocationAddressAddActivity activity, View view) {
        this.target = activity;
        activity.imgAddressBack = Utils.findRequiredViewAsType(view, R.id.imgAddressBack, "field 'imgAddressBack'", ImageView.class);
        activity.imgHomeIcon = Utils.findRequiredViewAsType(view, R.id.imgHomeIcon, "field 'imgHomeIcon'", ImageView.class);
        activity.imgWorkIcon = Utils.findRequiredViewAsType(view, R.id.imgWorkIcon, "field 'imgWorkIcon'", ImageView.class);
        activity.imgOtherIcon = Utils.findRequiredViewAsType(view, R.id.imgOtherIcon, "field 'imgOtherIcon'", ImageView.class);
        activity.getLocation = Utils.findRequiredViewAsType(view, R.id.getLocation, "field 'getLocation'", TextView.class);
        activity.txtOther = Utils.findRequiredViewAsType(view, R.id.txtOther, "field 'txtOther'", TextView.class);
        activity.txtWork = Utils.findRequiredViewAsType(view, R.id.txtWork, "field 'txtWork'", TextView.class);
        activity.txtHome = Utils.findRequiredViewAsType(view, R.id.txtHome, "field 'txtHome'", TextView.class);
        activity.changeLocation = Utils.findRequiredViewAsType(view, R.id.changeLocation, "field 'changeLocation'", TextView.class);
        activity.edtAddress = Utils.findRequiredViewAsType(view, R.id.edtAddress, "field 'edtAddress'", MaterialEditText.class);
        activity.edtOtherText = Utils.findRequiredViewAsType(view, R.id.edtOtherText, "field 'edtOtherText'", MaterialEditText.class);
        activity.edtHouseNo = Utils.findRequiredViewAsType(view, R.id.edtHouseNo, "field 'edtHouseNo'", MaterialEditText.class);
        // edtLocation is bound as a plain EditText, while edtAddress, edtOtherText and edtHouseNo
        // are MaterialEditText; the layout's view types must match these classes.
        activity.edtLocation = Utils.findRequiredViewAsType(view, R.id.edtLocation, "field 'edtLocation'", EditText.class);
        activity.llHome = Utils.findRequiredViewAsType(view, R.id.llHome, "field 'llHome'", LinearLayout.class);
        activity.llWork = Utils.findRequiredViewAsType(view, R.id.llWork, "field 'llWork'", LinearLayout.class);
        activity.llOther = Utils.findRequiredViewAsType(view, R.id.llOther, "field 'llOther'", LinearLayout.class);
        // AddPlaceActivity_ViewBinding also binds R.id.btnSubmit; each binding looks only inside
        // its own root view, so the shared id does not cross between screens.
        activity.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationAddressAddActivity locationAddressAddActivity = this.target;
        // Throws if the bindings were already cleared, so a second unbind fails instead of passing
        // silently.
        if (locationAddressAddActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, which marks this binding as used.
        this.target = null;
        // Sets all 17 bound fields back to null, in the same order the constructor assigned them.
        locationAddressAddActivity.imgAddressBack = null;
        locationAddressAddActivity.imgHomeIcon = null;
        locationAddressAddActivity.imgWorkIcon = null;
        locationAddressAddActivity.imgOtherIcon = null;
        locationAddressAddActivity.getLocation = null;
        locationAddressAddActivity.txtOther = null;
        locationAddressAddActivity.txtWork = null;
        locationAddressAddActivity.txtHome = null;
        locationAddressAddActivity.changeLocation = null;
        locationAddressAddActivity.edtAddress = null;
        locationAddressAddActivity.edtOtherText = null;
        locationAddressAddActivity.edtHouseNo = null;
        locationAddressAddActivity.edtLocation = null;
        locationAddressAddActivity.llHome = null;
        locationAddressAddActivity.llWork = null;
        locationAddressAddActivity.llOther = null;
        locationAddressAddActivity.btnSubmit = null;
    }
}
