/*
 * Lets the user choose how a goods item's parameters are given, from five types, and sends the
 * resulting params back over the EventBus. initTitleBar decodes the params passed by start, keeps
 * a snapshot and builds a radio list of the types. selectedType tracks the checked type, while
 * params holds what gets posted. The template and custom types open GoodsParamsDetailEditActivity,
 * and a saved bean from that screen arrives through handleParamsEditEvent. The upload type picks,
 * previews and uploads one image and stores its server path.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.listener.OnUploadListener;
import com.evtevia.shopassistant.Config;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.UploadFileBean;
import com.evtevia.shopassistant.bean.goods.GoodsBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsEditBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsTypeBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品参数列表
 *
 */
public class GoodsParamsEditActivity extends BaseListActivity {

    /**
     * Local path of the last picked, compressed image; uploadParamsImage sends this file.
     */
    private String imagePath;
    /**
     * Passed back to the picker so it opens with the previous pick selected; each new result
     * replaces it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    private GoodsParamsEditBean params;
    private GoodsParamsEditBean originalParams;
    private List<GoodsTemplateBean.GoodsParamsTemplateBean> templates;
    /**
     * The checked type, which can differ from params' own type until save or a detail screen
     * applies it.
     */
    private String selectedType;

    private boolean canEdit = true;

    public static void start(Context context, GoodsParamsEditBean params, List<GoodsTemplateBean.GoodsParamsTemplateBean> templates, boolean canEdit) {
        Intent starter = new Intent(context, GoodsParamsEditActivity.class);
        if (params != null) {
            starter.putExtra("data", new Gson().toJson(params));
        } else {
            starter.putExtra("data", "");
        }
        starter.putExtra("data", new Gson().toJson(params));
        // The cast requires templates to be an ArrayList of Parcelable items at runtime, or this
        // line throws ClassCastException.
        starter.putParcelableArrayListExtra("templates", (ArrayList<? extends Parcelable>) templates);
        starter.putExtra("canEdit", canEdit);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {
        Intent intent = getIntent();
        // A missing or empty extra leaves params null, which falls back to a new bean, so params
        // is non-null from here on.
        if (intent.getStringExtra("data") != null) {
            params = new Gson().fromJson(intent.getStringExtra("data"), GoodsParamsEditBean.class);
        }
        if (params == null) {
            params = new GoodsParamsEditBean();
        }

        // Each params field is copied into a GoodsBean and a new bean is built from it, so
        // originalParams starts as a separate object from params.
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.params = params.getParams();
        goodsBean.params_type = params.getParams_type();
        goodsBean.params_id = params.getParams_id();
        goodsBean.params_img = params.getParams_img();
        goodsBean.params_value_id = params.getParams_value_id();
        originalParams = new GoodsParamsEditBean(goodsBean);

        selectedType = params.getParams_type();

        // The ids are the params types the rest of the code tests: "4" disabled, "2" fill-in
        // template, "0" fixed template, "3" custom and "1" image upload. The titles label the
        // radio buttons.
        List<GoodsParamsTypeBean> list = new ArrayList<>();
        list.add(new GoodsParamsTypeBean("4", "不启用"));
        list.add(new GoodsParamsTypeBean("2", "填充式模版"));
        list.add(new GoodsParamsTypeBean("0", "固定模版"));
        list.add(new GoodsParamsTypeBean("3", "自定义"));
        list.add(new GoodsParamsTypeBean("1", "上传图片"));

        adapter = new BaseQuickAdapter<GoodsParamsTypeBean, BaseViewHolder>(R.layout.item_goodsedit_params_type, list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsParamsTypeBean item) {
                bindType(helper, item);
            }

            protected void bindType(BaseViewHolder helper, GoodsParamsTypeBean item) {
                final IconRadioButton rb = helper.getView(R.id.button);
                // The stored image path is relative, so the configured API base is prefixed before
                // loading it into the upload row.
                if ("1".equals(item.id) && params.getParams_img().length() > 0) {
                    ImageView iv = (ImageView) helper.getView(R.id.iv_params_img);
                    ImageLoader.getInstance()
                            .createOptions(Config.ApiConfig.apiSetting + params.getParams_img())
                            .into(iv);
                }
                // The image area appears only under the upload row, and only when upload is the
                // saved type.
                helper.setGone(R.id.rl_params_img, "1".equals(item.id) && params.getParams_type().equals(item.id));
                // Only the three template-style types have a detail screen, reached through the
                // update link and arrow; read-only mode hides both.
                if ("2".equals(item.id) || "0".equals(item.id) || "3".equals(item.id)) {
                    TextView tvUpdate = (TextView) helper.getView(R.id.update);
                    helper.setVisible(R.id.arrow, true);
                    helper.setVisible(R.id.update, true);
                    if (canEdit) {
                        tvUpdate.setOnClickListener(v -> onTypeClicked(item, v));
                    } else {
                        tvUpdate.setVisibility(View.GONE);
                        helper.setVisible(R.id.arrow, false);
                    }
                } else {
                    helper.setVisible(R.id.arrow, false);
                    helper.setVisible(R.id.update, false);
                }
                rb.setText(item.title);
                // The initial check mirrors the saved type, not selectedType.
                rb.setChecked(item.id.equals(params.getParams_type()));
                if (canEdit) {
                    rb.setOnCheckChangeListener(isChecked -> onTypeChecked(item, rb, helper, isChecked));
                    ((ImageView) helper.getView(R.id.iv_params_img)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickParamsImage(v);
                        }
                    });
                } else {
                    rb.setEnabled(false);
                }
            }

            // On the row already selected, the update link opens the detail screen. It passes the
            // current params when that type is also the saved one; otherwise it passes a fresh
            // bean carrying only the new type, so the old template and rows are not carried over.
            // On any other row it only selects that row: for example, tapping "自定义" while "固定模版"
            // is selected checks "自定义" and sets selectedType to "3".
            private void onTypeClicked(GoodsParamsTypeBean item, View v) {
                if (item.id.equals(selectedType)) {
                    if (params.getParams_type()
                            .equals(selectedType)) {
                        GoodsParamsDetailEditActivity.start(mContext, params, templates, canEdit);
                    } else {
                        GoodsParamsEditBean editBean = new GoodsParamsEditBean();
                        editBean.setParams_type(item.id);
                        GoodsParamsDetailEditActivity.start(mContext, editBean, templates, canEdit);
                    }
                } else {
                    // Pairs each visible child with the adapter item at the same index to find the
                    // row to check.
                    int count = recyclerView.getChildCount();
                    for (int index = 0; index < count; index++) {
                        final IconRadioButton rb = recyclerView.getChildAt(index).findViewById(R.id.button);
                        if (((GoodsParamsTypeBean) adapter.getItem(index)).id.equals(item.id)) {
                            selectedType = item.id;
                            rb.setChecked(true);
                        } else {
                            rb.setChecked(false);
                        }
                    }
                }
            }

            // Keeps the choice single: checking a row clears every visible button, records the
            // row's type and checks it again. Either way, the image area under the upload row
            // follows selectedType.
            private void onTypeChecked(GoodsParamsTypeBean item, IconRadioButton rb, BaseViewHolder helper, boolean isChecked) {
                if (isChecked) {
                    int count = recyclerView.getChildCount();
                    for (int index = 0; index < count; index++) {
                        final IconRadioButton rb_sub = recyclerView.getChildAt(index).findViewById(R.id.button);
                        rb_sub.setChecked(false);
                    }
                    selectedType = item.id;
                    rb.setChecked(true);
                }
                helper.setGone(R.id.rl_params_img, "1".equals(item.id) && selectedType.equals(item.id));
            }
        };
    }

    void pickParamsImage(View v) {
        // Opens the gallery, with camera, for exactly one cropped and compressed image; request
        // code 1 is the one onActivityResult accepts.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .selectionMode(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .circleDimmedLayer(false)
                .showCropGrid(true)
                .showCropFrame(true)
                .compress(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code 1 is handled.
        if (resultCode != RESULT_OK || requestCode != 1) {
            return;
        }
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images != null && images.size() > 0) {
            selectedMedia = images;
            // The compressed copy is used for both the preview and the upload.
            String path = selectedMedia.get(0).getCompressPath();
            int count = recyclerView.getChildCount();
            // Loads the preview into the image view of every visible row; only the upload row's
            // image area is visible.
            for (int index = 0; index < count; index++) {
                final ImageView iv = recyclerView.getChildAt(index).findViewById(R.id.iv_params_img);
                ImageLoader.getInstance()
                        .createOptions(path)
                        .into(iv);
            }
            imagePath = path;
            uploadParamsImage();
        }
    }

    @Subscribe
    public void handleParamsEditEvent(GoodsParamsEditBean event) {
        // Both fields take the incoming bean itself, so params and originalParams then refer to
        // one object. This is how a detail screen's saved result replaces what this screen will
        // post.
        params = event;
        originalParams = event;
    }


    private void uploadParamsImage() {

        PromptManager.showLoading(activity);
        // This local map shadows the params field, which is why the success callback reaches the
        // field through GoodsParamsEditActivity.this.
        Map<String, String> params = new HashMap<>();
        params.put("type", "image");
        RxUtils.uploadFile("https://shop.example/utility/attachment/upload", params, new File(imagePath), new OnUploadListener() {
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
                // The server path becomes params_img, the relative path that bindType later
                // prefixes with the API base. On error, params_img keeps its earlier value.
                GoodsParamsEditActivity.this.params.setParams_img(bean.getData()
                        .getPath());
            }

            @Override
            public void onError() {
                PromptManager.dismissLoading();
                PromptManager.showToast("上传失败");
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "参数设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        canEdit = intent.getBooleanExtra("canEdit", true);
        templates = intent.getParcelableArrayListExtra("templates");
        registerNetReceiver();
        isNoNetTipEnabled();
        // The save action is offered only in edit mode.
        if (canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(v -> save(v));
        }
    }

    /**
     * Saving needs at least one visible radio button checked; otherwise a warning is shown and
     * nothing is posted.
     */
    private void save(View v) {
        boolean checked = false;
        int count = recyclerView.getChildCount();
        for (int index = 0; index < count; index++) {
            final IconRadioButton rb = recyclerView.getChildAt(index).findViewById(R.id.button);
            if (rb.getChected()) {
                checked = true;
            }
        }
        if (!checked) {
            PromptManager.showWarning("请选择参数类型");
            return;
        }

        // The upload and disabled types have no detail screen, so the checked type is written
        // here. For the template and custom types, params keeps the type from the bean delivered
        // by the detail screen. For example, checking "上传图片" and saving posts params with type "1"
        // and whatever params_img the upload stored.
        if ("1".equals(selectedType) || "4".equals(selectedType)) {
            params.setParams_type(selectedType);
        }
        EventBus.getDefault().post(params);
        finish();
    }
}
