/*
 * Builds bottom popups over a parent view and returns the popup that is already showing, so
 * callers can keep it and dismiss it later. Two builders configure CustomPopWindow with screen
 * width, a 0.7 dimmed background and the PopupAnimation style: one takes a width flag with
 * wrap-content height, the other a fixed height. The list popup reuses the first builder and fills
 * a RecyclerView with plain strings. A last method wraps a caller view in a BasePopup anchored to
 * a view, and no state is kept between calls.
 */
package com.evtevia.shopassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.weight.CustomPopWindow;
import com.evtevia.shopassistant.R;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.popup.base.BasePopup;

import java.util.List;

public class PopwindowHelper {

    /**
     * 底部弹出窗
     */
    public static CustomPopWindow showPopWindow(Context context, View layoutRes, View parent, boolean... width) {
        // Only the first vararg value counts; when none is given, or the array itself is null, the
        // popup defaults to full width.
        boolean fullWidth = true;
        if (width != null && width.length > 0) {
            fullWidth = width[0];
        }
        // The window is created and shown in one chain at the bottom of parent with zero offset,
        // sized screen width by wrap-content height.
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(context)
                .setView(layoutRes)//显示的布局，还可以通过设置一个View
                .setFullWidth(fullWidth) //设置要占满全屏的宽度
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)//设置PopupWindow弹出窗体的背景透明度
                .size(ScreenUtils
                        .getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setAnimationStyle(R.style.PopupAnimation)//弹出动画
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        return popWindow;
    }

    /**
     * 底部弹出 列表
     */
    public static CustomPopWindow showListPopup(Activity context, View parent, List<String> list, BaseQuickAdapter.OnItemClickListener itemClick) {
        // Inflated without a parent because the view is handed to the popup as its whole content.
        View layoutRes = LayoutInflater.from(context).inflate(R.layout.pop_bottom_list, null);
        // The popup is already on screen here; the list is filled right after through the same
        // view, which the popup displays.
        CustomPopWindow popWindow = showPopWindow(context, layoutRes, parent, true);

        RecyclerView rvList = layoutRes.findViewById(R.id.rv_list);
        // Each row uses item_pop_list and shows its string in tv_text; picking a row only calls
        // the caller's listener and does not close the popup here.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindText(helper, item);
            }

            protected void bindText(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_text, item);
            }
        };
        adapter.setOnItemClickListener(itemClick);
        rvList.setAdapter(adapter);

        // The cancel button is the only close action wired up in this method.
        layoutRes.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissPopWindow(popWindow, v);
        });
        return popWindow;
    }

    private static void dismissPopWindow(CustomPopWindow popWindow, View v) {
        popWindow.dismiss();
    }

    /**
     * 底部弹出窗
     */
    public static CustomPopWindow showPopup(Context context, View layoutRes, View parent, int height) {
        // Unlike showPopWindow, this popup is focusable and closes on an outside touch, and height
        // goes straight to size(), so either a pixel value or a LayoutParams constant works.
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(context)
                .setView(layoutRes)//显示的布局，还可以通过设置一个View
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)//设置PopupWindow弹出窗体的背景透明度
                .size(ScreenUtils
                        .getScreenWidth(), height)//显示大小
                .setAnimationStyle(R.style.PopupAnimation)//弹出动画
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        return popWindow;

    }

    /**
     * Shows the caller's view in a BasePopup anchored to parent with top gravity, no offset, no
     * animations, a dimmed background and no centre alignment. The show listener is set before
     * show() so it fires for this showing.
     */
    public static BasePopup showBottomDialog(Context context, View layoutRes, View parent, DialogInterface.OnShowListener onShowListener) {
        BasePopup popup = new BasePopup(context) {

            @Override
            public View onCreatePopupView() {
                return layoutRes;
            }

            // No extra UI setup before showing; the caller's view is used exactly as passed.
            @Override
            public void setUiBeforShow() {

            }
        };
        popup.setOnShowListener(onShowListener);
        // The cast on null selects which showAnim overload receives it, and passing null turns the
        // show animation off.
        popup
                .anchorView(parent)
                .offset(0.0f, 0.0f)
                .gravity(Gravity.TOP)
                .showAnim((BaseAnimatorSet) null)
                .dismissAnim(null)
                .dimEnabled(true)
                .alignCenter(false).show();
        return popup;
    }
}
