// Stand-in for AndroidPicker's SinglePicker (not served in support-library form): a bottom dialog with a cancel/submit bar over a list to pick one item from.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> extends Dialog {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final TextView cancel = new TextView(getContext());
    private final TextView title = new TextView(getContext());
    private final TextView submit = new TextView(getContext());
    private final View topLine = new View(getContext());
    /**
     * Items sit in a plain ListView in this stub, unlike AndroidPicker, whose SinglePicker scrolls
     * them on a wheel view; here a tap only recolours the chosen row, and submit reports it.
     */
    private final ListView list = new ListView(getContext());
    private final ArrayAdapter<T> adapter;
    private int selectedIndex;
    private int focusColor;
    private int normalColor;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout bar = new LinearLayout(activity);
        for (TextView view : new TextView[]{cancel, title, submit}) {
            view.setGravity(Gravity.CENTER);
            view.setPadding(30, 30, 30, 30);
            bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, view == title ? 1 : 0));
        }
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> {
            dismiss();
            if (onItemPickListener != null) {
                onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
            }
        });
        adapter = new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(position == selectedIndex ? focusColor : normalColor);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> setSelectedIndex(position));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(topLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        root.addView(list);
        setContentView(root);
        setTextColor(0xFF0288CE, 0xFF999999);
    }

    /** A list never wraps round from its last item to its first, so there is nothing to turn off. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        list.setSelection(selectedIndex);
        adapter.notifyDataSetChanged();
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        adapter.notifyDataSetChanged();
    }

    public void setDividerColor(int color) {
        list.setDivider(new ColorDrawable(color));
        list.setDividerHeight(1);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setCancelTextColor(int color) {
        cancel.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submit.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }
}
