/*
 * Shows a list of parent categories, each with a select-all button and a wrapping row of child
 * tags, and lets the user pick categories before posting the picks back. The ids chosen earlier
 * arrive as a comma-separated string and seed selectedIds. Each row is checked against selectedIds
 * when it is bound. Every toggle then updates two shared collections together: selectedIds for the
 * checked state, and selectedEvents for the id/title events that the save button posts through
 * EventBus. A parent counts as selected exactly when all of its child tags are checked.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsCategorySelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean.CateListBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GoodsCategoryEditActivity extends BaseListActivity {

    /**
     * The cast on the next lines requires the caller to pass an ArrayList, because any other List
     * implementation throws ClassCastException; selected may be null or empty to open with nothing
     * checked.
     */
    public static void start(Context context, List<GoodsTemplateBean.CateListBean> list, String selected) {
        Intent intent = new Intent(context, GoodsCategoryEditActivity.class);
        intent.putParcelableArrayListExtra("category", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("selected", selected);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNoNetTipEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }


    /**
     * Holds the ids of both parents and children as strings; markSelected keeps each id at most
     * once.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Insertion-ordered set of what gets posted on save; removing a freshly built event matches an
     * existing one only as far as GoodsCategorySelectEvent's own equality allows.
     */
    private LinkedHashSet<GoodsCategorySelectEvent> selectedEvents = new LinkedHashSet<>();


    @Override
    protected void initTitleBar() {
        //设置已选分类
        Intent intent = getIntent();
        ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("category");
        String selected = intent.getStringExtra("selected");
        // A null or empty string leaves selectedIds empty; for "3,8" the split adds "3" and "8",
        // and String.split drops trailing empty pieces, so "3,8," gives the same two ids.
        if (!TextUtils.isEmpty(selected)){
            String[] split = selected.split(",");
            Collections.addAll(selectedIds, split);
        }

        adapter = new BaseQuickAdapter<Parcelable, BaseViewHolder>(R.layout.item_goods_category, list) {
            @Override
            protected void convert(BaseViewHolder helper, Parcelable item) {
                // Every item in the category extra must be a CateListBean, or this cast fails
                // while the row is bound.
                GoodsTemplateBean.CateListBean cateListBean = (CateListBean) item;
                // Only the first row gets the extra 12dp top margin, which spaces it from the
                // title bar.
                if (helper.getAdapterPosition() == 0) {
                    View root = helper.getView(R.id.category_root);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
                    layoutParams.topMargin = ConvertUtils.dp2px(12f);
                }
                helper.setText(R.id.goodscate_title, cateListBean.title);
                List<CateListBean.ChildrenBean> children = cateListBean.children;
                TagFlowLayout tagLayout = helper.getView(R.id.flowlayout_category);
                if (children != null && children.size() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagLayout.setAdapter(new TagAdapter<CateListBean.ChildrenBean>(children) {
                        @Override
                        public View getView(FlowLayout parent, int position, CateListBean.ChildrenBean childrenBean) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_tag, parent, false);
                            // The event is stored on the inner TextView so the loops below can
                            // fetch it later through getTagView().getTag() without rebuilding it.
                            tv.setTag(new GoodsCategorySelectEvent(childrenBean.id,childrenBean.title));
                            tv.setText(childrenBean.title);
                            return tv;
                        }
                    });

                    // The loop reads the child views right after setAdapter and uses the same
                    // index into children, so it relies on the layout holding one TagView per
                    // child, in order.
                    final int childCount = tagLayout.getChildCount();
                    for (int a = 0; a < childCount; a++) {
                        TagView tagView = (TagView) tagLayout.getChildAt(a);
                        if (selectedIds.contains(children.get(a).id)) {
                            tagView.setChecked(true);
                            selectedEvents.add((GoodsCategorySelectEvent) tagView.getTagView().getTag());
                        } else {
                            tagView.setChecked(false);
                            selectedEvents.remove((GoodsCategorySelectEvent) tagView.getTagView().getTag());
                        }
                    }

                } else {
                    tagLayout.setVisibility(View.GONE);
                }


                final IconRadioButton selectAllView = helper.getView(R.id.category_selectAll);

                // The parent's own id decides the select-all state on bind, separately from its
                // children, so a saved parent id checks the button even if no child ids were
                // saved.
                if (selectedIds.contains(cateListBean.id)) {
                    selectedEvents.add(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                    selectAllView.setChecked(true);
                } else {
                    selectAllView.setChecked(false);
                    selectedEvents.remove(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                }

                // The listener captures this row's bean, children and tag layout, so toggling
                // affects only the row it belongs to.
                selectAllView.setOnCheckChangeListener(isChecked -> setSelectAll(cateListBean, children, tagLayout, isChecked));
                if (children != null && children.size() > 0) {
                    tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                            // Rebuilds the state of the whole row from the check marks, rather
                            // than using selectPosSet, so selectedIds and selectedEvents stay in
                            // step with what is drawn.
                            int totalCount = 0;
                            int childCount = tagLayout.getChildCount();
                            for (int a = 0; a < childCount; a++) {
                                TagView tagView = (TagView) tagLayout.getChildAt(a);
                                markSelected(children.get(a).id, tagView.isChecked());
                                if (tagView.isChecked()) {
                                    totalCount++;
                                    selectedEvents.add((GoodsCategorySelectEvent) tagView.getTagView().getTag());
                                } else {
                                    selectedEvents.remove((GoodsCategorySelectEvent) tagView.getTagView().getTag());
                                }
                            }

                            // The parent is marked only when every child is checked. For example,
                            // with 3 tags and 2 checked, totalCount is 2, not 3, so the parent id
                            // is removed and the button is cleared.
                            markSelected(cateListBean.id, totalCount == childCount);
                            if (totalCount == childCount) {
                                selectAllView.setChecked(true);
                                selectedEvents.add(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                            } else {
                                selectAllView.setChecked(false);
                                selectedEvents.remove(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                            }
                        }
                    });
                }
            }

            /**
             * 全选/反选
             * @param cateListBean 当前分类数据
             * @param children 子分类数据
             * @param tagLayout 自动换行布局
             * @param isChecked 是否选中
             */
            private void setSelectAll(CateListBean cateListBean, List<CateListBean.ChildrenBean> children, TagFlowLayout tagLayout, boolean isChecked) {
                if (isChecked) {
                    selectedEvents.add(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                } else {
                    selectedEvents.remove(new GoodsCategorySelectEvent(cateListBean.id, cateListBean.title));
                }
                // The flag is kept on the bean as well as in selectedIds, so the list item itself
                // records the last select-all choice.
                cateListBean.isSelectAll = isChecked;
                markSelected(cateListBean.id, isChecked);
                // A parent with no children toggles only its own id and event; otherwise every tag
                // is forced to the same state, and its id and event are updated one by one.
                if (children != null && children.size() > 0) {
                    final int childCount1 = tagLayout.getChildCount();
                    for (int b = 0; b < childCount1; b++) {
                        TagView childAt = (TagView) tagLayout.getChildAt(b);
                        childAt.setChecked(isChecked);
                        markSelected(children.get(b).id, isChecked);
                        if (isChecked) {
                            selectedEvents.add((GoodsCategorySelectEvent) childAt.getTagView().getTag());
                        } else {
                            selectedEvents.remove((GoodsCategorySelectEvent) childAt.getTagView().getTag());
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        initData();
        // The title bar's right text becomes the save action; it is set after super.initViews()
        // and initData().
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(this::onSaveClicked);
    }

    /**
     * 保存&发送勾选数据
     */
    private void onSaveClicked(View v) {
        // Posts the set instance itself rather than a copy, then closes. With nothing picked, the
        // activity stays open and only shows a prompt.
        if (selectedEvents.size() > 0) {
            EventBus.getDefault().post(selectedEvents);
            finish();
        } else {
            PromptManager.showToast("请选择分类");
        }
    }

    /**
     * removeAll with a singleton clears every copy of the id, including duplicates from the
     * incoming string, before adding one back. For example, ["5","5","7"] marked "5" true becomes
     * ["7","5"], and marked false becomes ["7"].
     */
    private void markSelected(String id, boolean selected) {
        selectedIds.removeAll(Collections.singleton(id));
        if (selected) {
            selectedIds.add(id);
        }
    }

    @Override
    protected String getTitleText() {
        return "选择分类";
    }

}
