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
        boolean fullWidth = true;
        if (width != null && width.length > 0) {
            fullWidth = width[0];
        }
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(context)
                .a(layoutRes)//显示的布局，还可以通过设置一个View
                .d(fullWidth) //设置要占满全屏的宽度
                .c(true)
                .a(0.7f)//设置PopupWindow弹出窗体的背景透明度
                .a(ScreenUtils
                        .getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .a(R.style.PopupAnimation)//弹出动画
                .a()
                .a(parent, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        return popWindow;
    }

    /**
     * 底部弹出 列表
     */
    public static CustomPopWindow showListPopWindow(Activity context, View parent, List<String> list, BaseQuickAdapter.OnItemClickListener itemClick) {
        View layoutRes = LayoutInflater.from(context).inflate(R.layout.pop_bottom_list, null);
        CustomPopWindow popWindow = showPopWindow(context, layoutRes, parent, true);

        RecyclerView rvList = layoutRes.findViewById(R.id.rv_list);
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

        layoutRes.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissPopWindow(popWindow, v);
        });
        return popWindow;
    }

    private static void dismissPopWindow(CustomPopWindow popWindow, View v) {
        popWindow.a();
    }

    /**
     * 底部弹出窗
     */
    public static CustomPopWindow showPopWindowWithHeight(Context context, View layoutRes, View parent, int height) {
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(context)
                .a(layoutRes)//显示的布局，还可以通过设置一个View
                .a(true)
                .b(true)
                .c(true)
                .a(0.7f)//设置PopupWindow弹出窗体的背景透明度
                .a(ScreenUtils
                        .getScreenWidth(), height)//显示大小
                .a(R.style.PopupAnimation)//弹出动画
                .a()
                .a(parent, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        return popWindow;

    }

    public static BasePopup showBasePopup(Context context, View layoutRes, View parent, DialogInterface.OnShowListener onShowListener) {
        BasePopup popup = new BasePopup(context) {

            @Override
            public View a() {
                return layoutRes;
            }

            @Override
            public void b() {

            }
        };
        popup.setOnShowListener(onShowListener);
        popup
                .c(parent)
                .a(0.0f, 0.0f)
                .a(Gravity.TOP)
                .a((BaseAnimatorSet) null)
                .b(null)
                .a(true)
                .a(false).show();
        return popup;
    }
}
