/*
 * Connects two IconRadioButton views from an inflated layout to fields of
 * CustomerDispatchRuleActivity, and clears them again. The constructor looks up each view by id
 * and fails if one is missing or has another type; unbind nulls both fields.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.IconRadioButton;

public class CustomerDispatchRuleActivity_ViewBinding implements Unbinder {
  private CustomerDispatchRuleActivity target;

  @UiThread
  public CustomerDispatchRuleActivity_ViewBinding(CustomerDispatchRuleActivity target,
                                                  View source) {
    this.target = target;

    target.iconRadioSurplus = Utils.findRequiredViewAsType(source, R.id.iconRadio_surplus, "field 'iconRadioSurplus'", IconRadioButton.class);
    target.iconRadioAverage = Utils.findRequiredViewAsType(source, R.id.iconRadio_average, "field 'iconRadioAverage'", IconRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDispatchRuleActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconRadioSurplus = null;
    target.iconRadioAverage = null;
  }
}
