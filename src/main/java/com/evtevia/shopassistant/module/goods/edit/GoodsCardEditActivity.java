/*
 * Shows a list of card libraries passed in through intent extras and lets the user keep a single
 * one selected, or only view the list when editing is off. The shared cardEvent holds the current
 * choice: it starts with the incoming cardId, and row checks update it or set it to null. Saving
 * posts that event on the default EventBus with the passed-in title, then closes the screen.
 * initTitleBar reads the extras and builds the adapter, initViews reads canEdit and shows the save
 * action, and row binding reads canEdit later, when each row is bound.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.event.CardEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsCardEditActivity extends BaseListActivity {
    private boolean canEdit = true;
    private String title;

    /**
     * Same as the five-argument start with a null title, so a save from this route posts a null
     * goodsTitle.
     */
    public static void start(Context context, List<GoodsTemplateBean.VirtualListBean> list, String cardId, boolean canEdit) {
        start(context,list,cardId,null,canEdit);
    }

    public static void start(Context context, List<GoodsTemplateBean.VirtualListBean> list, String cardId, String title, boolean canEdit) {
        Intent intent = new Intent(context, GoodsCardEditActivity.class);
        // The list must really be an ArrayList of Parcelable items, since it is cast before it is
        // put into the intent.
        intent.putParcelableArrayListExtra("card_list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("cardId", cardId);
        intent.putExtra("title", title);
        intent.putExtra("canEdit", canEdit);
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

    @Override
    protected String getTitleText() {
        return "选择卡密库";
    }

    /**
     * Holds the current selection and is read by both the adapter and onSaveClicked; null means
     * nothing is chosen, and saving then only shows a prompt.
     */
    private CardEvent cardEvent;

    @Override
    protected void initTitleBar() {
        //设置已选卡密
        Intent intent = getIntent();
        String cardId = intent.getStringExtra("cardId");
        title = intent.getStringExtra("title");
        // Pre-filled with the incoming id so that row shows as checked; only id is set, so saving
        // without picking a row posts no card title.
        cardEvent = new CardEvent();
        cardEvent.id = cardId;
        ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("card_list");

        adapter = new BaseQuickAdapter<Parcelable, BaseViewHolder>(R.layout.item_goods_card, list) {
            @Override
            protected void convert(final BaseViewHolder helper, final Parcelable card) {
                // Items are assumed to be VirtualListBean, because the list came from start.
                GoodsTemplateBean.VirtualListBean virtualListBean = (GoodsTemplateBean.VirtualListBean) card;
                final IconRadioButton checkBox = helper.getView(R.id.card_item);
                TextView tvCate = helper.getView(R.id.cart_cate);
                TextView textView = helper.getView(R.id.card_stock);
                textView.setText(getString(R.string.card_goods_stock,virtualListBean.stock));
                String cateName = virtualListBean.cate_name;
                if (!TextUtils.isEmpty(cateName)) {
                    tvCate.setText(cateName);
                    tvCate.setVisibility(View.VISIBLE);
                } else {
                    tvCate.setVisibility(View.GONE);
                }
                checkBox.setText(virtualListBean.name);
                if (cardEvent != null) {
                    // The item id must be non-null; an item whose id equals the selected one is
                    // checked, and any other item is unchecked.
                    checkBox.setChecked(virtualListBean.id.equals(cardEvent.id));
                }
                if (canEdit) {
                    checkBox.setOnCheckChangeListener(isChecked -> updateChecked(virtualListBean, checkBox, isChecked));
                } else {
                    checkBox.setEnabled(false);
                }
            }

            // Only the rows currently attached to the RecyclerView are reset, because
            // getChildCount counts attached children, not every item in the list.
            private void updateChecked(GoodsTemplateBean.VirtualListBean card, IconRadioButton cb, boolean isChecked) {
                card.isChecked = isChecked;
                if (isChecked) {
                    // 单选：先取消列表中其他项的勾选
                    final int childCount = recyclerView.getChildCount();
                    for (int a = 0; a < childCount; a++) {
                        View child = recyclerView.getChildAt(a);
                        IconRadioButton cb1 = child.findViewById(R.id.card_item);
                        // Other rows are unchecked before this row is checked, so the chosen row
                        // ends up as the only one checked on screen.
                        cb1.setChecked(false);
                    }
                    // The selection may have been cleared by an earlier uncheck, so a new event is
                    // created before the id and name are set.
                    if (cardEvent == null){
                        cardEvent = new CardEvent();
                    }
                    cardEvent.id = card.id;
                    cardEvent.title = card.name;
                    cb.setChecked(true);
                } else {
                    // Unchecking drops the whole selection, so a save after this asks the user to
                    // choose a card.
                    cardEvent = null;
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        prepareList();
        initData();
        // Defaults to true when the extra is missing, so a read-only view must be asked for
        // explicitly.
        canEdit = getIntent().getBooleanExtra("canEdit",true);

        if (canEdit){
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            // With canEdit false the save action is never shown, so nothing can be posted.
            rightTextView.setOnClickListener(this::onSaveClicked);
        }
    }

    private void onSaveClicked(View v) {
        if (cardEvent==null){
            PromptManager.showToast("请选择卡密");
        }else {
            // The title extra is copied at save time and sent with the chosen card id and name.
            cardEvent.goodsTitle = title;
            EventBus.getDefault().post(cardEvent);
            finish();
        }
    }

}
