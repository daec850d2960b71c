/*
 * Shows how a chat visitor reached the conversation and who they are, and lets the agent send back
 * the goods or order they came from. The caller starts it for a result. initView reads the ended
 * flag to hide the send buttons. initData fires two independent requests, and their results fill
 * the access section and the member section in whatever order they arrive. showAccessInfo keeps
 * the access record in accessInfo, which the send handlers put into the result Intent before
 * finishing.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.chat.ChatAccessInfo;
import com.evtevia.shopassistant.bean.chat.ChatInitBean;
import com.evtevia.shopassistant.bean.chat.MemberInfo;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.utils.MyStringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatAccessInfoActivity extends BaseActivity {

    /**
     * The result returns to the caller's onActivityResult under request code 2001; a send button
     * gives RESULT_OK with a "goods" or "order" extra.
     */
    public static void start(Activity activity, String memberId, String sessionId, boolean isEnd) {
        Intent intent = new Intent(activity, ChatAccessInfoActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("isEnd", isEnd);
        activity.startActivityForResult(intent, 2001);
    }
    @BindView(R.id.txtCreateTime)
    TextView txtAccessTime;
    @BindView(R.id.txtChannel)
    TextView txtChannel;
    @BindView(R.id.txtSource)
    TextView txtSource;
    @BindView(R.id.rel_goods)
    RelativeLayout relGoods;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.txt_goods_title)
    TextView txtGoodsTitle;
    @BindView(R.id.txt_goods_price)
    TextView txtGoodsPrice;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_user_level)
    TextView txtUserLevel;
    @BindView(R.id.txt_user_detail)
    TextView txtUserDetail;
    @BindView(R.id.txt_send_goods)
    TextView txtSendGoods;

    @BindView(R.id.linPage)
    LinearLayout linPage;
    @BindView(R.id.txtPage)
    TextView txtPage;
    @BindView(R.id.txtMerch)
    TextView txtMerch;
    @BindView(R.id.txtMerchName)
    TextView txtMerchName;

    @BindView(R.id.rel_order)
    RelativeLayout relOrder;
    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;
    @BindView(R.id.txt_send_order)
    TextView txtSendOrder;
    @BindView(R.id.rvOrderGoodsInfo)
    RecyclerView rvOrderGoodsInfo;

    /**
     * Built only when the access source is an order; stays null otherwise.
     */
    private BaseQuickAdapter<ChatInitBean.FromDataBean.FromDataOrderGoodsInfoBean, BaseViewHolder> orderGoodsAdapter;

    private String memberId;
    private boolean sessionEnded;
    /**
     * Null until getMemberAccess succeeds; sendGoods and sendOrder read its fromData.
     */
    private ChatAccessInfo accessInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_access_info;
    }

    @Override
    protected String getTitleText() {
        return "接入信息";
    }

    @Override
    protected void initView() {
        // Defaults to false, so a caller that omits isEnd gets visible send buttons.
        sessionEnded = getIntent().getBooleanExtra("isEnd", false);
        txtSendGoods.setVisibility(sessionEnded ? View.GONE : View.VISIBLE);
        txtSendOrder.setVisibility(sessionEnded ? View.GONE : View.VISIBLE);
        txtUserDetail.setOnClickListener(this ::onUserDetailClicked);
    }

    private void onUserDetailClicked(View view) {
        MemberDetailActivity.start(this, memberId);
    }

    @Override
    protected void initData() throws NullPointerException {
        memberId = getIntent().getStringExtra("memberId");
        String sessionId = getIntent().getStringExtra("sessionId");
        // The two requests are not chained; each updates only its own views, and only from
        // onSuccess.
        ChatServiceApi.getMemberAccess(memberId, sessionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ChatAccessInfo>() {
                    @Override
                    public void onSuccess(ChatAccessInfo chatAccessInfo) {
                        showAccessInfo(chatAccessInfo);
                    }
                });
        ChatServiceApi.getMemberInfo(memberId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo response) {
                showMemberInfo(response);
            }
        });
    }

    private void showAccessInfo(ChatAccessInfo info) {

        accessInfo = info;

        txtAccessTime.setText(info.getStartTime());
        txtChannel.setText(info.getChannel_text());
        txtSource.setText(info.getFrom_text());

        // The merchant views are only ever made visible here; nothing in this class hides them
        // again.
        if (info.getMerch() != null && info.getMerch().name != null) {
            txtMerch.setVisibility(View.VISIBLE);
            txtMerchName.setVisibility(View.VISIBLE);
            txtMerchName.setText(info.getMerch().name);
        }
        // Source choice: "goods" and "order" also need fromData with a non-null id, while
        // "shop_page" needs only a non-null fromData. For example, from "order" with a null id
        // skips every branch but the last and hides all three sections.
        if (info.getFrom().equals("goods") && info.getFromData() != null
                && info.getFromData().id != null) {
            //商品
            relGoods.setVisibility(View.VISIBLE);
            txtGoodsTitle.setText(info.getFromData().title);
            txtGoodsPrice.setText(info.getFromData().getPrice());
            ImageLoader.getInstance()
                    .createOptions(info.getFromData().thumb)
                    .with(this.activity)
                    .placeholder(R.mipmap.default_avator)
                    .error(R.mipmap.default_avator)
                    .into(imgGoods);
            // The tag holds the goods id; nothing in this class reads it back.
            relGoods.setTag(info.getFromData().id);
        } else if (info.getFrom().equals("order") && info.getFromData() != null
                && info.getFromData().id != null) {
            //订单
            relOrder.setVisibility(View.VISIBLE);
            txtOrderNo.setText(info.getFromData().order_no);
            // The click uses the same info record that filled this section, so it opens the order
            // that is shown.
            txtOrderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity.start(ChatAccessInfoActivity.this.activity, info.getFromData().id,
                            -1);
                }
            });

            // The adapter takes the order's item list as given; each row shows the title, the
            // price after a "￥" prefix, and a thumbnail that falls back to the default avatar
            // image while loading or on error.
            orderGoodsAdapter = new BaseQuickAdapter<ChatInitBean.FromDataBean.FromDataOrderGoodsInfoBean, BaseViewHolder>(R.layout.item_chat_access_order_goods_info, info.getFromData().getOrderGoodsInfo()) {
                @Override
                protected void convert(BaseViewHolder helper, ChatInitBean.FromDataBean.FromDataOrderGoodsInfoBean item) {
                    bindOrderGoods(helper, item);
                }

                protected void bindOrderGoods(BaseViewHolder helper, ChatInitBean.FromDataBean.FromDataOrderGoodsInfoBean bean) {
                    helper.setText(R.id.txt_goods_title_order, bean.title)
                            .setText(R.id.txt_goods_price_order, "￥" + bean.price);

                    ImageView imageView = helper.getView(R.id.img_goods_order);
                    ImageLoader.getInstance()
                            .createOptions(bean.thumb)
                            .with(mContext)
                            .placeholder(R.mipmap.default_avator)
                            .error(R.mipmap.default_avator)
                            .into(imageView);
                }
            };


            rvOrderGoodsInfo.setEnabled(false);
            rvOrderGoodsInfo.setAdapter(orderGoodsAdapter);
            // Asks the list to redraw from the data handed to the adapter just above.
            orderGoodsAdapter.notifyDataSetChanged();
            rvOrderGoodsInfo.setVisibility(View.VISIBLE);
            relOrder.setTag(info.getFromData().id);
        } else if (info.getFrom().equals("shop_page") && info.getFromData() != null) {
            // A title that MyStringUtils.isEmpty rejects is shown as "-" rather than left blank.
            String title = info.getFromData().title;
            if (MyStringUtils.isEmpty(title)) {
                title = "-";
            }
            txtPage.setText(title);
            linPage.setVisibility(View.VISIBLE);
        } else {
            // Only this branch hides sections; a matched branch shows its own section and leaves
            // the others as the layout set them.
            linPage.setVisibility(View.GONE);
            relOrder.setVisibility(View.GONE);
            relGoods.setVisibility(View.GONE);
        }

    }

    private void showMemberInfo(MemberInfo info) {
        // Nickname and mobile are joined with two spaces, e.g. "Amy" and "123" give "Amy  123";
        // string concatenation turns a null part into "null".
        txtUserName.setText(info.getBasic().nickname + "  " + info.getBasic().mobile);
        txtUserLevel.setText(info.getBasic().level_name);
        ImageLoader.getInstance()
                .createOptions(info.getBasic().avatar)
                .with(activity)
                .placeholder(R.mipmap.default_avator)
                .error(R.mipmap.default_avator)
                .into(imgAvatar);
    }

    @OnClick(R.id.txt_send_goods)
    public void sendGoods(View view) {
        Intent i=new Intent();
        // Returns accessInfo's fromData under the "goods" key with RESULT_OK and closes; the
        // button is hidden only when the session has ended.
        i.putExtra("goods",accessInfo.getFromData());
        setResult(Activity.RESULT_OK,i);
        finish();
    }

    @OnClick(R.id.txt_send_order)
    public void sendOrder(View view) {
        Intent i=new Intent();
        // Same as sendGoods but under the "order" key, so the caller tells the two apart by the
        // key alone.
        i.putExtra("order",accessInfo.getFromData());
        setResult(Activity.RESULT_OK,i);
        finish();
    }
}
