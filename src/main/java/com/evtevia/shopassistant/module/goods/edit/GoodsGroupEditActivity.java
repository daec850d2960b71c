/*
 * Shows the incoming goods groups as a single-choice list and posts the chosen group through
 * EventBus on save. The selection lives only in the groupEvent field. initTitleBar seeds it from
 * the preselected id, each row's radio button is drawn from it when bound, and tapping a row
 * rewrites it. Save will not close the page until a group is chosen.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupSelectEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品修改里面的选择分组列表页面
 */
public class GoodsGroupEditActivity extends BaseListActivity {

    /**
     * Current selection, or null for none; its id is compared with each bean id to draw the
     * checked state.
     */
    private GoodsGroupSelectEvent groupEvent;

    /**
     * groupList must really be an ArrayList, otherwise the cast throws ClassCastException.
     */
    public static void start(Context context, List<GoodsGroupListBean.ListBean> groupList,String groupId) {
        Intent starter = new Intent(context, GoodsGroupEditActivity.class);
        starter.putParcelableArrayListExtra("list", (ArrayList<GoodsGroupListBean.ListBean>)groupList);
        starter.putExtra("selected", groupId);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {
        Intent intent = getIntent();
        List<GoodsGroupListBean.ListBean> groupList = intent.getParcelableArrayListExtra("list");
        String checkedId = intent.getStringExtra("selected");
        // With no id or no list, nothing is preselected. The loop does not break, so if several
        // beans share the id, the last one seeds groupEvent.
        if (null != checkedId && null != groupList) {
            for (GoodsGroupListBean.ListBean bean : groupList) {
                if (checkedId.equals(bean.id)) {
                    groupEvent = new GoodsGroupSelectEvent(bean.id, bean.name);
                }
            }
        }
        adapter = new BaseQuickAdapter<GoodsGroupListBean.ListBean, BaseViewHolder>(R.layout.item_goods_group, groupList) {

            @Override
            protected void convert(BaseViewHolder helper, GoodsGroupListBean.ListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final GoodsGroupListBean.ListBean bean) {
                // Only the row at adapter position 0 gets a 12dp top margin, converted to pixels
                // by ConvertUtils.
                if(helper.getAdapterPosition() == 0) ((RecyclerView.LayoutParams)helper.getView(R.id.group_root).getLayoutParams()).topMargin = ConvertUtils.dp2px(12);
			    helper.setText(R.id.group_title,bean.name);
			    final  IconRadioButton rb = helper.getView(R.id.group_select);
                // The checked state comes from groupEvent rather than from a flag on the bean, so
                // rows scrolled back into view show the current choice.
                if (null != groupEvent && null != groupEvent.id && groupEvent.id.equals(bean.id)){
                    rb.setChecked(true);
                }else {
                    rb.setChecked(false);
                }
                rb.setOnCheckChangeListener(isChecked -> setItemChecked(bean, rb, isChecked));
            }

            // Checking a row first unchecks the radio button in each child view the RecyclerView
            // currently holds, which are only the attached rows. Rows off screen get the right
            // state from groupEvent when they are bound again. The event is then updated in place
            // or created, and the tapped button is checked again.
            private void setItemChecked(GoodsGroupListBean.ListBean groupBean, IconRadioButton rb, boolean isChecked) {
                if (isChecked) {
                    int count =  recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        ((IconRadioButton) view.findViewById(R.id.group_select)).setChecked(false);
                    }
                    if (null == groupEvent) {
                        groupEvent = new GoodsGroupSelectEvent();
                    }
                    groupEvent.id = groupBean.id;
                    groupEvent.name = groupBean.name;
                    rb.setChecked(true);
                } else {
                    // Unchecking the chosen row leaves no selection, so save will show the prompt.
                    groupEvent = null;
                    rb.setChecked(false);
                }
            }
        };


    }

    @Override
    protected void initViews() {
        super.initViews();
        isNoNetTipEnabled();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(GoodsGroupEditActivity.this::save);
    }

    /**
     * A selection is required: when groupEvent is null, a toast asks the user to choose a group
     * and the page stays open.
     */
    private void save(View view) {
        if (null == groupEvent) {
            PromptManager.showToast("请选择商品分组");
            return;
        }
        EventBus.getDefault().post(groupEvent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "商品分组 ";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
