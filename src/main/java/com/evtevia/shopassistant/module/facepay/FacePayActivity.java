/*
 * Shows the shop's payment QR code for up to two channels, "wap" and "wxapp". The screen starts by
 * fetching the codes from FacePayServiceApi and lights up a tab for each channel that has an id.
 * It selects one tab and loads that channel's QR image. The fields payCodes, hasWap, hasWxapp and
 * selectedType are shared by all handlers. Reset and delete call the service for the selected code
 * and then fetch everything again, while save and record act on the selected code directly.
 */
package com.evtevia.shopassistant.module.facepay;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.facepay.FacePayServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.facepay.FacePayBean;
import com.evtevia.shopassistant.bean.facepay.FacePayCode;
import com.evtevia.shopassistant.bean.facepay.FacePayCodeBean;
import com.evtevia.shopassistant.module.orders.list.OrderCommonListActivity;
import com.evtevia.shopassistant.utils.ImageUtils;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FacePayActivity extends BaseActivity {
    @BindView(R.id.tab_wap)
    TextView tabWap;
    @BindView(R.id.tab_wxapp)
    TextView tabWxapp;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_tabs)
    LinearLayout layoutTabs;
    @BindView(R.id.layout_record)
    LinearLayout layoutRecord;
    @BindView(R.id.layout_qrcode)
    LinearLayout layoutQrcode;

    /**
     * Set only when a load returns error 0; selectTab and the click handlers read the wap and
     * wxapp codes from it.
     */
    private FacePayCodeBean payCodes;
    /**
     * Boxed flags, null until the first successful load, then recomputed on every later one.
     */
    private Boolean hasWap, hasWxapp, hasAnyChannel;
    /**
     * Holds "wap" or "wxapp" once a tab has been selected; when a reload finds no channel it keeps
     * its previous value.
     */
    private String selectedType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_facepay;
    }

    @Override
    protected String getTitleText() {
        return "收款码";
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initView() {
        // The title bar is restyled before the request starts, so the colours are already in place
        // while the loading prompt shows.
        initTitleBar();
        loadPayInfo();
    }

    /**
     * Error 0 means success and rebuilds the whole screen. Any other code only shows the server's
     * message and leaves the tabs and image as they were.
     */
    protected void onPayInfoLoaded(FacePayBean response) {
        switch (response.error) {
            case 0:
                payCodes = response.codes;
                // A channel counts only if its object exists and its id is non-empty; for example,
                // a wap entry whose id is "" hides the wap tab.
                hasWap = (payCodes.wap != null) && (payCodes.wap.id.length() > 0);
                hasWxapp = (payCodes.wxapp != null) && (payCodes.wxapp.id.length() > 0);
                hasAnyChannel = hasWxapp || hasWap;

                tabWap.setVisibility(hasWap ? View.VISIBLE : View.GONE);
                tabWxapp.setVisibility(hasWxapp ? View.VISIBLE : View.GONE);
                // When both channels exist, wap is preferred as the initial selection.
                if (hasWap) this.selectTab("wap");
                else if (hasWxapp) this.selectTab("wxapp");
                // The empty layout and the three content layouts are mutually exclusive: empty
                // shows only when neither channel exists.
                layoutEmpty.setVisibility(hasAnyChannel ? View.GONE : View.VISIBLE);
                layoutTabs.setVisibility(hasAnyChannel ? View.VISIBLE : View.GONE);
                layoutRecord.setVisibility(hasAnyChannel ? View.VISIBLE : View.GONE);
                layoutQrcode.setVisibility(hasAnyChannel ? View.VISIBLE : View.GONE);

                PromptManager.dismissLoading();
                break;
            default:
                PromptManager.showToast(response.message);
                break;
        }
    }

    protected void loadPayInfo() {
        PromptManager.showLoading(this);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onPayInfoLoaded may touch views directly.
        FacePayServiceApi.initFacePay().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<FacePayBean>() {
            @Override
            public void onSuccess(FacePayBean response) {
                // The loading prompt is dismissed before the result is inspected, so an error
                // response ends with just the toast.
                PromptManager.dismissLoading();
                onPayInfoLoaded(response);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // Repaints the title bar with colour m, a white back icon and white title text, and hides
        // the divider line under it.
        View fl_title = findViewById(R.id.title);
        View view_title_line = findViewById(R.id.view_title_line);
        fl_title.setBackgroundResource(R.color.m);
        backView.setImageResource(R.mipmap.back_w);
        titleView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        view_title_line.setVisibility(View.GONE);
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Multiplying before dividing keeps precision; for example, 42 dp at 480 dpi gives 42 *
        // 480 / 160 = 126 px. Any remainder is truncated by integer division.
        int px = dp * displayMetrics.densityDpi / 160;
        return px;
    }

    /**
     * Height and top margin are given in dp. Active tabs get colour d1 and inactive tabs get d3.
     * Setting the params again makes the changed size take effect.
     */
    protected void styleTab(TextView tab, int height, int margin, Boolean active) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
        layoutParams.height = dpToPx(height);
        layoutParams.topMargin = dpToPx(margin);
        tab.setTextColor(getResources().getColor(active ? R.color.d1 : R.color.d3));
        tab.setLayoutParams(layoutParams);
    }

    /**
     * First resets every visible tab to the inactive look: 42 dp tall, 4 dp top margin and normal
     * weight. Then it raises the chosen tab to 48 dp with no margin, makes it bold and loads its
     * QR image.
     */
    protected void selectTab(String type) {
        selectedType = type;
        // With both tabs visible, each gets a drawable with only its outer top corner rounded; a
        // lone tab gets a drawable with both top corners rounded.
        if (hasWap && hasWxapp) {
            tabWap.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_left_top_6px_gray));
            tabWxapp.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_right_top_6px_gray));
            styleTab(tabWap, 42, 4, false);
            styleTab(tabWxapp, 42, 4, false);
            tabWap.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabWxapp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (hasWap) {
            tabWap.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_top_6px_gray));
            styleTab(tabWap, 42, 4, false);
            tabWap.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (hasWxapp) {
            tabWxapp.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_top_6px_gray));
            styleTab(tabWxapp, 42, 4, false);
            tabWxapp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Any type other than "wap" or "wxapp" only applies the reset above and loads no image.
        if (type.equals("wap")) {
            styleTab(tabWap, 48, 0, true);
            tabWap.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_top_6px));
            tabWap.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ImageLoader.getInstance().createOptions(payCodes.wap.qrcode).with(activity).into(imgQrcode);
        } else if (type.equals("wxapp")) {
            styleTab(tabWxapp, 48, 0, true);
            tabWxapp.setBackground(this.getResources().getDrawable(R.drawable.solid_corner_top_6px));
            tabWxapp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ImageLoader.getInstance().createOptions(payCodes.wxapp.qrcode).with(activity).into(imgQrcode);
        }
    }

    @OnClick({R.id.tab_wap})
    void handleChangeH5(TextView view) {
        selectTab("wap");
    }

    @OnClick({R.id.tab_wxapp})
    void handleChangeWxapp(TextView view) {
        selectTab("wxapp");
    }

    @OnClick({R.id.tv_reset})
    void handleReset(TextView view) {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        PromptManager.showConfirmDialog(activity, "确定要重置吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.dismissDialog();
                PromptManager.showLoading(activity);

                // Picks the wap code when "wap" is selected and the wxapp code in every other
                // case.
                FacePayCode code = selectedType == "wap" ? payCodes.wap : payCodes.wxapp;

                FacePayServiceApi.resetFacePayCode(code.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        switch (response.error) {
                            case 0:
                                // A successful reset triggers a full reload, so the tabs and QR
                                // image show the server's new state.
                                loadPayInfo();
                                break;
                            default:
                                PromptManager.showToast(response.message);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                PromptManager.dismissDialog();
            }
        });
    }

    @OnClick({R.id.tv_delete})
    void handleDelete(TextView view) {
        PromptManager.showConfirmDialog(activity, "确定要删除吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.dismissDialog();
                PromptManager.showLoading(activity);

                // Chooses the channel the same way as reset, from the currently selected tab.
                FacePayCode code = selectedType == "wap" ? payCodes.wap : payCodes.wxapp;

                FacePayServiceApi.deleteFacePayCode(code.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        switch (response.error) {
                            case 0:
                                // After a delete the reload recomputes the flags, so a channel
                                // whose code is gone loses its tab or falls back to the empty
                                // layout.
                                loadPayInfo();
                                break;
                            default:
                                PromptManager.showToast(response.message);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                PromptManager.dismissDialog();
            }
        });
    }

    @OnClick({R.id.tv_save})
    void handleSave(TextView view) {
        // If no tab has been selected yet, neither branch matches and nothing is saved.
        if ("wap".equals(selectedType)) {
            this.saveQrcodeImage(payCodes.wap.qrcode);
        } else if ("wxapp".equals(selectedType)) {
            this.saveQrcodeImage(payCodes.wxapp.qrcode);
        }
    }

    void saveQrcodeImage(String url) {
        ImageUtils.saveImage(activity, url, "必须允许相关权限才能使用下载收款码");
    }

    @OnClick({R.id.layout_record})
    void handleRecord(LinearLayout view) {
        // The channel is chosen as in reset and delete: wap when "wap" is selected, otherwise
        // wxapp.
        FacePayCode code = selectedType == "wap" ? payCodes.wap : payCodes.wxapp;
        // Opens the record list for the chosen code's id, with the fixed value "3" as the last
        // argument.
        OrderCommonListActivity.startFacepayRecord(activity, code.id, "3");
    }
}
