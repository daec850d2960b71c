/*
 * Shows the shop's member levels as a single-choice list and saves the chosen level for one
 * member. start passes the member id and current level id as extras. initData reads them and loads
 * the list, and the adapter built in initTitleBar checks the row whose id equals levelId. Checking
 * a row updates levelId and selectedEvent together, and save reads both: it sends the change to
 * the server and, on success, posts the event on EventBus and closes the screen.
 */
package com.evtevia.shopassistant.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.member.MemberLevelSimpleListBean;
import com.evtevia.shopassistant.event.chat.MemberLevelSelectEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MemberLevelSimpleListActivity extends BaseListActivity<MemberLevelSimpleListBean.MemberLevelSimpleBean> {
    private String memberId;
    /**
     * Id of the chosen level. It starts as the extra passed to start, becomes the tapped item's
     * id, and is reset to an empty string when the selected row is unchecked.
     */
    private String levelId;
    /**
     * Non-null only after the user checks a row on this screen. Opening with an existing level and
     * pressing confirm straight away therefore shows a warning instead of saving.
     */
    private MemberLevelSelectEvent selectedEvent;

    public static void start(Context context, String memberId, String levelId) {
        Intent starter = new Intent(context, MemberLevelSimpleListActivity.class);
        starter.putExtra("member_id", memberId);
        starter.putExtra("level_id", levelId);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {
        adapter = new BaseQuickAdapter<MemberLevelSimpleListBean.MemberLevelSimpleBean, BaseViewHolder>(R.layout.item_member_level_list) {
            @Override
            protected void convert(BaseViewHolder helper, MemberLevelSimpleListBean.MemberLevelSimpleBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MemberLevelSimpleListBean.MemberLevelSimpleBean item) {
                IconRadioButton button = helper.getView(R.id.button);
                // The checked state is recomputed from levelId on every bind. Rows that scroll
                // back into view show the right state even though toggleSelection only touches
                // views that are attached at that moment.
                button.setChecked(levelId.equals(item.id));
                button.setText(item.name);
                button.setOnCheckChangeListener(isChecked -> {
                    toggleSelection(item, button, isChecked);
                });
            }

            private void toggleSelection(MemberLevelSimpleListBean.MemberLevelSimpleBean item, IconRadioButton button, boolean isChecked) {
                if (isChecked) {
                    // getChildCount counts only the row views currently attached to the
                    // RecyclerView, not every item in the adapter.
                    int itemCount = recyclerView.getChildCount();
                    for (int i = 0; i < itemCount; i++) {
                        View view = recyclerView.getChildAt(i);
                        IconRadioButton iRButton = view.findViewById(R.id.button);
                        iRButton.setChecked(false);
                    }
                    levelId = item.id;
                    selectedEvent = new MemberLevelSelectEvent(item.id, item.name);

                    //再重新把点击的选中
                    button.setChecked(true);
                } else {
                    // The selection is cleared only when the unchecked row is the selected one. An
                    // uncheck reaching any other row leaves levelId and selectedEvent as they are.
                    if (levelId.equals(item.id)) {
                        levelId = "";
                        selectedEvent = null;
                    }
                }
            }
        };
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();
        registerNetReceiver();
        isNoNetTipEnabled();
        Intent intent = getIntent();
        memberId = intent.getStringExtra("member_id");
        // levelId must be set before the list arrives, because bindItem compares every row against
        // it.
        levelId = getIntent().getStringExtra("level_id");
        loadData(true);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("确定");
        rightTextView.setOnClickListener(this::save);
    }

    private void save(View v) {
        if (selectedEvent == null) {
            PromptManager.showWarning("请选择会员等级");
            return;
        }
        PromptManager.showLoading(activity);
        // Sends levelId, which matches selectedEvent's id here because toggleSelection assigns
        // both together.
        MemberServiceApi.changeMemberLevel(memberId, levelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse o) {
                        PromptManager.dismissLoading();
                        PromptManager.showSuccess("设置成功");
                        // The selection event is posted only after the server reports success; the
                        // screen then closes.
                        EventBus.getDefault().post(selectedEvent);
                        finish();
                    }
                });
    }

    private void loadData(boolean isRefresh) {
        // The whole level list is fetched with no page argument; isRefresh is only passed through
        // to setListData.
        MemberServiceApi.listMemberLevels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberLevelSimpleListBean>() {
                    @Override
                    public void onSuccess(MemberLevelSimpleListBean memberLevelListBean) {
                        setListData(memberLevelListBean.list, isRefresh);
                    }
                });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(true);
    }

    @Override
    protected void loadPageData(String url) {
        super.loadPageData(url);
        loadData(false);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, since the level request takes no page parameter.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "会员等级";
    }
}
