/*
 * Edits price, stock, serial number and card for every combination of a goods item's specs.
 * initTitleBar rebuilds the combinations from the spec list stored in SpManager through
 * GoodsUtils, swaps in any locally saved option with the same title, and binds the result,
 * skuList, to the adapter. Text watchers write valid edits straight into the OptionsBean objects
 * of skuList, and a card picked in GoodsCardEditActivity comes back as a CardEvent handled by
 * onCardOk. skuList is written back to SpManager in both save and back.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.bean.goods.OptionsBean;
import com.evtevia.shopassistant.bean.goods.SpecsBean;
import com.evtevia.shopassistant.event.CardEvent;
import com.evtevia.shopassistant.module.goods.GoodsUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodsSkuDetailEditActivity extends BaseListActivity {
    /**
     * The same list object serves as the adapter's data, so edits made through watchers and
     * onCardOk are the ones that get saved.
     */
    private List<OptionsBean> skuList;
    /**
     * Read from the Intent in initViews and passed on to the card screen.
     */
    private boolean canEdit=true;

    /**
     * virtualList decides whether rows show a card or a stock field; it must be an ArrayList of
     * Parcelable items or the cast throws.
     */
    public static void start(Context context, List<GoodsTemplateBean.VirtualListBean> virtualList,boolean isActivityGoods,boolean canEdit) {
        Intent starter = new Intent(context, GoodsSkuDetailEditActivity.class);

        starter.putParcelableArrayListExtra("virtual_list", (ArrayList<? extends Parcelable>) virtualList);
        starter.putExtra("canEdit", canEdit);
        starter.putExtra("isActivityGoods", isActivityGoods);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {

        // Activity goods get a read-only price field.
        boolean isActivityGoods = getIntent().getBooleanExtra("isActivityGoods", false);
        List<GoodsTemplateBean.VirtualListBean> virtualList = getIntent().getParcelableArrayListExtra("virtual_list");

        // Options saved by an earlier edit, matched below by title to keep their values.
        List<OptionsBean> localOptionsBeans = SpManager.getSkuDetail();
        List<SpecsBean> specsList = SpManager.getSpecsList();

        // Each spec item is encoded as "title=id"
        List<List<String>> params = new ArrayList<>();
        for (int i = 0; i < specsList.size(); i++) {
            List<SpecsBean> items = specsList.get(i).items;
            List<String> l = new ArrayList<>();
            for (SpecsBean item : items) {
                l.add(item.title + "=" + item.id);
            }
            params.add(l);
        }

        // getOptions returns the combinations built from params; their titles are what saved
        // options are matched against.
        GoodsUtils goodsUtils = new GoodsUtils();
        goodsUtils.buildOptions(params, "", "");
        List<OptionsBean> options = goodsUtils.getOptions();

        // Prefer the locally saved option with the same title
        skuList = new ArrayList<>();
        for (OptionsBean remoteBean : options) {

            String title = remoteBean.title;
            OptionsBean bean = remoteBean;
            // The first saved option with an equal title wins. A new combination keeps its fresh
            // values, and saved options whose title is no longer produced are dropped from
            // skuList.
            for (OptionsBean localBean : localOptionsBeans) {
                if (title.equals(localBean.title)) {
                    bean = localBean;
                    break;
                }
            }
            skuList.add(bean);
        }

        adapter = new BaseQuickAdapter<OptionsBean, BaseViewHolder>(R.layout.item_goodssku_detail, skuList) {
            @Override
            protected void convert(BaseViewHolder helper, OptionsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, OptionsBean item) {

                FormLayout tvTitle = helper.getView(R.id.goodssku_detail_title);
                FormLayout price = helper.getView(R.id.goodssku_detail_price);
                FormLayout stock = helper.getView(R.id.goodssku_detail_stock);
                FormLayout card = helper.getView(R.id.goodssku_detail_card);
                FormLayout sn = helper.getView(R.id.goodssku_detail_sn);
                // Removes the watchers stored on these recycled views by the previous bind before
                // setText runs below; otherwise setting the text would write this row's values
                // into the previously bound item.
                price.getEditText().removeTextChangedListener((TextWatcher) price.getEditText().getTag(R.id.goodssku_detail_price));
                stock.getEditText().removeTextChangedListener((TextWatcher) stock.getEditText().getTag(R.id.goodssku_detail_stock));
                sn.getEditText().removeTextChangedListener((TextWatcher) sn.getEditText().getTag(R.id.goodssku_detail_sn));

                tvTitle.setDescText(item.title);
                price.setDescText(item.price);
                if (isActivityGoods) {
                    price.makeReadOnly();
                }

                // With a virtual card list the row shows the card picker; without one it shows
                // stock instead.
                if (virtualList != null) {
                    card.setVisibility(View.VISIBLE);
                    card.setDescText(item.cardName);

                } else {
                    stock.setVisibility(View.VISIBLE);
                    stock.setDescText(item.stock);

                }
                sn.setDescText(item.sn);

                // The text is set before the new watchers are attached, so filling in the fields
                // does not trigger them.
                EditText priceEditText = price.getEditText();
                priceEditText.setText(item.price);
                EditText stockEditText = stock.getEditText();
                stockEditText.setText(item.stock);
                EditText snEditText = sn.getEditText();
                snEditText.setText(item.sn);

                card.setOnFormClickListener((view) -> onCardClick(virtualList, item, view));

                TextWatcher priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // Input that MyStringUtils.isNumeric rejects shows an error and leaves
                        // item.price unchanged; typing "12a" keeps the last accepted price.
                        if (!MyStringUtils.isNumeric(str)) {
                            PromptManager.showError("请输入正确的价格");
                            return;
                        }

                        item.price = str;
                    }
                };
                priceEditText.addTextChangedListener(priceWatcher);
                // Kept on the view so the next bind of this view can remove it.
                priceEditText.setTag(R.id.goodssku_detail_price, priceWatcher);
                TextWatcher stockWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // Same rule as price: only numeric text updates item.stock.
                        if (!MyStringUtils.isNumeric(str)) {
                            PromptManager.showError("请输入正确的库存");
                            return;
                        }

                        item.stock = str;
                    }
                };
                stockEditText.addTextChangedListener(stockWatcher);
                stockEditText.setTag(R.id.goodssku_detail_stock, stockWatcher);
                TextWatcher snWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // The serial number is stored as typed, with no check.
                        item.sn = str;
                    }
                };
                snEditText.addTextChangedListener(snWatcher);
                snEditText.setTag(R.id.goodssku_detail_sn, snWatcher);

            }

            private void onCardClick(List<GoodsTemplateBean.VirtualListBean> list, OptionsBean item, View v) {
                // The item title goes along so the returned CardEvent can be matched back to this
                // row in onCardOk.
                GoodsCardEditActivity.start(mContext, list, item.virtual_card_id,item.title,canEdit);

            }

        };


    }

    @Override
    protected void initViews() {
        super.initViews();
        isNoNetTipEnabled();
        // Defaults to editable; the save button appears only when editing is allowed.
        canEdit=getIntent().getBooleanExtra("canEdit",true);
        if (canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(this::save);
        }

    }

    /**
     * Stores skuList, confirms, and closes the screen.
     */
    private void save(View v) {

        saveSkuDetail();
        PromptManager.showSuccess("保存成功");
        finish();
    }


    // Applies the selected card to the first option whose title matches
    @Subscribe
    public void onCardOk(CardEvent event) {
        // Events with an empty goodsTitle change nothing; since adapter data is skuList, the new
        // card is saved with the rest.
        if (event != null) {
            for (Object data : adapter.getData()) {
                OptionsBean bean = (OptionsBean) data;
                if (!TextUtils.isEmpty(event.goodsTitle) && event.goodsTitle.equals(bean.title)) {
                    bean.virtual_card_id = event.id;
                    bean.cardName = event.title;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    private void saveSkuDetail() {
        SpManager.saveSkuDetail(skuList);
    }


    @Override
    protected void back() {
        saveSkuDetail();
        super.back();
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "编辑多规格";
    }

}
