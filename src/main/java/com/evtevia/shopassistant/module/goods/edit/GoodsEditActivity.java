package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.easy.module.customerview.form.FormLayout;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.net.listener.OnUploadListener;
import com.easy.module.utils.GsonUtil;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.UploadFileBean;
import com.evtevia.shopassistant.bean.goods.GoodsBean;
import com.evtevia.shopassistant.bean.goods.GoodsCategorySelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupSelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsParamsEditBean;
import com.evtevia.shopassistant.bean.goods.GoodsStatusBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.bean.goods.SpecsBean;
import com.evtevia.shopassistant.event.CardEvent;
import com.evtevia.shopassistant.event.EditEvent;
import com.evtevia.shopassistant.event.GoodsFormEvent;
import com.evtevia.shopassistant.event.SkuEvent;
import com.evtevia.shopassistant.module.common.EditActivity;
import com.evtevia.shopassistant.module.common.RichEditActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.imageselect.ImageSelectRecyclerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品编辑（添加与修改）；主商城在此审核子商户的商品
 */
public class GoodsEditActivity extends BaseActivity {

    private static final String TITLE = "商品名称";
    private static final String SUB_TITLE = "副标题";
    private static final String CONTENT = "商品详情";
    private static final String AUTO_SEND_CONTENT = "发货内容";
    private static final String REFUSE_REASON = "拒绝原因";
    private static final int REQUEST_IMAGES = 101;
    private static final String[] TYPE_NAMES = {"实物商品", "虚拟商品"};
    private static final String[][] STATUSES = {{"1", "上架售卖"}, {"2", "上架隐藏"}, {"0", "放置仓库"}, {"3", "定时上架"}};
    private static final String[][] PARAMS_TYPES = {{"4", "不启用"}, {"2", "填充式模版"}, {"0", "固定模版"}, {"3", "自定义"}, {"1", "上传图片"}};

    @BindView(R.id.goodsedit_type)
    FormLayout formLayoutGoodsType;
    @BindView(R.id.goodsedit_title)
    FormLayout formLayoutGoodsTitle;
    @BindView(R.id.goodsedit_subtitle)
    FormLayout formLayoutGoodsSubTitle;
    @BindView(R.id.iv_goodsedit_thumb)
    ImageView formLayoutGoodsThumb;
    @BindView(R.id.iv_goodsedit_video_thumb)
    ImageView formLayoutGoodsVideoThumb;
    @BindView(R.id.iv_goodsedit_video)
    ImageView formLayoutGoodsVideo;
    @BindView(R.id.tv_video)
    TextView tvVideoInfo;
    @BindView(R.id.tv_thumb)
    TextView tvThumbInfo;
    @BindView(R.id.tv_video_thumb)
    TextView tvVideoThumbInfo;
    @BindView(R.id.goodsedit_price)
    FormLayout formLayoutGoodsPrice;
    @BindView(R.id.goodsedit_original_price)
    FormLayout formLayoutGoodsOriginalPrice;
    @BindView(R.id.imageadd_banner)
    ImageSelectRecyclerView formLayoutImageBanner;
    @BindView(R.id.goodsedit_category)
    FormLayout formLayoutGoodsCategory;
    @BindView(R.id.goodsedit_stock)
    FormLayout formLayoutGoodsStock;
    @BindView(R.id.goodsedit_showstock)
    FormLayout formLayoutGoodsShowStock;
    @BindView(R.id.goodsedit_sale)
    FormLayout formLayoutGoodsSale;
    @BindView(R.id.goodsedit_showsales)
    FormLayout formLayoutGoodsShowSale;
    @BindView(R.id.goodsedit_goodssn)
    FormLayout formLayoutGoodsSn;
    @BindView(R.id.goodsedit_goodsdispatch)
    FormLayout formLayoutGoodsDispatch;
    @BindView(R.id.goodsedit_showdispatch)
    FormLayout formLayoutGoodsShowDispatch;
    @BindView(R.id.goodsedit_memberdiscount)
    FormLayout formLayoutGoodsMemberDiscount;
    @BindView(R.id.goodsedit_status)
    FormLayout formLayoutGoodsStatus;
    @BindView(R.id.goodsedit_content)
    FormLayout formLayoutGoodsContent;
    @BindView(R.id.goodsedit_params)
    FormLayout formLayoutGoodsParams;
    @BindView(R.id.goodsedit_form)
    FormLayout formLayoutGoodsForm;
    @BindView(R.id.goodsedit_goodscard)
    FormLayout formLayoutGoodsCard;
    @BindView(R.id.goodsedit_sku)
    FormLayout formLayoutGoodsSku;
    @BindView(R.id.goodsedit_sku_detail)
    FormLayout formLayoutGoodsSkuDetail;
    @BindView(R.id.goodsedit_autosend)
    FormLayout formLayoutGoodsAutoSend;
    @BindView(R.id.goodsedit_autosend_content)
    FormLayout formLayoutGoodsAutoSendContent;
    @BindView(R.id.goodsedit_autoclose)
    FormLayout formLayoutGoodsAutoClose;
    @BindView(R.id.goodsedit_autoclose_time)
    FormLayout formLayoutGoodsAutoCloseTime;
    @BindView(R.id.ll_is_merch)
    LinearLayout llIsMerch;
    @BindView(R.id.ll_audit_0)
    LinearLayout llAudit0;
    @BindView(R.id.tv_audit_time)
    TextView tvAuditTime;
    @BindView(R.id.ll_audit_1)
    LinearLayout llAudit1;
    @BindView(R.id.tv_merch_name)
    TextView tvMerchName;
    @BindView(R.id.ll_audit_2)
    LinearLayout llAudit2;
    @BindView(R.id.tv_audit_refuse_reason)
    TextView tvAuditRefuseContent;
    @BindView(R.id.goodsedit_writeoffTimes)
    FormLayout goodsedit_writeoffTimes;
    @BindView(R.id.goodsedit_writeoffType)
    FormLayout goodsedit_writeoffType;
    @BindView(R.id.goodsedit_goodsWriteoffType)
    FormLayout goodsedit_goodsWriteoffType;
    @BindView(R.id.goodsedit_validTime)
    FormLayout goodsedit_validTime;
    @BindView(R.id.goodsedit_booking_date)
    FormLayout goodsedit_booking_date;
    @BindView(R.id.goodsedit_booking_type)
    FormLayout goodsedit_booking_type;
    @BindView(R.id.goodsedit_booking_price)
    FormLayout goodsedit_booking_price;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_audit_btns)
    LinearLayout llAuditBtns;

    private String goodsId;
    private GoodsTemplateBean template;
    private boolean canEdit = true;
    private String type = "1";
    private String content;
    private String autoSendContent;
    private String status;
    private String putawayTime;
    private String autoCloseTime;
    private List<String> categoryIds = new ArrayList<>();
    private String dispatchType;
    private String dispatchId;
    private String dispatchPrice;
    private GoodsParamsEditBean params = new GoodsParamsEditBean();
    private String formId;
    private String virtualCardId;
    private boolean hasOption;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsEditActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsedit;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("goodsId") == null ? "添加商品" : "编辑商品";
    }

    @Override
    protected void initViews() {
        goodsId = getIntent().getStringExtra("goodsId");
        // 规格与规格明细的编辑页面通过 SpManager 读写当前商品的规格
        SpManager.clearGoodsSku();
        SpManager.clearSkuDetail();
        formLayoutGoodsType.setOnFormClickListener(v -> chooseType());
        formLayoutGoodsTitle.setOnFormClickListener(v -> EditActivity.start(activity, TITLE, formLayoutGoodsTitle.getDescText(), canEdit));
        formLayoutGoodsSubTitle.setOnFormClickListener(v -> EditActivity.start(activity, SUB_TITLE, formLayoutGoodsSubTitle.getDescText(), canEdit));
        formLayoutGoodsContent.setOnFormClickListener(v -> RichEditActivity.start(activity, CONTENT, content, canEdit));
        formLayoutGoodsAutoSendContent.setOnFormClickListener(v -> EditActivity.start(activity, AUTO_SEND_CONTENT, autoSendContent, canEdit));
        formLayoutGoodsCategory.setOnFormClickListener(v -> GoodsCategoryEditActivity.start(activity, template.cate_list, TextUtils.join(",", categoryIds)));
        formLayoutGoodsDispatch.setOnFormClickListener(v -> GoodsDispatchEditActivity.start(activity, template.dispatch_list,
                "1".equals(dispatchType) ? dispatchId : "-1", dispatchPrice, canEdit));
        formLayoutGoodsStatus.setOnFormClickListener(v -> GoodsStatusEditActivity.start(activity, putawayTime, status, canEdit));
        formLayoutGoodsParams.setOnFormClickListener(v -> GoodsParamsEditActivity.start(activity, params, template.params_template, canEdit));
        formLayoutGoodsForm.setOnFormClickListener(v -> GoodsFormEditActivity.start(activity, template.form_list, formId, canEdit));
        formLayoutGoodsCard.setOnFormClickListener(v -> GoodsCardEditActivity.start(activity, template.virtual_list, virtualCardId, canEdit));
        formLayoutGoodsSku.setOnFormClickListener(v -> GoodsSkuEditActivity.start(activity, canEdit));
        formLayoutGoodsSkuDetail.setOnFormClickListener(v -> GoodsSkuDetailEditActivity.start(activity,
                "2".equals(type) ? template.virtual_list : null, false, canEdit));
        formLayoutGoodsAutoClose.setOnFormCheckedChangeListener((view, checked) ->
                formLayoutGoodsAutoCloseTime.setVisibility(checked ? View.VISIBLE : View.GONE));
        formLayoutGoodsAutoCloseTime.setOnFormClickListener(v -> chooseAutoCloseTime());
        formLayoutImageBanner.setOnAddClickListener(v -> pickImages());

        PromptManager.showLoading(activity);
        (goodsId == null ? GoodsServiceApi.getAddGoodsTemplate() : GoodsServiceApi.getEditGoodsTemplate(goodsId))
                .subscribe(new SimpleNetObserver<GoodsTemplateBean>() {
                    @Override
                    public void onSuccess(GoodsTemplateBean data) {
                        PromptManager.dismissLoading();
                        bindGoods(data);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    private void bindGoods(GoodsTemplateBean data) {
        template = data;
        GoodsBean goods = data.goods;
        type = TextUtils.isEmpty(goods.type) ? "1" : goods.type;
        content = goods.content;
        autoSendContent = goods.auto_delivery_content;
        status = goods.status;
        putawayTime = goods.putaway_time;
        autoCloseTime = goods.auto_warehouse_time;
        if (goods.category_ids != null) {
            categoryIds = goods.category_ids;
        }
        // 新商品默认使用默认运费模板
        dispatchType = TextUtils.isEmpty(goods.dispatch_type) ? "1" : goods.dispatch_type;
        dispatchId = TextUtils.isEmpty(goods.dispatch_id) ? data.default_dispatch_id : goods.dispatch_id;
        dispatchPrice = goods.dispatch_price;
        formId = goods.form_id;
        virtualCardId = goods.virtual_card_id;
        if (goods.params_type != null && goods.params != null) {
            params = new GoodsParamsEditBean(goods);
        }
        hasOption = "1".equals(goods.has_option);
        if (data.specs != null && !data.specs.isEmpty()) {
            SpManager.setGoodsSku(GsonUtil.toJson(data.specs, false));
            SpManager.saveSkuDetail(data.options);
        }

        if (data.merch != null) {
            llIsMerch.setVisibility(View.VISIBLE);
            llAudit1.setVisibility(View.VISIBLE);
            tvMerchName.setText(data.merch.name);
            GoodsTemplateBean.MerchGoodsAudit audit = data.merch_goods_audit;
            if ("0".equals(goods.audit_status)) {
                llAudit0.setVisibility(View.VISIBLE);
                tvAuditTime.setText(audit.audit_time);
                // 主商城审核子商户的商品：只读，显示通过/拒绝
                canEdit = SpManager.isMerch();
            } else if ("-1".equals(goods.audit_status)) {
                llAudit2.setVisibility(View.VISIBLE);
                tvAuditRefuseContent.setText(audit.refuse_reason);
            }
        }
        tvSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        llAuditBtns.setVisibility(canEdit ? View.GONE : View.VISIBLE);
        formLayoutImageBanner.setEditable(canEdit);
        if (!canEdit) {
            for (FormLayout form : new FormLayout[]{formLayoutGoodsPrice, formLayoutGoodsOriginalPrice, formLayoutGoodsStock,
                    formLayoutGoodsSale, formLayoutGoodsSn}) {
                form.makeReadOnly();
            }
        }

        formLayoutGoodsTitle.setDescText(goods.title);
        formLayoutGoodsSubTitle.setDescText(goods.sub_title);
        formLayoutGoodsPrice.setDescText(goods.price);
        formLayoutGoodsOriginalPrice.setDescText(goods.original_price);
        formLayoutGoodsStock.setDescText(goods.stock);
        formLayoutGoodsSale.setDescText(goods.virtual_sales);
        formLayoutGoodsSn.setDescText(goods.goods_code);
        formLayoutGoodsShowStock.setSwitchSelected(!"1".equals(goods.stock_hide));
        formLayoutGoodsShowSale.setSwitchSelected(!"1".equals(goods.sales_hide));
        formLayoutGoodsShowDispatch.setSwitchSelected(!"1".equals(goods.dispatch_hide));
        formLayoutGoodsMemberDiscount.setSwitchSelected("1".equals(goods.is_discount));
        formLayoutGoodsAutoSend.setSwitchSelected("1".equals(goods.auto_delivery));
        formLayoutGoodsAutoClose.setSwitchSelected("1".equals(goods.auto_warehouse));
        formLayoutGoodsAutoCloseTime.setDescText(autoCloseTime);
        formLayoutGoodsAutoSendContent.setDescText(autoSendContent);
        formLayoutGoodsContent.setDescText(TextUtils.isEmpty(content) ? "" : "已设置");
        formLayoutGoodsStatus.setDescText(find(STATUSES, status));
        formLayoutGoodsParams.setDescText(find(PARAMS_TYPES, params.getParams_type()));
        formLayoutImageBanner.setImages(goods.thumbs);
        showImage(formLayoutGoodsThumb, goods.thumb);
        showImage(formLayoutGoodsVideoThumb, goods.video_thumb);
        tvVideoInfo.setText(TextUtils.isEmpty(goods.video) ? "未上传视频" : "已上传视频");

        List<String> names = new ArrayList<>();
        for (GoodsTemplateBean.CateListBean cate : data.cate_list) {
            if (categoryIds.contains(cate.id)) {
                names.add(cate.title);
            }
            for (GoodsTemplateBean.CateListBean.ChildrenBean child : cate.children == null ? Collections.<GoodsTemplateBean.CateListBean.ChildrenBean>emptyList() : cate.children) {
                if (categoryIds.contains(child.id)) {
                    names.add(child.title);
                }
            }
        }
        formLayoutGoodsCategory.setDescText(TextUtils.join(",", names));
        for (GoodsTemplateBean.DispatchListBean dispatch : data.dispatch_list) {
            if (dispatch.id.equals(dispatchId)) {
                showDispatch(dispatch.name);
            }
        }
        for (GoodsTemplateBean.FormListBean form : data.form_list) {
            if (form.id.equals(formId)) {
                formLayoutGoodsForm.setDescText(form.name);
            }
        }
        for (GoodsTemplateBean.VirtualListBean card : data.virtual_list) {
            if (card.id.equals(virtualCardId)) {
                formLayoutGoodsCard.setDescText(card.name);
            }
        }
        showType();
    }

    private static String find(String[][] pairs, String id) {
        for (String[] pair : pairs) {
            if (pair[0].equals(id)) {
                return pair[1];
            }
        }
        return "";
    }

    private void showImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().createOptions(url).with(activity).into(view);
        }
    }

    private void showDispatch(String templateName) {
        formLayoutGoodsDispatch.setDescText("1".equals(dispatchType) ? templateName : "统一运费 ¥" + dispatchPrice);
    }

    // 按商品类型与是否多规格显示对应的设置项
    private void showType() {
        boolean virtual = "2".equals(type);
        formLayoutGoodsType.setDescText(TYPE_NAMES[virtual ? 1 : 0]);
        formLayoutGoodsDispatch.setVisibility(virtual ? View.GONE : View.VISIBLE);
        formLayoutGoodsShowDispatch.setVisibility(virtual ? View.GONE : View.VISIBLE);
        formLayoutGoodsCard.setVisibility(virtual ? View.VISIBLE : View.GONE);
        formLayoutGoodsAutoSend.setVisibility(virtual ? View.VISIBLE : View.GONE);
        formLayoutGoodsAutoSendContent.setVisibility(virtual ? View.VISIBLE : View.GONE);
        formLayoutGoodsForm.setVisibility(template.has_form ? View.VISIBLE : View.GONE);
        formLayoutGoodsAutoCloseTime.setVisibility(formLayoutGoodsAutoClose.getSwitchSelected() ? View.VISIBLE : View.GONE);
        formLayoutGoodsPrice.setVisibility(hasOption ? View.GONE : View.VISIBLE);
        formLayoutGoodsStock.setVisibility(hasOption ? View.GONE : View.VISIBLE);
        formLayoutGoodsSkuDetail.setVisibility(hasOption ? View.VISIBLE : View.GONE);
        List<String> specs = new ArrayList<>();
        for (SpecsBean spec : SpManager.getSpecsList()) {
            specs.add(spec.title);
        }
        formLayoutGoodsSku.setDescText(hasOption ? TextUtils.join(",", specs) : "");
    }

    private void chooseType() {
        // 已有商品的类型不能修改
        if (goodsId != null || !canEdit) {
            return;
        }
        PromptManager.showSingleChoiceDialog(activity, TYPE_NAMES, "2".equals(type) ? 1 : 0, (index, item) -> {
            type = index == 0 ? "1" : "2";
            showType();
        });
    }

    private void chooseAutoCloseTime() {
        if (!canEdit) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        DatePickDialog dialog = new DatePickDialog(activity);
        dialog.setTitle("请选择下架时间");
        dialog.setType(DateType.TYPE_ALL);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnSureLisener(date -> {
            autoCloseTime = format.format(date);
            formLayoutGoodsAutoCloseTime.setDescText(autoCloseTime);
        });
        dialog.show();
    }

    private void pickImages() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .maxSelectNum(formLayoutImageBanner.getRemainCount())
                .compress(true)
                .forResult(REQUEST_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGES || resultCode != RESULT_OK) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "image");
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            RxUtils.uploadFile("https://shop.example/utility/attachment/upload", params, new File(media.getCompressPath()), new OnUploadListener() {
                @Override
                public void onStart() {
                    PromptManager.showLoading(activity);
                }

                @Override
                public void onProgress(float progress, long total) {
                }

                @Override
                public void onSuccess(String response) {
                    PromptManager.dismissLoading();
                    UploadFileBean bean = new Gson().fromJson(response, UploadFileBean.class);
                    if (bean.error == 0 && bean.getData() != null) {
                        formLayoutImageBanner.addImage(bean.getData().getPath());
                    }
                }

                @Override
                public void onError() {
                    PromptManager.dismissLoading();
                    PromptManager.showError("上传失败");
                }
            });
        }
    }

    @Subscribe
    public void onTextEdited(EditEvent event) {
        if (TITLE.equals(event.title)) {
            formLayoutGoodsTitle.setDescText(event.content);
        } else if (SUB_TITLE.equals(event.title)) {
            formLayoutGoodsSubTitle.setDescText(event.content);
        } else if (CONTENT.equals(event.title)) {
            content = event.content;
            formLayoutGoodsContent.setDescText(TextUtils.isEmpty(content) ? "" : "已设置");
        } else if (AUTO_SEND_CONTENT.equals(event.title)) {
            autoSendContent = event.content;
            formLayoutGoodsAutoSendContent.setDescText(autoSendContent);
        } else if (REFUSE_REASON.equals(event.title)) {
            GoodsServiceApi.refuseGoods(goodsId, event.content).subscribe(auditObserver("已拒绝"));
        }
    }

    @Subscribe
    public void onCategoriesSelected(LinkedHashSet<GoodsCategorySelectEvent> selected) {
        categoryIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (GoodsCategorySelectEvent category : selected) {
            categoryIds.add(category.id);
            names.add(category.name);
        }
        formLayoutGoodsCategory.setDescText(TextUtils.join(",", names));
    }

    // 运费：id 为 -1 时是统一运费，name 为 "统一运费,价格"
    @Subscribe
    public void onDispatchSelected(GoodsCategorySelectEvent event) {
        dispatchType = "-1".equals(event.id) ? "0" : "1";
        if ("1".equals(dispatchType)) {
            dispatchId = event.id;
        } else {
            dispatchPrice = event.name.substring(event.name.indexOf(',') + 1);
        }
        showDispatch(event.name);
    }

    @Subscribe
    public void onStatusSelected(GoodsStatusBean event) {
        status = event.id;
        if ("3".equals(status)) {
            putawayTime = event.other;
        }
        formLayoutGoodsStatus.setDescText(event.title);
    }

    @Subscribe
    public void onParamsEdited(GoodsParamsEditBean event) {
        params = event;
        formLayoutGoodsParams.setDescText(find(PARAMS_TYPES, params.getParams_type()));
    }

    @Subscribe
    public void onFormSelected(GoodsFormEvent event) {
        formId = event.id;
        formLayoutGoodsForm.setDescText(event.id == null ? "" : event.title);
    }

    @Subscribe
    public void onCardSelected(CardEvent event) {
        // 带规格名的是规格明细页面选择的卡密
        if (event.goodsTitle == null) {
            virtualCardId = event.id;
            formLayoutGoodsCard.setDescText(event.title);
        }
    }

    @Subscribe
    public void onSkuSaved(SkuEvent event) {
        hasOption = event.hasOption;
        showType();
    }

    @Subscribe
    public void onGroupSelected(GoodsGroupSelectEvent event) {
        GoodsServiceApi.agreeGoods(goodsId, event.id).subscribe(auditObserver("审核通过"));
    }

    @OnClick(R.id.tv_save)
    void saveGoods() {
        Map<String, String> map = new HashMap<>();
        if (goodsId != null) {
            map.put("goods_id", goodsId);
        }
        map.put("type", type);
        map.put("title", formLayoutGoodsTitle.getDescText().trim());
        map.put("sub_title", formLayoutGoodsSubTitle.getDescText());
        if (!TextUtils.isEmpty(formLayoutGoodsOriginalPrice.getDescText())) {
            map.put("original_price", formLayoutGoodsOriginalPrice.getDescText());
        }
        map.put("virtual_sales", formLayoutGoodsSale.getDescText());
        map.put("goods_code", formLayoutGoodsSn.getDescText());
        map.put("stock_hide", formLayoutGoodsShowStock.getSwitchSelected() ? "0" : "1");
        map.put("sales_hide", formLayoutGoodsShowSale.getSwitchSelected() ? "0" : "1");
        map.put("dispatch_hide", formLayoutGoodsShowDispatch.getSwitchSelected() ? "0" : "1");
        map.put("is_discount", formLayoutGoodsMemberDiscount.getSwitchSelected() ? "1" : "0");
        map.put("auto_warehouse", formLayoutGoodsAutoClose.getSwitchSelected() ? "1" : "0");
        map.put("auto_warehouse_time", autoCloseTime == null ? "" : autoCloseTime);
        map.put("content", content == null ? "" : content);
        map.put("status", status);
        if ("3".equals(status)) {
            map.put("putaway_time", putawayTime);
        }
        for (int i = 0; i < categoryIds.size(); i++) {
            map.put("category_ids[" + i + "]", categoryIds.get(i));
        }
        List<String> images = formLayoutImageBanner.getImages();
        for (int i = 0; i < images.size(); i++) {
            map.put("thumbs[" + i + "]", images.get(i));
        }
        if ("2".equals(type)) {
            map.put("virtual_card_id", virtualCardId == null ? "" : virtualCardId);
            map.put("auto_delivery", formLayoutGoodsAutoSend.getSwitchSelected() ? "1" : "0");
            map.put("auto_delivery_content", autoSendContent == null ? "" : autoSendContent);
        } else {
            map.put("dispatch_type", "1".equals(dispatchType) ? "1" : "0");
            map.put("dispatch_id", dispatchId == null ? "" : dispatchId);
            map.put("dispatch_price", TextUtils.isEmpty(dispatchPrice) ? "0" : dispatchPrice);
        }
        map.put("params_type", params.getParams_type());
        map.put("params_id", params.getParams_id());
        map.put("params_img", params.getParams_img());
        map.put("params", GsonUtil.toJson(params.getParams(), false));
        if (formId != null) {
            map.put("form_id", formId);
        }
        map.put("has_option", hasOption ? "1" : "0");
        if (hasOption) {
            map.put("specs", SpManager.getGoodsSku());
            map.put("options", GsonUtil.toJson(SpManager.getSkuDetail(), false));
        } else {
            map.put("price", formLayoutGoodsPrice.getDescText());
            map.put("stock", formLayoutGoodsStock.getDescText());
        }
        PromptManager.showLoading(activity);
        GoodsServiceApi.saveGoods(map).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                PromptManager.showSuccess("保存成功");
                // 商品列表重新加载
                EventBus.getDefault().post(new GoodsBean());
                finish();
            }
        });
    }

    @OnClick(R.id.tv_audit_ok)
    void handleAuditOk(View view) {
        PromptManager.showLoading(activity);
        GoodsServiceApi.getGoodsGroupList().subscribe(new SimpleNetObserver<GoodsGroupListBean>() {
            @Override
            public void onSuccess(GoodsGroupListBean groups) {
                PromptManager.dismissLoading();
                GoodsGroupEditActivity.start(activity, groups.list, null);
            }
        });
    }

    @OnClick(R.id.tv_audit_cancel)
    void handleAuditCancel(View view) {
        EditActivity.start(activity, REFUSE_REASON, "", true);
    }

    private SimpleNetObserver<BaseResponse> auditObserver(String message) {
        PromptManager.showLoading(activity);
        return new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                PromptManager.showSuccess(message);
                EventBus.getDefault().post(new GoodsBean());
                finish();
            }
        };
    }
}
