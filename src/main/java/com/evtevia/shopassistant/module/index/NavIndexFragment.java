/*
 * Drives a store home screen: it fetches a dashboard, sales figures and order counts from the shop
 * API, then fills the views bound by Butter Knife. Store mode, staff status and the shop name are
 * read from SpManager once, when the fragment is built, and steer which labels, buttons and
 * notices appear. A date tab picks the period sent to the sales request, and pull-to-refresh
 * reruns the full load. Taps open other screens, post an EventBus event, or start a QR scan whose
 * result feeds a login confirm screen.
 */
package com.evtevia.shopassistant.module.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.shop.ShopBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.bean.shop.StoreDealInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.event.NavIndexChangeEvent;
import com.evtevia.shopassistant.module.account.login.QrcodeLoginConfirmActivity;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.facepay.FacePayActivity;
import com.evtevia.shopassistant.module.index.notice.NoticeListActivity;
import com.evtevia.shopassistant.module.member.MemberListActivity;
import com.evtevia.shopassistant.module.msgCenter.MsgCenterListActivity;
import com.evtevia.shopassistant.module.orders.list.OrderCommonListActivity;
import com.evtevia.shopassistant.module.shop.ShopStatisticsActivity;
import com.evtevia.shopassistant.module.shop.ShopStatisticsStoreActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;
import com.evtevia.shopassistant.module.splash.StoreListActivity;
import com.evtevia.shopassistant.module.writeoff.WriteoffActivity;
import com.evtevia.shopassistant.utils.PermissionHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

public class NavIndexFragment extends LazyBaseFragment {
    @BindView(R.id.tab_date_select)
    SegmentTabLayout tabDateSelect;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_pay_goods_num)
    TextView tvPayGoodsNum;
    @BindView(R.id.tv_pay_member_num)
    TextView tvPayMemberNum;
    @BindView(R.id.tv_pay_order_num)
    TextView tvPayOrderNum;
    @BindView(R.id.tv_no_pay_order)
    TextView tvNoPayOrder;
    @BindView(R.id.tv_no_send_order)
    TextView tvNoSendOrder;
    @BindView(R.id.tv_refund_order)
    TextView tvRefundOrder;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_switch_shop)
    TextView tvSwitchShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_writeoff)
    TextView tvWriteoff;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_notice_date)
    TextView tvNoticeDate;
    @BindView(R.id.tv_facepay)
    TextView tvFacepay;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.llc_notice)
    LinearLayoutCompat llcNotice;
    @BindView(R.id.fl_buttons)
    FlowLayout flButtons;
    @BindView(R.id.ll_switch_shop)
    LinearLayout llSwitchShop;
    @BindView(R.id.tv_shop_tag)
    TextView tvShopTag;
    @BindView(R.id.tv_store_tag)
    TextView tvStoreTag;
    @BindView(R.id.view_notify_unread_red)
    View viewNotifyUnreadRed;
    @BindView(R.id.rl_msg_center)
    RelativeLayout rlMsgCenter;
    @BindView(R.id.tv_expire_days)
    TextView tvExpireDays;
    @BindView(R.id.rl_expire_days)
    RelativeLayout rlExpireDays;

    /**
     * Period key sent to getDealInfo; it starts as today and is replaced by the tab listener, so a
     * refresh reloads the period last picked.
     */
    private String dateType = "today";
    /**
     * These three are read from SpManager only when the fragment is created, so a change to the
     * stored values later is not seen until a new fragment is made.
     */
    private String shopName = SpManager.getStoreName();
    private boolean isStoreMode = SpManager.isStore();
    private boolean isStaff = SpManager.isMerch();

    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so the two must stay
     * equal for scan results to be handled.
     */
    private int scanRequestCode = 103;

    public static NavIndexFragment loadIfReady() {
        return new NavIndexFragment();
    }

    @Override
    protected void lazyLoad() {
        // The three requests run independently and each fills its own views when it succeeds, so
        // one failing does not block the others.
        ShopServiceApi.getStoreDashboard().subscribe(new SimpleNetObserver<StoreDashboardBean>() {
            @Override
            public void onSuccess(StoreDashboardBean result) {
                PromptManager.dismissLoading();
                showDashboard(result);
            }

        });
        loadDealInfo(dateType);

        ShopServiceApi.getStoreOrders().subscribe(new SimpleNetObserver<StoreOrdersBean>() {
            @Override
            public void onSuccess(StoreOrdersBean result) {
                PromptManager.dismissLoading();
                showOrderStatus(result);
            }
        });
    }

    /**
     * The dashboard is fetched again on each resume, so unread marks and notices update after
     * returning from other screens, even if lazyLoad has just fetched it too.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShopServiceApi.getStoreDashboard().subscribe(new SimpleNetObserver<StoreDashboardBean>() {
            @Override
            public void onSuccess(StoreDashboardBean result) {
                PromptManager.dismissLoading();
                showDashboard(result);
            }
        });
    }

    // 交易数据
    private void loadDealInfo(String dateType) {
        // An empty key returns before the spinner starts, so no refresh indicator is left
        // spinning.
        if (TextUtils.isEmpty(dateType)) {
            return;
        }
        // The spinner is turned off in both onComplete and onError, so it stops whether the
        // request ends normally or fails.
        mRefreshLayout.setRefreshing(true);
        ShopServiceApi.getDealInfo(dateType).subscribe(new SimpleNetObserver<StoreDealInfoBean>() {
            @Override
            public void onSuccess(StoreDealInfoBean result) {
                PromptManager.dismissLoading();
                showSellData(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showOrderStatus(StoreOrdersBean bean) {
        // Maps the order counts to their labels: express to waiting-to-ship, pay to unpaid, refund
        // to refund orders.
        StoreOrdersBean.OrderStatusBean order_status = bean.order_status;
        tvNoSendOrder.setText(String.valueOf(order_status.express));
        tvNoPayOrder.setText(String.valueOf(order_status.pay));
        tvRefundOrder.setText(String.valueOf(order_status.refund));
    }

    private void showSellData(StoreDealInfoBean bean) {
        // Whatever period was asked for, the yesterday_* fields of the reply are the ones shown.
        StoreDealInfoBean.SellDataBean sell_data = bean.sell_data;
        tvAmount.setText(sell_data.yesterday_turnover);
        tvPayOrderNum.setText(String.valueOf(sell_data.yesterday_order_num));
        tvPayGoodsNum.setText(String.valueOf(sell_data.yesterday_goods_num));
        tvPayMemberNum.setText(String.valueOf(sell_data.yesterday_pay_member_num));
    }

    private void showDashboard(StoreDashboardBean bean) {
        ShopBean shop = bean.shop;
        // Both tags are null-checked before use, while the other views here are used directly; in
        // store mode only the store tag shows, otherwise only the shop tag.
        if (tvStoreTag != null) {
            tvStoreTag.setVisibility(isStoreMode ? View.VISIBLE : View.GONE);
        }
        if (tvShopTag != null) {
            tvShopTag.setVisibility(isStoreMode ? View.GONE : View.VISIBLE);
        }
        tvSwitchShop.setText(isStoreMode ? "切换门店" : "切换店铺");
        // Store mode shows the name cached in SpManager; otherwise the name comes from the shop in
        // the reply.
        tvShopName.setText(isStoreMode ? shopName : shop.name);
        boolean noticeVisible = false;
        // Only the first notice in the list is shown; an empty or null list leaves noticeVisible
        // false.
        if (bean.notice != null && bean.notice.size() > 0) {
            tvNotice.setText(bean.notice.get(0).title);
            tvNoticeDate.setText(bean.notice.get(0).date);
            noticeVisible = true;
        }

        // Staff skip the expiry banner, the notice block and the switch-shop row. Commas are
        // stripped before parsing, so "1,200" becomes 1200 and the banner stays hidden, while "15"
        // shows the days text and "0" or a negative count shows the expired text.
        if (!isStaff) {
            int nDay = Integer.parseInt(bean.shop.days.replaceAll(",", ""));
            if (nDay <= 30) {
                if (nDay > 0) {
                    tvExpireDays.setText(getString(R.string.storelist_datas_index, nDay));
                } else {
                    tvExpireDays.setText("已过期");
                }
                rlExpireDays.setOnClickListener(this::showRenewAlert);
            }

            // The notice container must show if either child row will, since it wraps both the
            // expiry row and the notice row.
            boolean backOrNoticeVisible = (nDay <= 30 || noticeVisible);
            // This block only ever sets views to VISIBLE and never back to GONE, so a later
            // refresh does not hide rows that an earlier one showed.
            if (backOrNoticeVisible) {
                llcNotice.setVisibility(View.VISIBLE);
            }
            if (nDay <= 30) {
                rlExpireDays.setVisibility(View.VISIBLE);
            }

            if (noticeVisible) {
                rlNotice.setVisibility(View.VISIBLE);
            }

            llSwitchShop.setVisibility(View.VISIBLE);
        }

        tvFacepay.setVisibility(bean.has_facepay ? View.VISIBLE : View.GONE);

        // 是否有未读消息
        viewNotifyUnreadRed.setVisibility(bean.unread_message > 0 ? View.VISIBLE : View.GONE);

        // 登陆二维码
        if (bean.app_qrcode_login && !isStaff) {
            // The scan button sits in the shared title bar and is looked up from the root view; it
            // is set up only when the reply allows QR login and the user is not staff.
            IconFontTextView rightBtn = getView().findViewById(R.id.common_title_right_icon);
            rightBtn.setText(R.string.iconfont_saoma);
            rightBtn.setTextSize(24);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this::requestScan);
        }

        // Runs after visibility changes so widths are worked out on the next layout, once the
        // face-pay button's visibility is known.
        adjustButtonWidths();
    }

    /**
     * The View argument lets this be used as a click-listener method reference.
     */
    private void showRenewAlert(View view) {
        PromptManager.showAlert(activity, "请登录PC端后台进行续费", "抱歉~当前版本暂不支持续费操作");
    }

    private void requestScan(View view) {
        // Scanning starts only if both permission groups are granted; otherwise a toast explains
        // why.
        PermissionHelper.requestPermissions(
                this::startScan, NavIndexFragment::showScanPermissionDenied,
                Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE
        );
    }

    // 打开scan
    private void startScan() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        startActivityForResult(intent, scanRequestCode);
    }

    private static void showScanPermissionDenied() {
        PromptManager.showToast("必须允许相关权限才能使用二维码扫描");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {
            // The scanned text is read from the "codedContent" extra; a text without the login
            // path marker is rejected.
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("codedContent");
            int pos = result.indexOf("shop/apps/manageapp/manage/qrcode-login?token=ESQ");
            if (pos == -1) {
                PromptManager.showError("无效的登录二维码");
                return;
            }
            // The token is the text after the first "ESQ"; for ".../qrcode-login?token=ESQabc" it
            // is "abc". A limit of -1 keeps a trailing empty piece, so a code ending in "ESQ"
            // gives an empty token and is rejected below.
            String token = result.split("ESQ", -1)[1];
            if (token.length() <= 0) {
                PromptManager.showError("无效的登录二维码");
                return;
            }
            QrcodeLoginConfirmActivity.start(activity, token);
        }
    }

    @Override
    protected void initViews(View view) {
        // Pulling to refresh reruns lazyLoad, so all three requests are sent again.
        mRefreshLayout.setOnRefreshListener(this::lazyLoad);

        backView.setVisibility(View.GONE);
        // 权限
        PowerBean.PremsBean premsBean = SpManager.getPowerInfo();
        view.findViewById(R.id.tv_member).setVisibility(premsBean.memberListView && !isStaff ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_statistics).setVisibility(premsBean.statisticsIndexView ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_writeoff).setVisibility(premsBean.appsIndexManagewxapp ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_order).setVisibility(!isStoreMode && premsBean.orderOverviewView ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rl_date).setVisibility(premsBean.statisticsIndexView ? View.VISIBLE : View.GONE);

        // 设置标签切换
        String[] tabsTitle = {"今日", "昨日", "七日"};
        tabDateSelect.setTabData(tabsTitle);
        tabDateSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    dateType = "today";
                } else if (position == 1) {
                    dateType = "yesterday";
                } else if (position == 2) {
                    dateType = "7day";
                }
                loadDealInfo(dateType);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    private void adjustButtonWidths() {
        // Widths are only known after layout, so a one-shot global layout listener waits for it
        // and removes itself on its first call; each dashboard load adds a new one.
        flButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除布局监听器
                flButtons.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = flButtons.getWidth();
                // Leaves 40 px of the row's width for spacing and splits the rest four ways, so a
                // 1080 px row gives (1080 - 40) / 4 = 260 px per button.
                int avg = (width - 40) / 4;
                ViewGroup.LayoutParams memailParams = tvMember.getLayoutParams();
                memailParams.width = avg;
                tvMember.setLayoutParams(memailParams);
                ViewGroup.LayoutParams toefParams = tvWriteoff.getLayoutParams();
                toefParams.width = avg;
                tvWriteoff.setLayoutParams(toefParams);
                ViewGroup.LayoutParams statisticsParams = tvStatistics.getLayoutParams();
                statisticsParams.width = avg;
                tvStatistics.setLayoutParams(statisticsParams);
                // Face pay is only sized when it is visible, since a hidden button takes no room
                // in the row.
                if (tvFacepay.getVisibility() == View.VISIBLE) {
                    ViewGroup.LayoutParams facepayParams = tvFacepay.getLayoutParams();
                    facepayParams.width = avg;
                    tvFacepay.setLayoutParams(facepayParams);
                }
                ViewGroup.LayoutParams msgCenter = rlMsgCenter.getLayoutParams();
                msgCenter.width = avg;
                rlMsgCenter.setLayoutParams(msgCenter);
            }
        });
    }

    @OnClick(R.id.ll_switch_shop)
    void switchShop() {
        ChatManager.getInstance().logout();
        SpManager.clearStoreInfo();
        if (isStoreMode) {
            // Store mode goes back to the store list for the current shop id.
            StoreListActivity.start(activity, SpManager.getShopId());
        } else {
            // The shop list is started only when its static instance is null, so an open shop list
            // is not opened twice.
            if (ShopListActivity.instance == null) {
                ActivityUtils.startActivity(ShopListActivity.class);
            }
        }
        getActivity().finish();
    }

    @OnClick({R.id.tv_statistics, R.id.rl_date})
    void toStatistics() {
        if (isStoreMode) {
            ActivityUtils.startActivity(ShopStatisticsStoreActivity.class);
        } else {
            ActivityUtils.startActivity(ShopStatisticsActivity.class);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.APP_NAME);
    }

    @OnClick(R.id.tv_member)
    void toMember(View view) {
        ActivityUtils.startActivity(activity, MemberListActivity.class);
    }

    @OnClick(R.id.tv_order_refund)
    void toRefundOrder(View view) {
        // Opens the shared order list filtered to refund status under the title shown to the user.
        OrderCommonListActivity.startWithStatus(activity, null, "refund", "维权订单");
    }

    @OnClick({R.id.ll_order_waitsend, R.id.ll_order_pay})
    void toOrder(View view) {
        switch (view.getId()) {
            case R.id.ll_order_pay:
                EventBus.getDefault().post(new NavIndexChangeEvent(2, "0"));
                break;
            case R.id.ll_order_waitsend:
                EventBus.getDefault().post(new NavIndexChangeEvent(2, "1"));
                break;
        }
    }

    @OnClick(R.id.tv_writeoff)
    void toWriteoff(View view) {
        ActivityUtils.startActivity(WriteoffActivity.class);
    }

    @OnClick(R.id.rl_notice)
    void toNotice(View view) {
        ActivityUtils.startActivity(NoticeListActivity.class);
    }

    @OnClick(R.id.tv_facepay)
    void toFacePay() {
        ActivityUtils.startActivity(FacePayActivity.class);
    }

    @OnClick(R.id.tv_msg_center)
    void toMsgCenter() {
        ActivityUtils.startActivity(MsgCenterListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav_index;
    }
}
