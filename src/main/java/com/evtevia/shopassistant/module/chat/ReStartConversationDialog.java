/*
 * The constructor inflates, wires and at once shows a dialog for reopening a conversation, with
 * two options: shop (rule 1) and WeChat (rule 2). The option handlers keep selectedRule and the
 * highlight and check mark in step. Confirm hands the rule to the listener and cancel notifies it,
 * both closing through the static dismissDialog. Because the dialog field is static, each new
 * instance replaces the shared reference that dismissDialog closes.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evtevia.shopassistant.R;

import java.lang.ref.WeakReference;

/**
 * 重新开启会话Dialog
 *
 */

public class ReStartConversationDialog {

    private static MaterialDialog dialog;

    private ReStartConversationDialogListener listener;
    /**
     * Starts at 1 to match the shop option, which the constructor marks selected after showing.
     */
    private int selectedRule = 1; //默认店铺首页

    public void setListener(ReStartConversationDialogListener listener) {
        this.listener = listener;
    }

    public ReStartConversationDialog(@NonNull Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View progressView = inflater.inflate(R.layout.dialog_resart_conversation, null);
        LinearLayout linShop = progressView.findViewById(R.id.lin_shop);
        LinearLayout linWeChat = progressView.findViewById(R.id.lin_weChat);
        TextView tvCheckShop = progressView.findViewById(R.id.txtCheckShop);
        TextView tvCheckWeChat = progressView.findViewById(R.id.txtCheckWeChat);
        TextView tvConfirm = progressView.findViewById(R.id.tv_confirm);
        TextView tvCancel = progressView.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        // The lambdas capture the views found above, so the select methods get them as arguments
        // instead of fields.
        linShop.setOnClickListener(view -> selectShop(linShop, tvCheckShop, linWeChat, tvCheckWeChat, view));
        linWeChat.setOnClickListener(view -> selectWeChat(linShop, tvCheckShop, linWeChat, tvCheckWeChat, view));

        // get() is called at once, so the builder receives the activity itself while it is still
        // strongly referenced by the caller.
        WeakReference<Activity> activityWeakReference = wrapActivity(activity);
        dialog = new MaterialDialog.Builder(activityWeakReference.get())
                .customView(progressView, false)
                .build();

        // 设置窗口透明
        if (dialog.getWindow() != null) {
            // Clears the window background so only the custom view's own drawing shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();
        linShop.setSelected(true);
        tvCheckShop.setVisibility(View.VISIBLE);
    }

    private void onConfirmClick(View view) {
        // With no listener set, confirm does nothing and the dialog stays open.
        if (listener != null) {
            listener.onConfirm(selectedRule);
            dismissDialog();
        }
    }

    /**
     * Cancel closes the dialog whether or not a listener is set, then notifies it if present.
     */
    private void onCancelClick(View view) {
        dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void selectShop(LinearLayout linShop, TextView tvCheckShop, LinearLayout linWeChat, TextView tvCheckWeChat, View view) {
        selectedRule = 1;
        linShop.setSelected(true);
        tvCheckShop.setVisibility(View.VISIBLE);
        linWeChat.setSelected(false);
        tvCheckWeChat.setVisibility(View.GONE);
    }

    private void selectWeChat(LinearLayout linShop, TextView tvCheckShop, LinearLayout linWeChat, TextView tvCheckWeChat, View view) {
        selectedRule = 2;
        linShop.setSelected(false);
        tvCheckShop.setVisibility(View.GONE);
        linWeChat.setSelected(true);
        tvCheckWeChat.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it closes whichever dialog was built last. The reference is cleared only when
     * that dialog is showing.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private WeakReference<Activity> wrapActivity(@NonNull Activity activity) {
        return new WeakReference<>(activity);
    }

    public interface ReStartConversationDialogListener {
        void onConfirm(int rule);

        void onCancel();
    }
}
