/*
 * Central place for transient UI feedback: a spinning loading dialog, toasts, custom alert and
 * confirm dialogs, an update prompt, permission dialogs and a wheel picker. Each kind of dialog
 * lives in its own static field, so a later static call can dismiss it without holding a
 * reference, and showing a new one of the same kind overwrites that field. Toasts share one static
 * Toast that is cancelled before each new message, so only the latest is visible. Confirm and
 * alert buttons call the listener and then close through the matching dismiss method, and all
 * calls touch views, so they belong on the main thread.
 */
package com.evtevia.shopassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.evtevia.shopassistant.InitApp;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.download.MyDownloadService;
import com.github.florent37.viewanimator.ViewAnimator;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.List;

public class PromptManager {

    /**
     * Set while a loading dialog from showLoading exists; only dismissLoading clears it.
     */
    private static AlertDialog loadingDialog;
    /**
     * Cleared by the dialog's own dismiss listener, so a non-null value means the update prompt
     * has not been dismissed yet.
     */
    private static MaterialDialog updateDialog;

    /**
     * Callers read get() straight after creation while they still hold the activity, so it returns
     * that activity.
     */
    private static WeakReference<Activity> createWeakActivity(Activity context) {
        return new WeakReference<Activity>(context);
    }

    /**
     * Returns early while a loading dialog is showing, so repeated calls never stack dialogs and a
     * single dismissLoading closes it.
     */
    public static void showLoading(Activity context) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        WeakReference<Activity> mActivity = createWeakActivity(context);
        View view = LayoutInflater.from(mActivity.get()).inflate(R.layout.loading, null);
        ImageView imageView = view.findViewById(R.id.loading_circle);
        // Spins the image one full turn every 600 ms forever (repeatCount -1) until the dismiss
        // listener below cancels it.
        ViewAnimator animator = ViewAnimator
                .animate(imageView)
                .rotation(360.0f)
                .duration(600L)
                .repeatCount(-1)
                .start();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity.get(), R.style.ProgressDialog).setView(view);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Only outside touches are blocked; if the back key closes the dialog, the field stays set
        // but not showing, which the isShowing checks treat like no dialog.
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Stops the endless rotation however the dialog goes away, so the animator does not keep
        // running on a detached view.
        loadingDialog.setOnDismissListener(d -> {
            if (animator != null) {
                animator.cancel();
                imageView.clearAnimation();
            }
        });
    }

    /**
     * Does nothing unless a loading dialog is showing; otherwise dismisses it, which also fires
     * the listener that stops the rotation, then clears the field.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Last toast shown; cancelling it before each new one makes messages replace each other
     * instead of queueing.
     */
    private static Toast toast;

    /**
     * Confirm dialog from showConfirmDialog, closed through dismissPrompt.
     */
    private static MaterialDialog promptDialog;
    /**
     * Shared by showAlert and showDialog, so dismissDialog, getDialog and isShowing act on
     * whichever of the two was shown last.
     */
    private static MaterialDialog hintDialog;

    /**
     * Title and message views become visible only for non-empty text; otherwise they keep the
     * visibility set in dialog_hint. The transparent window background leaves only the layout's
     * own background visible.
     */
    public static void showAlert(Context context, String title, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = view.findViewById(R.id.dialog_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = view.findViewById(R.id.dialog_msg);
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }

        hintDialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .build();
        if (hintDialog.getWindow() != null) {
            hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        hintDialog.show();
        // tv_close closes the dialog through the shared hintDialog field, read when the click
        // happens.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> onHintCloseClick(v));
    }

    private static void onHintCloseClick(View v) {
        hintDialog.dismiss();
    }

    /**
     * Uses the application context from InitApp, so the four toast methods work without an
     * activity; success, error and warning are short with an icon, while showToast is long and
     * plain.
     */
    public static void showSuccess(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toasty.success(InitApp.context, message, Toast.LENGTH_SHORT, true);
        toast.show();
    }

    public static void showError(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toasty.error(InitApp.context, message, Toast.LENGTH_SHORT, true);
        toast.show();
    }

    public static void showWarning(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toasty.warning(InitApp.context, message, Toast.LENGTH_SHORT, true);
        toast.show();
    }

    public static void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toasty.normal(InitApp.context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Single-button dialog from showAlertDialog, closed through dismissAlertDialog.
     */
    private static MaterialDialog promptDialog2;

    /**
     * The subtitle is shown whenever it is non-null, even if empty, and the title is always set.
     * Confirm runs only with a listener, first calling onConfirm and then closing the dialog.
     */
    public static void showAlertDialog(Activity context, String title, String subTitle, OnAlertDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvSubTitle = view.findViewById(R.id.sub_title);
        if (subTitle != null) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
        tvTitle.setText(title);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
                dismissAlertDialog();
            }
        });

        WeakReference<Activity> mActivity = createWeakActivity(context);
        promptDialog2 = new MaterialDialog.Builder(mActivity.get())
                .customView(view, false)
                .build();
        if (promptDialog2.getWindow() != null) {
            promptDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        promptDialog2.show();
    }

    /**
     * Dismisses without checking isShowing, then clears the field so a second call does nothing.
     */
    public static void dismissAlertDialog() {
        if (promptDialog2 != null) {
            promptDialog2.dismiss();
            promptDialog2 = null;
        }
    }

    /**
     * Title and subtitle appear only when non-null, and the button labels are taken as given.
     * Confirm calls onConfirm before closing, while cancel closes first and then calls onCancel,
     * so a dialog opened from onCancel is not closed by this one.
     */
    public static void showConfirmDialog(Activity context, String title, String subTitle, String confirm, String cancel, OnPromptDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvSubTitle = view.findViewById(R.id.sub_title);
        if (title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (subTitle != null) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
                dismissPrompt();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissPrompt();
            if (listener != null) {
                listener.onCancel();
            }
        });

        WeakReference<Activity> mActivity = createWeakActivity(context);
        promptDialog = new MaterialDialog.Builder(mActivity.get())
                .customView(view, false)
                .build();
        if (promptDialog.getWindow() != null) {
            promptDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        promptDialog.show();
    }

    /**
     * Shortcut with no subtitle and the default labels 确定 and 取消; the next overload adds a
     * subtitle.
     */
    public static void showConfirmDialog(Activity context, String title, OnPromptDialogListener listener) {
        showConfirmDialog(context, title, null, "确定", "取消", listener);
    }

    public static void showConfirmDialog(Activity context, String title, String subTitle, OnPromptDialogListener listener) {
        showConfirmDialog(context, title, subTitle, "确定", "取消", listener);
    }

    /**
     * Skips when an update prompt is already showing in a live activity. It also skips when
     * update_hint was stored earlier, unless forceUpdate is true. Positive shows a warning toast
     * and starts MyDownloadService for a non-empty url. Negative on a non-forced prompt stores
     * update_hint, so later non-forced prompts stay hidden.
     */
    public static void showUpdateDialog(Context context, final String url, Boolean forceUpdate) {
        // The previous dialog's context is cast to Activity, so this method should be given an
        // Activity; forceUpdate is also unboxed later and must not be null.
        if (updateDialog != null && updateDialog.isShowing() && !((Activity) updateDialog.getBuilder().getContext()).isFinishing()) return;
        if(SpManager.getBoolean("update_hint") && !forceUpdate)return;
        updateDialog = new MaterialDialog.Builder(context)
                .title("更新提示") // 标题
                .content("检测到新版本，是否需要更新?") // 提示语
                .positiveText("立即更新") // 确定按钮text
                .negativeText(forceUpdate?"暂时不更新":"下次提示") // 取消按钮text
                .onAny((dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        showWarning("正在下载...");
                        if (!TextUtils.isEmpty(url)) {
                            MyDownloadService.start(context,url);
                        }
                    } else if (which == DialogAction.NEGATIVE) {
                        if(!forceUpdate){
                            SpManager.putBoolean("update_hint",true);
                        }
                    }
                }).build();
        // Clearing the field on dismiss lets the next call build a fresh prompt.
        updateDialog.setOnDismissListener(dialog -> {
            updateDialog = null;
        });
        updateDialog.show();
    }

    /**
     * Logs every call but dismisses and clears only a confirm dialog that is currently showing.
     */
    public static void dismissPrompt() {
        Log.d("PromptDialog", "closePromptDialog() called");
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    /**
     * Puts any caller view into a transparent-window dialog stored in hintDialog; close it with
     * dismissDialog.
     */
    public static void showDialog(Activity context, View customerView) {
        WeakReference<Activity> mActivity = createWeakActivity(context);
        hintDialog = new MaterialDialog.Builder(mActivity.get())
                .customView(customerView, false)
                .build();
        if (hintDialog.getWindow() != null) {
            hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        hintDialog.show();
    }

    public static void dismissDialog() {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            hintDialog = null;
        }
    }

    /**
     * Returns the dialog last shown by showAlert or showDialog, or null once dismissDialog has
     * cleared it.
     */
    public static MaterialDialog getDialog(){
        return hintDialog;
    }

    public static boolean isShowing(){
        return hintDialog!=null && hintDialog.isShowing();
    }

    /**
     * Callback for showAlertDialog's single confirm button.
     */
    public interface OnAlertDialogListener {
        void onConfirm();
    }

    /**
     * Callbacks for showConfirmDialog's two buttons.
     */
    public interface OnPromptDialogListener {
        void onConfirm();

        void onCancel();
    }


    /**
     * Show the rationale to re-request permissions with dialog.
     */
    public static void showPermissionRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Shown over whichever activity is on top, doing nothing if there is none. It cannot be
        // cancelled, so the user must choose: OK tells the permission library to request again,
        // Cancel tells it not to.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        new AlertDialog.Builder(topActivity)
                .setTitle("申请权限")
                .setMessage("您已经拒绝我们申请授权，请同意授权，否则功能不能正常使用!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Show the permission is denied with dialog.
     */
    public static void showPermissionDeniedDialog() {
        // OK opens this app's system settings page so the user can grant permissions by hand;
        // Cancel only closes the dialog.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        new AlertDialog.Builder(topActivity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("我们需要一些您拒绝的权限或系统未能应用失败，请您手动设置到页面授权，否则这个函数不能正常使用!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Last wheel picker shown by either choice method; each call replaces it.
     */
    private static SinglePicker picker;

    /**
     * Wheel picker over an array that starts at initialIndex, does not wrap around, and closes on
     * an outside touch; the listener receives the picked item. Colours come from the m, d2 and
     * line resources.
     */
    public static<T> void showSingleChoiceDialog(Activity context, T[] items, int initialIndex, SinglePicker.OnItemPickListener<T> listener) {
        picker = new SinglePicker<>(context, items);
        picker.setCanceledOnTouchOutside(true);
        // Widens the picker's window to the full screen width through its layout attributes before
        // show().
        picker.getWindow().getAttributes().width = ScreenUtils.getScreenWidth();
        picker.setCycleDisable(true);
        picker.setSelectedIndex(initialIndex);
        picker.setTextColor(ContextCompat.getColor(context,R.color.m),ContextCompat.getColor(context,R.color.d2));
        picker.setDividerColor(ContextCompat.getColor(context,R.color.line));
        picker.setCancelTextColor(ContextCompat.getColor(context,R.color.d2));
        picker.setSubmitTextColor(ContextCompat.getColor(context,R.color.m));
        picker.setTitleTextColor(ContextCompat.getColor(context,R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(context,R.color.m));
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * Same picker as showSingleChoiceDialog but built from a List; styling changes should be made
     * in both methods.
     */
    public static <T> void showListChoiceDialog(Activity context, List<T> items, int initialIndex, SinglePicker.OnItemPickListener<T> listener) {
        picker = new SinglePicker<>(context, items);
        picker.setCanceledOnTouchOutside(true);
        picker.getWindow().getAttributes().width = ScreenUtils.getScreenWidth();
        picker.setCycleDisable(true);
        picker.setSelectedIndex(initialIndex);
        picker.setTextColor(ContextCompat.getColor(context,R.color.m),ContextCompat.getColor(context,R.color.d2));
        picker.setDividerColor(ContextCompat.getColor(context,R.color.line));
        picker.setCancelTextColor(ContextCompat.getColor(context,R.color.d2));
        picker.setSubmitTextColor(ContextCompat.getColor(context,R.color.m));
        picker.setTitleTextColor(ContextCompat.getColor(context,R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(context,R.color.m));
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
