/*
 * Connects OrderAutoDeliveryContentActivity's tvContent field to the tv_content view in the given
 * root, and clears it again on unbind.
 */
package com.evtevia.shopassistant.module.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class OrderAutoDeliveryContentActivity_ViewBinding implements Unbinder
{
    private OrderAutoDeliveryContentActivity target;
    
    @UiThread
    public OrderAutoDeliveryContentActivity_ViewBinding(OrderAutoDeliveryContentActivity target, View source)
    {
        this.target = target;
        
        // Fails if the layout has no tv_content view or that view is not a TextView, so a layout
        // mismatch shows up at bind time.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        OrderAutoDeliveryContentActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        this.target = null;
        target.tvContent = null;
    }
}
