// Stand-in for hongyang's TagFlowLayout, checkable tags in a FlowLayout (not served in support-library form).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.mTagDatas.size(); i++) {
            View tag = adapter.getView(this, i, adapter.mTagDatas.get(i));
            tag.setDuplicateParentStateEnabled(true);
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagView.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : generateDefaultLayoutParams());
            tagView.addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.setOnClickListener(v -> {
                // Any number of tags can be checked, and each click toggles its tag freely. The
                // library's TagFlowLayout limits checked tags through a max_select attribute,
                // which this stub never reads.
                tagView.toggle();
                if (mOnSelectListener != null) {
                    Set<Integer> selected = new HashSet<>();
                    for (int j = 0; j < getChildCount(); j++) {
                        if (((TagView) getChildAt(j)).isChecked()) {
                            selected.add(j);
                        }
                    }
                    mOnSelectListener.onSelected(selected);
                }
            });
            addView(tagView);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
