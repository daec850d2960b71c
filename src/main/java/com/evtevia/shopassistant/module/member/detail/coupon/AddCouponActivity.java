/*
 * Lets the user choose how many of each addable coupon to give one member, then submits them in
 * one request. The member id comes in as an intent extra through start. loadCoupons fetches a page
 * of coupons filtered by the search box. Each row's count lives on its ListBean, so the main list,
 * the selected-coupons bottom sheet and the number dialog all edit the same objects.
 * updateCouponNum sums those counts into the bottom label after every change. handleAddCoupon
 * sends each coupon whose count is above zero, then posts a refresh event and closes the screen.
 */
package com.evtevia.shopassistant.module.member.detail.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.event.MemberCouponRefreshEvent;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PopwindowHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The row plus and minus buttons, the dialog buttons, the dialog text watcher and the bottom-sheet
 * buttons each keep a count within 0 to 99.
 */
public class AddCouponActivity extends BaseListActivity<CouponCanAddListBean.ListBean> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;

    @BindView(R.id.fl_dialog_bg)
    FrameLayout flPopBg;

    /**
     * Set in initViews from the "member_id" extra; getStringExtra gives null if the extra is
     * absent. It is used both to list coupons and as member_id[0] when submitting.
     */
    private String memberId;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Replaced each time handleNum opens the bottom sheet. confirmDialogNum calls it when
     * changeSelected is true, so that path depends on the sheet having been opened first.
     */
    private BaseQuickAdapter<CouponCanAddListBean.ListBean, BaseViewHolder> selectedAdapter;

    private boolean searchActive = false; // 是否正在输入搜索

    /**
     * Stays true until cancelSearch clears it; while it is true the empty view uses the
     * search-result image and text.
     */
    private boolean searchSubmitted = false; // 是否提交了搜索

    /**
     * Read once when the instance is created, so a later change to the stored flag only shows on a
     * new instance. When true, every row hides its merchant tag and name.
     */
    private boolean hideMerch = SpManager.isMerch();

    /**
     * The member id travels under the "member_id" key that initViews reads back.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, AddCouponActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_addcoupon;
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }

    /**
     * The main list adapter is assigned here; updateCouponNum, handleAddCoupon and the lookups by
     * id all read rows through adapter.getData().
     */
    @Override
    protected void initTitleBar() {
        adapter = new BaseQuickAdapter<CouponCanAddListBean.ListBean, BaseViewHolder>(R.layout.item_member_coupon_add) {
            @Override
            protected void convert(BaseViewHolder helper, CouponCanAddListBean.ListBean item) {
                // Held as a final local so the click lambdas below update this row's text
                // directly, without a full rebind.
                final TextView tvNum = helper.getView(R.id.tv_count);
                helper.setText(R.id.tv_coupon_name, item.title)
                        .setText(R.id.tv_coupon_money, item.amount)
                        .setText(R.id.tv_coupon_limit, String.format("满%s可用", item.enough))
                        .addOnClickListener(R.id.tv_count);

                // Type "0" puts a mark before the amount and leaves the suffix empty; any other
                // type, including null, clears the prefix and shows a suffix mark instead.
                if ("0".equals(item.type)) {
                    helper.setText(R.id.tv_mark, "¥");
                    helper.setText(R.id.tv_mark1, "");
                } else {
                    helper.setText(R.id.tv_mark, "");
                    helper.setText(R.id.tv_mark1, "折");
                }
                tvNum.setText(String.valueOf(item.count));
                // Changes the bean's count in place and then re-sums every row for the bottom
                // label. At 0 it only shows a toast and leaves the count unchanged.
                helper.getView(R.id.tv_reduce).setOnClickListener(v -> {
                    if (item.count > 0) {
                        item.count--;
                        tvNum.setText(String.valueOf(item.count));
                        updateCouponNum();
                    } else {
                        PromptManager.showToast( "不能再少了");
                    }
                });
                helper.getView(R.id.tv_add).setOnClickListener(v -> {
                    // 99 is the upper bound, matching the dialog's limits.
                    if (item.count < 99) {
                        item.count++;
                        tvNum.setText(String.valueOf(item.count));
                        updateCouponNum();
                    } else {
                        PromptManager.showToast( "不能再多了");
                    }
                });

                TextView tvMark = helper.getView(R.id.tv_coupon_merchtag);
                TextView tvMerchName = helper.getView(R.id.tv_coupon_merch);
                // The merchant tag and name show only when the bean has a merch object and
                // hideMerch is false; otherwise both are GONE so recycled rows do not keep old
                // values.
                if (item.merch != null && !hideMerch) {
                    tvMark.setVisibility(View.VISIBLE);
                    tvMerchName.setText(item.merch.name);
                    tvMerchName.setVisibility(View.VISIBLE);
                } else {
                    tvMark.setVisibility(View.GONE);
                    tvMerchName.setVisibility(View.GONE);
                }
            }
        };

        // The lambda's own adapter parameter shadows the field, so the row is read through
        // AddCouponActivity.this.adapter. Passing false tells confirmDialogNum that position
        // indexes the main list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_count) {
                showNumDialog((CouponCanAddListBean.ListBean) AddCouponActivity.this.adapter.getData().get(position), position, false);
            }
        });
    }

    /**
     * 修改张数弹框
     * @param item 项
     * @param position 选中
     * @param changeSelected 点击选择的优惠券
     */
    @SuppressLint("CheckResult")
    private void showNumDialog(CouponCanAddListBean.ListBean item, int position, boolean changeSelected) { // 修改数量弹框
        View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_change_num, null);
        TextView tvReduce = dialog.findViewById(R.id.tv_reduce); // 减
        TextView tvAdd = dialog.findViewById(R.id.tv_add); // 加
        EditText etCount = dialog.findViewById(R.id.et_count); // 数字显示
        // The field starts at the bean's current count, with the cursor placed at the end.
        etCount.setText(String.valueOf(item.count));
        etCount.setSelection(etCount.getText().toString().length());

        // These buttons change only the field text. item.count is written only in
        // confirmDialogNum, so cancelling the dialog discards the edits.
        tvReduce.setOnClickListener((v) -> reduceDialogNum(etCount, v));
        tvAdd.setOnClickListener((v) -> addDialogNum(etCount, v));

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // Each branch removes the watcher before its own setText and adds it back
                // afterward; otherwise the programmatic edit would re-enter afterTextChanged.
                // Clearing the field puts "0" back.
                if (StringUtils.isEmpty(input)) {
                    etCount.removeTextChangedListener(this);
                    etCount.setText(("0"));
                    etCount.setSelection(etCount.getText().toString().length());
                    etCount.addTextChangedListener(this);
                } else if ("0".equals(input.substring(0, 1))) {
                    etCount.removeTextChangedListener(this);
                    etCount.setText(input.substring(1));
                    etCount.setSelection(etCount.getText().toString().length());
                    etCount.addTextChangedListener(this);
                } else {
                    int temp = MyStringUtils.parseInt(input);
                    // Above 99 the last typed character is removed, for example "100" becomes
                    // "10", and a toast is shown.
                    if (temp > 99) {
                        etCount.removeTextChangedListener(this);
                        etCount.setText(input.substring(0, input.length() - 1));
                        etCount.setSelection(etCount.getText().toString().length());
                        etCount.addTextChangedListener(this);
                        PromptManager.showToast("不能再多了");
                    }
                }
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener((v) -> cancelDialog(etCount, v));
        dialog.findViewById(R.id.tv_confirm).setOnClickListener((v) -> confirmDialogNum(etCount, item, changeSelected, position, v));
        // Outside taps are disabled, so the dialog closes only through cancel or confirm.
        PromptManager.showDialog(activity, dialog);
        if (PromptManager.getDialog() != null) {
            PromptManager.getDialog().setCanceledOnTouchOutside(false);
        }
        // Opens the keyboard on the main thread 100 ms after the dialog is shown; the timer's
        // value is ignored.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showKeyboardDelayed(etCount, aLong));
    }

    /**
     * Parses the current field text and never goes below 0.
     */
    private static void reduceDialogNum(EditText etCount, View v) {
        int tempNum = MyStringUtils.parseInt(etCount.getText().toString());
        if (tempNum > 0) {
            tempNum--;
            etCount.setText(String.valueOf(tempNum));
            etCount.setSelection(etCount.getText().toString().length());
        } else {
            PromptManager.showToast( "不能再少了");
        }
    }

    /**
     * Parses the current field text and never goes above 99.
     */
    private static void addDialogNum(EditText etCount, View v) {
        int tempNum = MyStringUtils.parseInt(etCount.getText().toString());
        if (tempNum < 99) {
            tempNum++;
            etCount.setText(String.valueOf(tempNum));
            etCount.setSelection(etCount.getText().toString().length());
        } else {
            PromptManager.showToast( "不能再多了");
        }
    }

    /**
     * Closes without touching item.count.
     */
    private static void cancelDialog(EditText etCount, View v) {
        KeyboardUtils.hideSoftInput(etCount);
        PromptManager.dismissDialog();
    }

    /**
     * secondPosition indexes selectedAdapter when changeSelected is true, and the main adapter
     * otherwise.
     */
    private void confirmDialogNum(EditText etCount, CouponCanAddListBean.ListBean item, boolean changeSelected, int secondPosition, View v) {
        KeyboardUtils.hideSoftInput(etCount);
        PromptManager.dismissDialog();
        // For example, field text "7" sets the shared bean's count to 7, which both lists then
        // show.
        item.count = MyStringUtils.parseInt(etCount.getText().toString()); // 最终修改的数量
        if (changeSelected) {
            selectedAdapter.notifyItemChanged(secondPosition);
        } else {
            adapter.notifyItemChanged(secondPosition);
        }

        // Finds the main-list row by id. When the edit came from the bottom sheet, this is what
        // refreshes the matching main row; for a main-list edit it only repeats the refresh.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (item.id.equals(adapter.getData().get(i).id)) {
                adapter.notifyItemChanged(i);
                break;
            }
        }

        updateCouponNum();
    }

    /**
     * The signature fits RxJava's Consumer<Long>, which is why it takes the unused value and
     * declares Exception.
     */
    private static void showKeyboardDelayed(EditText etCount, Long aLong) throws Exception {
        KeyboardUtils.showSoftInput(etCount);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reading the id here means loadCoupons in initData can send it.
        if (getIntent() != null) {
            memberId = getIntent().getStringExtra("member_id");
        }
        // Registered here and unregistered in onDestroy; keyboard height changes drive
        // searchActive.
        KeyboardUtils.registerSoftInputChangedListener(AddCouponActivity.this,
                (KeyboardUtils.OnSoftInputChangedListener) this::onKeyboardChanged);
        etKeywords.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        // Called while the list is still empty, so the label starts at 0.
        updateCouponNum();
    }

    /**
     *  键盘高度改变
     */
    private void onKeyboardChanged(int height) {
        // Any positive height counts as typing; 0 means the keyboard closed.
        searchActive = height > 0;
        updateSearchViews();
    }

    /**
     *  搜索
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action loads data, restarting at page 1 with the current keywords.
        // Returning true for every action means the field consumes all editor actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchSubmitted = true;
            pageIndex = 1;
            KeyboardUtils.hideSoftInput(this);
            loadCoupons();
        }
        return true;
    }

    private void updateSearchViews() {
        // Cancel shows while typing or while a submitted search is showing; the background overlay
        // shows only while typing.
        tvSearchCancel.setVisibility((searchActive || searchSubmitted) ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(searchActive ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // Shows the base loading state; loadCoupons adds the PromptManager loading dialog on top.
        showLoading();
        loadCoupons();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads with whatever is in the search box, so a refresh keeps the current filter.
        loadCoupons();
    }

    private void loadCoupons() {
        PromptManager.showLoading(activity);
        // Sent as typed; an empty box sends an empty string.
        String keywords = etKeywords.getText().toString();
        MemberServiceApi.listCouponsCanAdd(memberId, String.valueOf(pageIndex), keywords).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<CouponCanAddListBean>() {
            @Override
            public void onSuccess(CouponCanAddListBean data) {
                PromptManager.dismissLoading();
                // The loading dialog is dismissed here, only once data has arrived.
                setListData(data.list, true);
            }
        });
    }

    /**
     *  更新底部优惠券张数
     */
    private void updateCouponNum() {
        // Sums the count on every loaded row. For example, counts 2, 0 and 3 give 5, shown bold in
        // colour d4 between the two text pieces.
        List<CouponCanAddListBean.ListBean> ll = adapter.getData();
        int size = ll.size();
        int num = 0;
        if (size > 0) {
            for (CouponCanAddListBean.ListBean item : ll) {
                num = num + item.count;
            }
        }

        SpanUtils ssb = new SpanUtils();
        ssb.append("已选择").append(num + "").setForegroundColor(ContextCompat.getColor(activity, R.color.d4)).setBold().append("张");
        tvCouponNum.setText(ssb.create());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        // The text and focus are always cleared. A request is made only if a submitted search was
        // showing, so the unfiltered list returns; if the user was only typing, nothing reloads.
        pageIndex = 1;
        etKeywords.setText("");
        etKeywords.clearFocus();
        searchActive = false;
        KeyboardUtils.hideSoftInput(this);
        if (searchSubmitted) {
            searchSubmitted = false;
            tvSearchCancel.setVisibility(View.GONE);
            loadCoupons();
        }
    }

    @OnClick(R.id.searchbg)
    void handleSearchBg() {
        // Tapping the overlay ends typing; hiding the keyboard then fires onKeyboardChanged, which
        // updates the views.
        searchActive = false;
        KeyboardUtils.hideSoftInput(activity);
    }

    @OnClick(R.id.tv_coupon_num)
    void handleNum(View v) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_list, null);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("已选择优惠券");
        view.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        rv.setBackgroundResource(R.color.white);
        // Fixes the list height at 245 dp regardless of how many rows it holds.
        rv.getLayoutParams().height = ConvertUtils.dp2px(245);
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        // Only rows with a count above zero are listed. They are the same bean objects as the main
        // list, so a change in either list shows in the other.
        List<CouponCanAddListBean.ListBean> list = new ArrayList<>();
        for (CouponCanAddListBean.ListBean item : adapter.getData()) {
            if (item.count > 0) { // 数量大于0
                list.add(item);
            }
        }
        selectedAdapter = new BaseQuickAdapter<CouponCanAddListBean.ListBean, BaseViewHolder>(R.layout.item_member_coupon_add_selected, list) {

            @Override
            protected void convert(BaseViewHolder helper, CouponCanAddListBean.ListBean item) {
                helper.setText(R.id.tv_coupon_name, item.title);
                final TextView tvNum = helper.getView(R.id.tv_count);
                tvNum.setText(String.valueOf(item.count));
                tvNum.setOnClickListener(countView -> openNumDialog(item, helper, countView));
                helper.getView(R.id.tv_reduce).setOnClickListener(reduceView -> reduceSelected(item, tvNum, helper, reduceView));
                helper.getView(R.id.tv_add).setOnClickListener(addView -> addSelected(item, tvNum, addView));
            }

            private void openNumDialog(CouponCanAddListBean.ListBean item, BaseViewHolder helper, View countView) {
                // The position is taken at tap time. Passing true makes confirmDialogNum refresh
                // this sheet's row.
                showNumDialog(item, helper.getAdapterPosition(), true);
            }

            private void reduceSelected(CouponCanAddListBean.ListBean item, TextView tvNum, BaseViewHolder helper, View reduceView) {
                if (item.count > 0) {
                    item.count--;
                    tvNum.setText(String.valueOf(item.count));

                    // At zero the row leaves the sheet, but the bean stays in the main list with
                    // count 0.
                    if (item.count == 0) {
                        selectedAdapter.getData().remove(helper.getAdapterPosition());
                        selectedAdapter.notifyItemRemoved(helper.getAdapterPosition());
                    }

                    // Refreshes the matching main-list row by id, because the sheet's positions
                    // differ from the main list's.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (item.id.equals(adapter.getData().get(i).id)) {
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    updateCouponNum();
                } else {
                    PromptManager.showToast( "不能再少了");
                }
            }

            private void addSelected(CouponCanAddListBean.ListBean item, TextView tvNum, View addView) {
                if (item.count < 99) {
                    item.count++;
                    tvNum.setText(String.valueOf(item.count));
                    // Same refresh by id as in reduceSelected, so the main row shows the new
                    // count.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (item.id.equals(adapter.getData().get(i).id)) {
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    updateCouponNum();
                } else {
                    PromptManager.showToast( "不能再多了");
                }
            }
        };
        rv.setAdapter(selectedAdapter);
        // The overlay is shown when the sheet opens and hidden when it closes, whichever way it is
        // dismissed.
        PopwindowHelper.showBottomDialog(activity, view, rlBottom, dialog -> showPopBg(dialog))
                .setOnDismissListener(this::hidePopBg);
    }

    private void showPopBg(DialogInterface dialog) {
        flPopBg.setVisibility(View.VISIBLE);
    }

    private void hidePopBg(DialogInterface dialogInterface) {
        flPopBg.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_add)
    void handleAddCoupon(View v) {
        // Each chosen coupon gets the next index. For example, counts 0, 2, 0, 1 give coupon_id[0]
        // and coupon_count[0]="2" for the second row, and coupon_id[1] and coupon_count[1]="1" for
        // the fourth.
        Map<String, String> paramMap = new HashMap<>();
        List<CouponCanAddListBean.ListBean> items = adapter.getData(); // 所有列表
        int index = 0; // 序列号
        for (int i = 0; i < items.size(); i++) {
            CouponCanAddListBean.ListBean bean = items.get(i);

            if (bean.count > 0) {
                paramMap.put("coupon_id[" + index + "]", bean.id);
                paramMap.put("coupon_count[" + index + "]", String.valueOf(bean.count));
                index++;
            }
        }

        // Checked before member_id is added, so the map size counts only coupon entries.
        if (paramMap.size() == 0) {
            PromptManager.showToast( "您还没有选择优惠券");
            return;
        }

        // Only one member is sent, under index 0.
        paramMap.put("member_id[0]", memberId);

        PromptManager.showLoading(activity);
        MemberServiceApi.sendCoupon(paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                PromptManager.dismissLoading();
                PromptManager.showSuccess("添加成功");

                // Tells other screens to reload this member's coupons before this screen closes.
                eventBus.post(new MemberCouponRefreshEvent());
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "选择优惠券";
    }

    @Override
    protected int getEmptyImage() {
        // Distinguishes "no search results" from "no data" using searchSubmitted.
        return searchSubmitted ? R.mipmap.no_result : R.mipmap.no_data;
    }

    @Override
    protected String getEmptyText() {
        return searchSubmitted ? "暂无搜索结果" : "暂无数据";
    }
}
