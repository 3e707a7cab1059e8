/*
 * Binds the reward history list on the reward points screen to its field and clears it again on
 * unbind. It follows the same one-shot pattern as the other bindings: the lookup is required, and
 * unbinding twice throws.
 */
package com.alrovik.masalabalti.moretab;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovik.masalabalti.R;

public class RewardPonitScreen_ViewBinding implements Unbinder {
  private RewardPonitScreen target;

  @UiThread
  public RewardPonitScreen_ViewBinding(RewardPonitScreen target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardPonitScreen_ViewBinding(RewardPonitScreen target, View source) {
    this.target = target;

    target.rewardHistoryListView = Utils.findRequiredViewAsType(source, R.id.rewardHistoryListView, "field 'rewardHistoryListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardPonitScreen target = this.target;
    // Prevents unbinding twice; the target is cleared before its field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardHistoryListView = null;
  }
}
