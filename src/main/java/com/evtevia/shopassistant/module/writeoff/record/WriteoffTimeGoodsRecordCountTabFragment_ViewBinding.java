/*
 * Connects the fragment's eight TextView fields to views in the inflated layout and later detaches
 * them. The constructor looks up each id in source and casts the view to TextView. unbind drops
 * the stored target and then nulls every field, so the fragment keeps no view references after its
 * view is gone.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public
class WriteoffTimeGoodsRecordCountTabFragment_ViewBinding implements Unbinder {
	private WriteoffTimeGoodsRecordCountTabFragment target;

	@UiThread
	public WriteoffTimeGoodsRecordCountTabFragment_ViewBinding(WriteoffTimeGoodsRecordCountTabFragment target, View
			source) {
		this.target = target;
		// findRequiredViewAsType throws an exception naming the field if the id is absent or the
		// view is not a TextView.
		target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
		target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
		target.tvFourteen = Utils.findRequiredViewAsType(source, R.id.tv_fourteen, "field 'tvFourteen'", TextView.class);
		target.tvThirty = Utils.findRequiredViewAsType(source, R.id.tv_thirty, "field 'tvThirty'", TextView.class);
		target.tvTodayText = Utils.findRequiredViewAsType(source, R.id.tv_today_text, "field 'tvTodayText'", TextView.class);
		target.tv7TodayText = Utils.findRequiredViewAsType(source, R.id.tv_7day_text, "field 'tv7TodayText'", TextView.class);
		target.tv14TodayText = Utils.findRequiredViewAsType(source, R.id.tv_14day_text, "field 'tv14TodayText'", TextView.class);
		target.tv30TodayText = Utils.findRequiredViewAsType(source, R.id.tv_30day_text, "field 'tv30TodayText'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		WriteoffTimeGoodsRecordCountTabFragment target = this.target;
		// A null target means unbind has already run, so a second call throws instead of doing
		// nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.tvToday = null;
			target.tvSeven = null;
			target.tvFourteen = null;
			target.tvThirty = null;
			target.tvTodayText = null;
			target.tv7TodayText = null;
			target.tv14TodayText = null;
			target.tv30TodayText = null;
		}
	}
}
