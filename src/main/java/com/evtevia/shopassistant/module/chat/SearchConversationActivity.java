/*
 * Searches conversations by keyword and lists the results grouped by their isEnd value, with a
 * SearchTitleBean header before each group. The keyboard's search action with non-blank text sets
 * searched and calls searchSessions. showSearchResults then sorts the results, interleaves
 * headers, shows the count and hands the rows to setListData. The cancel button is visible while
 * the soft keyboard is up or after a search, and cancelling clears the field, the count and the
 * rows. Tapping a conversation opens its message list.
 */
package com.evtevia.shopassistant.module.chat;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.chat.SearchTitleBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：搜索会话
 */
public class SearchConversationActivity extends BaseListActivity<MultiItemEntity> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.txt_search_result_count)
    TextView txtSearchResultCount;
    @BindView(R.id.lin_search_result_count)
    LinearLayout linSearchResultCount;

    /**
     * These two flags together decide the cancel button's visibility in updateSearchViews.
     */
    private boolean searched = false;
    private boolean keyboardShown = false;

    private List<MultiItemEntity> searchResults = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        adapter = new SearchConversationAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows of item type 0 or 1 ignore taps; any other row is cast to Conversation, so
        // conversation rows must report a different type.
        if (((MultiItemEntity)this.adapter.getData().get(position)).getItemType() == 0||((MultiItemEntity)this.adapter.getData().get(position)).getItemType() == 1) {
            return;
        }
        ConversationList.Conversation conversation = (ConversationList.Conversation) this.adapter.getData().get(position);
        // The last argument is true only when isEnd is 1.
        MessageListActivity.start(this, conversation.getId(), conversation.getMemberId(), conversation.getNickname(), conversation.getIsEnd() == 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pull-to-refresh is disabled, so the list changes only through search and cancel.
        refreshLayout.setEnabled(false);
        recyclerView.setEnabled(false);

        etKeywords.setHint("搜索会话");

        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardChanged);
        etKeywords.setOnEditorActionListener(this::onEditorAction);
    }

    private void onKeyboardChanged(int height) {
        boolean shown = height > 0;
        keyboardShown = shown;
        updateSearchViews();
    }

    /**
     * Returns true for every action, so the editor's default handling never runs; text that is
     * blank after trimming starts no search.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String value = etKeywords.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                return true;
            }
            searched = true;
            search();
        }
        return true;
    }

    private void updateSearchViews() {
        tvSearchCancel.setVisibility(keyboardShown || searched ? View.VISIBLE : View.GONE);
    }

    private void search() {
        searchResults.clear();
        // Results arrive on the main thread and replace the list through showSearchResults.
        ChatServiceApi.searchSessions(etKeywords.getText().toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ConversationList>() {
                    @Override
                    public void onSuccess(ConversationList result) {
                        showSearchResults(result.getSessions());
                    }
                });
    }

    private void showSearchResults(List<ConversationList.Conversation> conversations) {
        List<MultiItemEntity> results = new ArrayList<>();
        // Sorts the caller's list in place, lowest isEnd first; Collections.sort is stable, so
        // server order is kept within each group.
        Collections.sort(conversations, (c1, c2) -> compareByEnd(c1,c2));
        if (conversations.size() > 0) {
            for (int i = 0; i < conversations.size(); i++) {
                ConversationList.Conversation data = conversations.get(i);
                // A header goes before the first row and wherever isEnd changes; for isEnd values
                // 0,0,1 the rows become header(0), c0, c1, header(1), c2.
                if (i == 0) {
                    results.add(new SearchTitleBean(data.getIsEnd()));
                }
                results.add(data);
                if (conversations.size() > i + 1) {
                    if (data.getIsEnd() != conversations.get(i + 1).getIsEnd()) {
                        results.add(new SearchTitleBean(conversations.get(i + 1).getIsEnd()));
                    }
                }
            }
            linSearchResultCount.setVisibility(View.VISIBLE);
            // The count covers conversations only, not header rows.
            txtSearchResultCount.setText(String.valueOf(conversations.size()));
        } else {
            linSearchResultCount.setVisibility(View.GONE);
        }
        // An empty result still calls setListData with an empty list, which replaces the old rows.
        setListData(results, true);
    }

    private static int compareByEnd(ConversationList.Conversation c1, ConversationList.Conversation c2){
        // Negative when c1's isEnd is lower, so lower values sort first.
        return c1.getIsEnd() - c2.getIsEnd();
    }

    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        resetSearch();
    }

    private void resetSearch() {
        linSearchResultCount.setVisibility(View.GONE);
        // Resets the base class's page counter to the first page.
        pageIndex = 1;
        // Runs while keyboardShown still holds its old value; the searched branch below hides the
        // cancel button directly.
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        keyboardShown = false;
        if (searched) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            // Empties the adapter's list in place and notifies, instead of going through
            // setListData.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
