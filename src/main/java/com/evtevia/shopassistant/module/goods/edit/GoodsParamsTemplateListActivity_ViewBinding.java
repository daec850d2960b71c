/*
 * Binds the activity's search views to its fields and sends their clicks to its cancelSearch
 * handler, then undoes that binding. The constructor finds the keyword box, the cancel text and
 * the search background inside the given root view and stores them on the target. It also keeps
 * the two clickable views, so unbind can remove their listeners later.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class GoodsParamsTemplateListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already cleared.
     */
    private GoodsParamsTemplateListActivity target;

    private View viewSearchCancel;
    private View viewSearchBg;

    @UiThread
    public GoodsParamsTemplateListActivity_ViewBinding(final GoodsParamsTemplateListActivity target, View source) {
        this.target = target;

        View view;
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        // A required lookup fails if the id is absent, so the layout must contain every id used
        // here.
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSearch();
            }
        });
        // The cancel text and the background both call cancelSearch, so tapping either one ends
        // the search.
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'cancelSearch'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        viewSearchBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsParamsTemplateListActivity target = this.target;
        // unbind works only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKeywords = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;

        // Removing the listeners drops the anonymous listeners that still reference the activity.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchBg.setOnClickListener(null);
        viewSearchBg = null;
    }
}
