/*
 * Hosts the write-off record screen, with a search bar above two tabs: a record list and a
 * statistics page. The "type" extra selects one of three fragment pairs in initData, and search
 * and cancel reach only the list fragment for that type. Two flags drive the search bar. searching
 * follows whether the soft keyboard is open. searchSubmitted records that a keyword was sent,
 * which keeps the cancel button visible and tells cancel that the list must be reloaded. The
 * keyboard listener added in initViews is removed in onDestroy.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.adapter.SimpleTabPagerAdapter;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WriteoffRecordActivity extends BaseActivity {
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;
    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.sliding_tab)
    TextPlusTabLayout mPlusTabLayout;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;

    /**
     * True while the soft keyboard is open; it controls the dim background and the cancel button.
     */
    private boolean searching = false;
    /**
     * Set when a search is submitted and not reset anywhere in this class.
     */
    private boolean searchSubmitted = false;
    private WriteoffRecordListTabFragment listFragment;
    private WriteoffTimeGoodsRecordListTabFragment timeGoodsFragment;
    private WriteoffBookingRecordListTabFragment bookingFragment;
    /**
     * Compared against "", "timegoods" and "bookingGoods". Any other value, including null from a
     * missing extra, leaves all three fragment fields null and adds no fragments.
     */
    private String recordType = "";

    public static void start(Context context, String recordType) {
        Intent intent = new Intent(context, WriteoffRecordActivity.class);
        // The same key is read back in initViews.
        intent.putExtra("type", recordType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_record;
    }

    @Override
    protected String getTitleText() {
        return "核销记录";
    }

    @Override
    protected void initViews() {
        // A missing extra makes this null, and null equals none of the three type strings.
        this.recordType = getIntent().getStringExtra("type");
        this.etKeywords.setHint("请输入商品名称或订单编号");
        this.etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH
                if (3 == i) {
                    searchSubmitted = true;
                    search();
                }
                // Returns true for every editor action, so all of them count as handled, not only
                // search.
                return true;
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Keyboard changes are ignored while a prompt is showing, so they do not toggle
                // the search views.
                if (!PromptManager.isShowing()) {
                    searching = height > 0;
                    updateSearchViews();
                }
            }
        });
    }

    private void updateSearchViews() {
        // The cancel button stays visible after a submitted search even when the keyboard closes.
        // For example, searching=false with searchSubmitted=true leaves cancel VISIBLE and the
        // background GONE.
        tvSearchCancel.setVisibility((searching || searchSubmitted) ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(searching ? View.VISIBLE : View.GONE);
    }

    private void search() {
        // Cleared before the keyboard is hidden. updateSearchViews is not called here; the views
        // update when the keyboard listener next reports a height.
        searching = false;
        KeyboardUtils.hideSoftInput(activity);
        String keywords = etKeywords.getText().toString();
        // The first two types receive the keyword through setKeyword, and the booking type through
        // search. Only the fragment field created for this type in initData is non-null.
        if ("".equals(this.recordType)) {
            listFragment.setKeyword(keywords);
        } else if ("timegoods".equals(this.recordType)) {
            timeGoodsFragment.setKeyword(keywords);
        } else if ("bookingGoods".equals(this.recordType)) {
            bookingFragment.search(keywords);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the soft-input listener that was registered on this activity in initViews.
        KeyboardUtils.unregisterSoftInputChangedListener(activity);
    }

    @Override
    protected void initData() throws NullPointerException {
        // The same two tab titles are used for every type; only the fragments differ.
        String[] mTitles = {"核销记录", "核销统计"};
        List<Fragment> list = new ArrayList<>();
        if ("".equals(this.recordType)) {
            listFragment = WriteoffRecordListTabFragment.newInstance();
            list.add(listFragment);
            list.add(WriteoffRecordCountTabFragment.newInstance());
        } else if ("timegoods".equals(this.recordType)) {
            timeGoodsFragment = WriteoffTimeGoodsRecordListTabFragment.newInstance();
            list.add(timeGoodsFragment);
            list.add(WriteoffTimeGoodsRecordCountTabFragment.newInstance());
        } else if ("bookingGoods".equals(this.recordType)) {
            bookingFragment = WriteoffBookingRecordListTabFragment.newInstance();
            list.add(bookingFragment);
            list.add(WriteoffBookingRecordCountTabFragment.newInstance());
        }
        vpRecord.setAdapter(new SimpleTabPagerAdapter(getSupportFragmentManager(), list, mTitles));
        mPlusTabLayout.setViewPager(vpRecord);
    }

    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        searching = false;
        KeyboardUtils.hideSoftInput(activity);
        etKeywords.setText("");
        etKeywords.clearFocus();
        tvSearchCancel.setVisibility(View.GONE);
        // The list is reloaded only when a search was submitted. Cancelling text that was typed
        // but never submitted just clears the field.
        if (searchSubmitted) {
            if ("".equals(this.recordType)) {
                listFragment.clearSearch();
            } else if ("timegoods".equals(this.recordType)) {
                timeGoodsFragment.clearSearch();
            } else if ("bookingGoods".equals(this.recordType)) {
                bookingFragment.clearSearch();
            }
        }
    }

    @OnClick(R.id.searchbg)
    void handleSearchBg() {
        // Tapping the dim background closes the keyboard and leaves the typed keyword in place.
        searching = false;
        KeyboardUtils.hideSoftInput(activity);
    }
}
