/*
 * Pop-up with three status rows that reports the tapped row's status string ("online", "busy" or
 * "leave") to a callback supplied by the caller. The rows are looked up and given their click
 * listeners when the content view is created.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evtevia.shopassistant.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectStatusPop extends BasePopupWindow {

    public interface SelectStatusCallback {
        void onSelect(String status);
    }

    private LinearLayout onlineItem;
    private LinearLayout busyItem;
    private LinearLayout offlineItem;

    /**
     * Must be set through setCallback before any row is tapped, since every click handler calls it
     * directly.
     */
    private SelectStatusCallback callback;

    public SelectStatusPop(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // Inflating and wiring happen together, so the row fields are set before any listener can
        // fire.
        View view = createPopupById(R.layout.pop_chat_select_status);
        onlineItem = view.findViewById(R.id.lin_online);
        busyItem = view.findViewById(R.id.lin_busy);
        offlineItem = view.findViewById(R.id.lin_offline);
        bindClickListeners();
        return view;
    }

    public void setCallback(SelectStatusCallback cb) {
        this.callback = cb;
    }

    private void bindClickListeners() {
        onlineItem.setOnClickListener(view -> onOnlineClicked(view));
        busyItem.setOnClickListener(view -> onBusyClicked(view));
        offlineItem.setOnClickListener(view -> onOfflineClicked(view));
    }


    private void onOnlineClicked(View view) {
        callback.onSelect("online");
    }

    private void onBusyClicked(View view) {
        callback.onSelect("busy");
    }

    private void onOfflineClicked(View view) {
        // The offline row reports the string "leave", not "offline".
        callback.onSelect("leave");
    }
}
