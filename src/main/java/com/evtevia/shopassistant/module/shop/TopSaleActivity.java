/*
 * Shows a ranked list of either top-selling goods or top-paying members, and reloads it whenever a
 * new date range is picked. initViews reads the type extra and sets the labels, and initData then
 * calls loadData. loadData requests the ranking through ShopServiceApi and passes the JSON string
 * to the goods or member parser, which turns each key of the response except "error" into a
 * GoodsBean and hands the list to setListData. The adapter built in initTitleBar draws medals for
 * the first three rows and numbers for the rest. A SelectDateEvent updates the date fields, clears
 * the rows and loads again.
 */
package com.evtevia.shopassistant.module.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.Config;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsBean;
import com.evtevia.shopassistant.event.SelectDateEvent;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.imageview.RoundImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TopSaleActivity extends BaseListActivity {
    @BindView(R.id.top_title_label) TextView tvTitleLabel;
    @BindView(R.id.top_sale_label) TextView tvCountLabel;
    @BindView(R.id.select_dates_label) TextView tvDateLabel;
    /**
     * Set once in initViews from the "type" extra; the value 1 selects goods and any other value
     * selects members, for loading, binding and clicks alike.
     */
    private int type; // 1 商品, 其他 会员
    /**
     * Sent to getTopRank as the date filter; after a date is picked it holds the event index as a
     * string.
     */
    private String dateType = "1";
    private String startDate = "";
    private String endDate = "";
    /**
     * Passed to DateSelectActivity as the current selection; the value 4 is the only one whose
     * event supplies startDate and endDate.
     */
    private int dateIndex = 1; // 当前选中的日期

    /**
     * Passed to setListData on every load and never changed by the code in this class.
     */
    private boolean hasMore = true;

    /**
     * The type value is stored under the "type" extra, which initViews reads back.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, TopSaleActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_top;
    }

    @Override protected String getTitleText() {
        return "";
    }

    @Override protected void initViews() {
        super.initViews();
        // A missing extra falls back to 1, so the screen shows goods.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            titleView.setText("TOP商品");
            tvTitleLabel.setText("商品");
            tvCountLabel.setText("销售量(件)");
        }
        else {
            titleView.setText("TOP会员");
            tvTitleLabel.setText("会员");
            tvCountLabel.setText("付款金额(元)");
        }
    }

    @Override protected void initData() throws NullPointerException {
        super.initData();
        loadData();
    }

    private void loadData() {
        PromptManager.showLoading(activity);
        // A fresh list per request holds only the rows parsed from this response.
        List newList = new ArrayList();
        // Shared by both branches: it ends the loading state and shows a network-error toast.
        Consumer<Throwable> onError = e -> {
            onLoadComplete();
            PromptManager.showToast("网络错误");
        };
        if (type == 1) {
            // Consumer.accept is declared to throw, so a JSONException from the parser can leave
            // the lambda without being caught here.
            ShopServiceApi.getTopRank(dateType, startDate, endDate, type).subscribe((Consumer<String>) response -> parseGoodsList(newList, response), onError);
        }
        else {

            ShopServiceApi.getTopRank(dateType, startDate, endDate, type).subscribe((Consumer<String>) response -> parseMemberList(newList, response), onError);
        }
    }

    private void parseGoodsList(List newList, String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // An "error" value of 0 means success; any other value is handled like a network failure.
        if (jsonObject.getInt("error") == 0) {
            // The rank shown later comes only from list position, so the order in which keys()
            // returns the keys decides the ranking.
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // The "error" entry is a number, not an object, so getJSONObject would throw on
                // it.
                if ("error".equals(key)) continue;
                JSONObject item = jsonObject.getJSONObject(key);
                GoodsBean darStore = new GoodsBean();
                darStore.id = item.getString("goods_id");
                darStore.title = item.getString("title");
                darStore.thumb = item.getString("thumb");
                darStore.pay_number_count = item.getString("pay_number_count");
                newList.add(darStore);
            }
            setListData(newList, hasMore);
        }
        else {
            onLoadComplete();
            PromptManager.showToast("网络错误");
        }
    }

    private void parseMemberList(List newList, String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.getInt("error") == 0) {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if ("error".equals(key)) continue;
                JSONObject item = jsonObject.getJSONObject(key);
                GoodsBean darStore = new GoodsBean();
                darStore.id = item.getString("id");
                // A non-numeric pay_price makes Double.parseDouble throw NumberFormatException,
                // which escapes the parser.
                darStore.pay_price = MyStringUtils.formatDouble(Double.parseDouble(item.getString("pay_price")));
                darStore.nickname = item.getString("nickname");
                darStore.avatar = item.getString("avatar");
                newList.add(darStore);
            }
            setListData(newList, hasMore);
        }
        else {
            onLoadComplete();
            PromptManager.showToast("网络错误");
        }
    }

    @Override protected void initTitleBar() {
        isNoNetTipEnabled();
        registerNetReceiver();
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_top) {
            @Override protected void convert(BaseViewHolder holder, GoodsBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, GoodsBean item) {
                holder.itemView.setOnClickListener(v -> onItemClick(item, v));
                ImageView levelImage = holder.getView(R.id.level_image);
                TextView levelText = holder.getView(R.id.level_text);

                // The row position decides the rank display: position 0 gets top_first, and
                // position 3 shows the text "4".
                int position = holder.getAdapterPosition();

                if (position >= 3) {
                    levelText.setText(String.valueOf(position + 1));
                    levelText.setVisibility(View.VISIBLE);
                    levelImage.setVisibility(View.GONE);
                }
                else {
                    levelText.setVisibility(View.GONE);
                    levelImage.setVisibility(View.VISIBLE);
                    // Only positions 0 to 2 set resId. A position of -1 (RecyclerView.NO_POSITION)
                    // also takes this branch and leaves the image unchanged.
                    int resId = 0;
                    if (position == 0) {
                        resId = R.mipmap.top_first;
                    }
                    else if (position == 1) {
                        resId = R.mipmap.top_second;
                    }
                    else if (position == 2) {
                        resId = R.mipmap.top_third;
                    }
                    if (resId != 0) {
                        levelImage.setImageResource(resId);
                    }
                }
                String pic, title, count;

                if (type == 1) {
                    // Goods thumbnails are paths prefixed with Config.ApiConfig.apiSetting, while
                    // member avatars are used unchanged.
                    pic = Config.ApiConfig.apiSetting + item.thumb;
                    title = item.title;
                    count = item.pay_number_count;
                }
                else {
                    pic = item.avatar;
                    title = item.nickname;
                    // pay_price was already formatted by parseMemberList, and here it is parsed
                    // back into a Double and formatted again for display.
                    count = MyStringUtils.formatDouble(new Double(item.pay_price));
                }
                RoundImageView thumb = holder.getView(R.id.top_thumb);
                ImageLoader.getInstance().createOptions(pic).into(thumb);
                holder.setText(R.id.top_title, title)
                        .setText(R.id.top_sale, count);
            }

            private void onItemClick(GoodsBean item, View v) {
                if (type == 1) {
                    // Goods whose id is "-12" or "-33" do not open the edit screen when tapped.
                    if ("-12".equals(item.id) || "-33".equals(item.id)) {
                        return;
                    }
                    GoodsEditActivity.start(mContext, item.id);
                }
                else {
                    MemberDetailActivity.start(mContext, item.id);
                }
            }
        };
    }

    /**
     * 选择日期
     */
    @OnClick(R.id.select_dates) void selectDate() {
        // The current range goes to the picker as a two-element array; both entries are empty
        // strings until a custom range has been chosen.
        String[] dates = new String[] {startDate, endDate};
        DateSelectActivity.start(activity, 2, dateIndex, dates);
    }

    /**
     * Handles the SelectDateEvent posted by the date picker: the event index becomes both dateType
     * and dateIndex, and the event title becomes the date label.
     */
    @Subscribe public void onSelectDateOk(SelectDateEvent event) {
        dateType = String.valueOf(event.index);
        tvDateLabel.setText(event.title);
        dateIndex = event.index;
        // Other indices keep the previous startDate and endDate, which are still sent with the
        // next request.
        if (dateIndex == 4) {
            startDate = event.query[0];
            endDate = event.query[1];
        }
        // Clearing the rows before reloading makes positions, and therefore ranks, start again
        // from the first row of the new data.
        adapter.getData().clear();
        loadData();
    }

    @Override protected boolean initNoNetView() {
        return false;
    }
}
