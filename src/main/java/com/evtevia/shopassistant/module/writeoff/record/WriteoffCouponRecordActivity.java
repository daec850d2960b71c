/*
 * Shows used coupons in a paged list under a fixed title. initTitleBar builds the row adapter, and
 * initData shows the loader and fetches the first page. A pull-to-refresh reloads with
 * refresh=true, while paging calls loadRecords with refresh=false so that results are appended.
 * Each request sends pageIndex as a string, runs on an io thread and delivers the list to
 * setListData on the main thread.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WriteoffCouponRecordActivity extends BaseListActivity<WriteoffCouponRecordBean.ListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "核销记录";
    }

    @Override
    protected void initTitleBar() {
        // The row adapter is created in the title-bar hook, and no other method of this class
        // assigns it.
        adapter = new BaseQuickAdapter<WriteoffCouponRecordBean.ListBean, BaseViewHolder>(R.layout.item_writeoff_coupon_record) {
            @Override
            protected void convert(BaseViewHolder holder, final WriteoffCouponRecordBean.ListBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, WriteoffCouponRecordBean.ListBean item) {
                holder.setText(R.id.tv_coupon_name, item.title);
                holder.setText(R.id.tv_coupon_money, item.amount);
                holder.setText(R.id.tv_coupon_limit, String.format("满%s可用", item.enough));
                // Type "0" puts a currency sign before the amount. Any other type, including null,
                // leaves that empty and shows the discount suffix after it instead.
                if ("0".equals(item.type)) {
                    holder.setText(R.id.tv_mark, "¥");
                    holder.setText(R.id.tv_mark1, "");
                } else {
                    holder.setText(R.id.tv_mark, "");
                    holder.setText(R.id.tv_mark1, "折");
                }
                // The display name falls back from nickname to realname to mobile. For example, an
                // empty nickname with realname "Li" shows "Li"; if both are empty, the mobile
                // number is shown.
                String nickname = item.nickname;
                if (TextUtils.isEmpty(nickname)) {
                    nickname = item.realname;
                }
                nickname = TextUtils.isEmpty(nickname) ? item.mobile : nickname;
                holder.setText(R.id.tv_username, nickname);
                holder.setText(R.id.tv_used_time, item.used_time);
                // The store row and the verifier row are each shown only when their text is
                // non-empty, and removed from the layout otherwise.
                if (item.store_name != null && item.store_name.length() > 0) {
                    holder.setGone(R.id.ll_store_name, true);
                    holder.setText(R.id.tv_store_name, item.store_name);
                } else {
                    holder.setGone(R.id.ll_store_name, false);
                }
                if (item.verify_user != null && item.verify_user.length() > 0) {
                    holder.setGone(R.id.ll_verify_user, true);
                    holder.setText(R.id.tv_verify_user, item.verify_user);
                } else {
                    holder.setGone(R.id.ll_verify_user, false);
                }
            }
        };
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();
        loadRecords(true);
    }

    private void loadRecords(final boolean refresh) {
        WriteoffServiceApi.getCouponRecords(String.valueOf(pageIndex)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<WriteoffCouponRecordBean>() {
            @Override
            public void onSuccess(WriteoffCouponRecordBean o) {
                setListData(o.list, refresh);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs the base refresh handling, then reloads with refresh=true so that the new results
        // replace the list.
        super.onRefresh();
        loadRecords(true);
    }

    @Override
    protected void loadPageData(String pageIndex) {
        // loadRecords reads the pageIndex field, not this parameter. It passes refresh=false, so
        // the loaded page is appended to the list.
        super.loadPageData(pageIndex);
        loadRecords(false);
    }
}
