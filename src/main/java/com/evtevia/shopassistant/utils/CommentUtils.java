/*
 * Static helpers that share one Gson and one Random. They copy text to the clipboard with a toast,
 * build a string of random digits, give a TextView a rounded solid background, and turn any bean
 * into a map by a JSON round trip.
 */
package com.evtevia.shopassistant.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Random;

public class CommentUtils {

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        PromptManager.showToast("复制成功");
    }

    /**
     * Each character is an independent digit 0..9, so leading zeros can appear (for example "0371"
     * for length 4). A length of 0 or less gives an empty string.
     */
    public static String randomDigits(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 圆角标签的背景色
     */
    public static void setBackgroundColor(TextView view, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is 2dp converted to pixels by screen density; at density 3 that is 6px.
        drawable.setCornerRadius(view.getResources().getDisplayMetrics().density * 2);
        // color must be in a form Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }

    /**
     * With Object as the value type, Gson reads JSON numbers back as Double, so an int field of 3
     * comes back as 3.0. Nested objects come back as maps.
     */
    public static Map<String, Object> toMap(Object bean) {
        return GSON.fromJson(GSON.toJson(bean), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
