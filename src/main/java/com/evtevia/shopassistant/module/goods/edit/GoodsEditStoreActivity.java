/*
 * Loads one goods record's store-side price, stock and dispatch settings, shows them for editing,
 * and saves them back. initViews reads the goods id from the launching intent and fetches the
 * record. bindGoods then takes one of two paths: it fills the single fixed form, or it fetches the
 * option list and shows it in a RecyclerView through initOptionAdapter. handleSave reads the
 * switches and edited fields back into a flat form-style parameter map, either from the fixed form
 * or from each option row, and submits it. goodsData, goodsId, options and adapter are set along
 * the loading path, so handleSave relies on loading having completed.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.form.FormLayout;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.goods.GoodsStoreBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionListBean;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GoodsEditStoreActivity extends BaseActivity {

    @BindView(R.id.goodsedit_price0)
    FormLayout flPrice0;

    @BindView(R.id.goodsedit_price1)
    FormLayout flPrice1;

    @BindView(R.id.goodsedit_stock0)
    FormLayout flStock0;

    @BindView(R.id.goodsedit_stock1)
    FormLayout flStock1;

    @BindView(R.id.ll_no_options)
    LinearLayoutCompat llNoOptions;

    @BindView(R.id.ll_options)
    LinearLayoutCompat llOptions;

    @BindView(R.id.goodsedit_dispatch_mode_express)
    FormLayout flDispatchModelExpress;

    @BindView(R.id.goodsedit_dispatch_mode_store)
    FormLayout flDispatchModelStore;

    @BindView(R.id.goodsedit_dispatch_mode_selffetch)
    FormLayout flDispatchModelSelffetch;

    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Record from the last successful fetch; it stays null until bindGoods runs, and both the
     * option branch and handleSave read it.
     */
    private GoodsStoreBean.DataBean goodsData;

    private String goodsId;

    /**
     * Replaced with a fresh list by bindGoods and then by the option response; initOptionAdapter
     * passes whatever list it holds at that moment to the adapter.
     */
    private List<GoodsStoreOptionBean> options = new ArrayList<>();

    /**
     * Looked up with findViewById in initViews rather than through the bound fields above.
     */
    protected RecyclerView recyclerView;

    protected BaseQuickAdapter<GoodsStoreOptionBean, BaseViewHolder> adapter;

    // Opens this screen for the given goods id
    public static void start(Context context, String goodsId) {
        // The extra key "goodsId" must match the key initViews reads back.
        Intent intent = new Intent(context, GoodsEditStoreActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsedit_store;
    }

    @Override
    protected String getTitleText() {
        return "商品编辑";
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_list);
        goodsId = getIntent().getStringExtra("goodsId");
        // The loading prompt shown here is dismissed inside bindGoods, either at once for goods
        // without options or when the option request returns.
        PromptManager.showLoading(activity);
        GoodsServiceApi.getStoreGoods(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<GoodsStoreBean>() {
                    @Override
                    public void onSuccess(GoodsStoreBean goodsStoreBean) {
                        // Only error code 0 reaches bindGoods; any other code leaves the form
                        // unfilled and the save view in its initial state.
                        if (goodsStoreBean.error == 0) {
                            bindGoods(goodsStoreBean);
                        }
                    }
                });
    }

    /**
     * Builds the row adapter for option goods, where each row repeats the fixed form's price and
     * stock fields plus a title. It must run after options holds the fetched list, because
     * setNewData hands that list to the adapter.
     */
    private void initOptionAdapter() {

        adapter = new BaseQuickAdapter<GoodsStoreOptionBean, BaseViewHolder>(R.layout.item_goods_store_option) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsStoreOptionBean item) {
                bindOption(helper, item);
            }

            protected void bindOption(BaseViewHolder helper, GoodsStoreOptionBean option) {
                FormLayout flTitle = helper.getView(R.id.goodsedit_name);
                flTitle.setDescText(option.title);

                FormLayout flPrice0 = helper.getView(R.id.goodsedit_price0);
                flPrice0.setDescText(option.price);

                FormLayout flStock0 = helper.getView(R.id.goodsedit_stock0);
                flStock0.setDescText(option.stock);

                FormLayout flPrice1 = helper.getView(R.id.goodsedit_price1);
                flPrice1.setDescText(option.self_price);

                FormLayout flStock1 = helper.getView(R.id.goodsedit_stock1);
                flStock1.setDescText(option.self_stock);
            }

        };
        // The whole option list arrives in one response, so paging is turned off.
        adapter.setEnableLoadMore(false);
        adapter.setNewData(options);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // The save view is only made visible once data has been bound, on either path.
        tvSave.setVisibility(View.VISIBLE);

    }

    private void bindGoods(GoodsStoreBean goodsStoreBean) {
        goodsData = goodsStoreBean.data;
        options = new ArrayList<>();
        // Goods types "8" and "9" keep the save view but relabel it and give it the grey disabled
        // background.
        if ("8".equals(goodsStoreBean.data.goods_type) || "9".equals(goodsStoreBean.data.goods_type)) {
            tvSave.setText("该商品暂不支持在APP编辑");
            tvSave.setBackground(getResources().getDrawable(R.drawable.selector_disabled_gray_max));
        }
        // A has_option of 0 selects the fixed single-goods form; any other value takes the
        // option-list branch.
        if (goodsData.has_option == 0) {
            PromptManager.dismissLoading();
            flPrice0.setDescText(goodsData.price);
            flPrice1.setDescText(goodsData.self_price);
            flStock0.setDescText(goodsData.stock);
            flStock1.setDescText(String.valueOf(goodsData.self_stock));

            llNoOptions.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            GoodsServiceApi.getStoreGoodsOptions(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<GoodsStoreOptionListBean>() {
                        @Override
                        public void onSuccess(GoodsStoreOptionListBean goodsData) {
                            PromptManager.dismissLoading();
                            if (goodsData.error == 0) {
                                llOptions.setVisibility(View.VISIBLE);
                                options = goodsData.data;
                                initOptionAdapter();
                            }
                        }
                    });
        }

        // Each switch shows the goods' own setting, where "1" means on. The enabled state below
        // follows the store's settings instead, so a mode the store has not set to "1" is shown
        // but disabled.
        flDispatchModelExpress.setSwitchSelected("1".equals(goodsData.dispatch_mode.express));
        flDispatchModelSelffetch.setSwitchSelected("1".equals(goodsData.dispatch_mode.selffetch));
        flDispatchModelStore.setSwitchSelected("1".equals(goodsData.dispatch_mode.store));

        flDispatchModelExpress.setEnabled("1".equals(goodsStoreBean.store.dispatch_mode.express));
        flDispatchModelSelffetch.setEnabled("1".equals(goodsStoreBean.store.dispatch_mode.selffetch));
        flDispatchModelStore.setEnabled("1".equals(goodsStoreBean.store.dispatch_mode.store));
    }

    @OnClick(R.id.tv_save)
    void handleSave() {
        //ingoring goods type 8
        if ("8".equals(goodsData.goods_type))
            return;
        // At least one dispatch mode must be on; otherwise a toast is shown and nothing is sent.
        if (!flDispatchModelExpress.getSwitchSelected() && !flDispatchModelStore.getSwitchSelected() && !flDispatchModelSelffetch
                .getSwitchSelected()) {
            PromptManager.showToast("请至少保存一个配送方式");
            return;
        }
        // Keys use bracket notation for nested form fields. For example, a goods with two options
        // yields options[0][option_id], options[0][self_price], options[0][self_stock] and then
        // the same three keys with index 1.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("has_option", String.valueOf(goodsData.has_option));
        params.put("dispatch_mode[express]", flDispatchModelExpress.getSwitchSelected() ? "1" : "0");
        params.put("dispatch_mode[store]", flDispatchModelStore.getSwitchSelected() ? "1" : "0");
        params.put("dispatch_mode[selffetch]", flDispatchModelSelffetch.getSwitchSelected() ? "1" : "0");
        if (goodsData.has_option == 0) {
            params.put("self_price", flPrice1.getDescText());
            params.put("self_stock", flStock1.getDescText());
        } else {
            // The edited values are read from each row's views by adapter position rather than
            // from the option beans, which hold only the fetched values.
            int count = adapter.getData().size();
            for (int i = 0; i < count; i++) {
                GoodsStoreOptionBean option = adapter.getItem(i);
                // A fixed locale keeps the index formatted as plain ASCII digits whatever the
                // device locale is.
                params.put(String.format(Locale.CHINA, "options[%d][option_id]", i), option.id);
                FormLayout flPrice1 = (FormLayout) adapter.getViewByPosition(recyclerView, i, R.id.goodsedit_price1);
                FormLayout flStock1 = (FormLayout) adapter.getViewByPosition(recyclerView, i, R.id.goodsedit_stock1);
                params.put(String.format(Locale.CHINA, "options[%d][self_price]", i), flPrice1.getDescText());
                params.put(String.format(Locale.CHINA, "options[%d][self_stock]", i), flStock1.getDescText());
            }
        }

        GoodsServiceApi.editStoreGoods(params).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                // Error code 0 shows a success message and closes the screen. Any other code shows
                // a failure message and leaves the user's edits in place for another try.
                if (response.error == 0) {
                    PromptManager.showSuccess("保存成功");
                    finish();
                } else {
                    PromptManager.dismissLoading();
                    PromptManager.showError("保存失败");
                }
            }
        });
    }
}
