/*
 * Builds a PopupWindow from builder settings and, on show, dims the host Activity window by
 * lowering its alpha. The builder only collects values; create hands it to the private
 * constructor, which builds the PopupWindow and registers a dismiss listener that sets the alpha
 * back to 1. showAtLocation dims first and then shows. Both the dim and the restore go through
 * setWindowAlpha, which does nothing when the context is not an Activity.
 */
package com.easy.module.weight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装：背景变暗，关闭时恢复
 */
public class CustomPopWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        // fullWidth wins over size(): when it is set, the width given to size() is ignored and
        // only the height is used.
        int width = builder.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : builder.width;
        popupWindow = new PopupWindow(builder.contentView, width, builder.height);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // 0 means no style was chosen, so the PopupWindow keeps its default animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Without backgroundDark the show alpha is 1, so showing changes nothing. With it and
        // setBgDarkAlpha(0.5f), the window stays at half opacity until dismiss.
        bgDarkAlpha = builder.backgroundDark ? builder.bgDarkAlpha : 1f;
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private boolean fullWidth;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean backgroundDark;
        /**
         * Starts at 1, so enabling background dark without also setting an alpha leaves the window
         * undimmed.
         */
        private float bgDarkAlpha = 1f;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
