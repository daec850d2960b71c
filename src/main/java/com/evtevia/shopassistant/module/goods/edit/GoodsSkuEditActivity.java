/*
 * Edits a goods item's specs, each with a list of child items. The code loads the stored spec list
 * from SpManager into skuList and renders one row per spec with its child rows. Before each change
 * it copies typed text back into the beans through collectSkuInput, so rebuilding the views loses
 * no input. Deleting a spec or a child writes the list to storage at once, while added specs and
 * children are stored only on Save. Save validates, persists the list as JSON and posts a SkuEvent
 * telling listeners whether any specs remain.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.utils.GsonUtil;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.goods.SpecsBean;
import com.evtevia.shopassistant.event.SkuEvent;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsSkuEditActivity extends BaseActivity {
    @BindView(R.id.ll_sku_container)
    LinearLayout llSkuContainer;
    @BindView(R.id.tv_add_sku)
    TextView tvAddSku;
    @BindView(R.id.tv_addsku_hint)
    TextView tvAddSkuHint;

    /**
     * In-memory spec list loaded in initData; its order must match the rows in llSkuContainer
     * because collectSkuInput pairs row i with element i.
     */
    private List<SpecsBean> skuList = null;
    private LayoutInflater inflater;
    private boolean canEdit = true;
    /**
     * When false, collectSkuInput rejects a blank spec name or a spec without children; when true
     * it only copies text, which is what the add and delete paths set before collecting.
     */
    boolean requireNames = true;

    /**
     * Launches the editor; initViews reads the canEdit extra, defaulting to true, and false hides
     * the Save action and makes the add-spec button do nothing.
     */
    public static void start(Context context, boolean canEdit) {
        Intent intent = new Intent(context, GoodsSkuEditActivity.class);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.title).setPadding(0, 0, 0, 0);
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        inflater = LayoutInflater.from(activity);

        // Only an editable screen gets the Save action in the title bar.
        if (canEdit) {
            rightTextView.setText("保存");
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(view -> onSaveClicked(view));
        }
    }

    private void onSaveClicked(View view) {
        requireNames = false;
        // The stored count is read before collecting so it can be compared with the edited count,
        // e.g. 2 stored specs and 3 on screen clears the stored SKU detail before the new list is
        // saved.
        int oSize = SpManager.getSpecsList().size();
        // A false result means validation already showed a toast, so the screen stays open and
        // nothing is stored.
        if (collectSkuInput()) {
            // With no specs left, listeners receive false and saveSkuList is not called on this
            // path.
            if (skuList.size() == 0) {
                EventBus.getDefault().post(new SkuEvent(false));
            } else {
                if (oSize != skuList.size()) {
                    SpManager.clearSkuDetail();
                }
                saveSkuList();
                EventBus.getDefault().post(new SkuEvent(true));
            }
            PromptManager.showSuccess("保存成功");
            finish();
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        // The stored list must be non-null, since its size is read straight away.
        skuList = SpManager.getSpecsList();
        updateAddButton(skuList.size());
        refreshSkuViews();
    }

    //保存规格数据
    private void saveSkuList() {
        // An empty list clears the stored specs instead of writing JSON.
        if (skuList.size() == 0) {
            SpManager.clearGoodsSku();
        } else {
            SpManager.setGoodsSku(GsonUtil.toJson(skuList, false));
        }
    }

    private void refreshSkuViews() {
        // Rebuilds every row from skuList, so text not yet copied into the beans would be lost;
        // the mutating callers run collectSkuInput first.
        llSkuContainer.removeAllViews();
        if (skuList.size() > 0) {
            for (int i = 0; i < skuList.size(); i++) {
                SpecsBean skuBean = skuList.get(i);
                View skuView = inflater.inflate(R.layout.item_goods_sku_add, llSkuContainer, false);
                TextView tvAddChildSku = skuView.findViewById(R.id.tv_add_child_sku);
                EditText etSkuName = skuView.findViewById(R.id.et_sku_name);
                etSkuName.setText(skuBean.title);

                TextView skuNameDel = skuView.findViewById(R.id.sku_name_del);
                // The spec's index is stored as an Integer tag and read back by the delete and
                // add-child handlers; it stays valid only until the next rebuild.
                skuNameDel.setTag(i);
                skuNameDel.setOnClickListener(v -> confirmDeleteSku(skuNameDel, v));

                tvAddChildSku.setTag(i);
                tvAddChildSku.setOnClickListener(v -> addChildSku(tvAddChildSku, v));

                //子规格加载
                LinearLayoutCompat llChildSkuContainer = skuView.findViewById(R.id.ll_child_sku_container);
                List<SpecsBean> childSkuList = skuBean.items;
                if (childSkuList != null && childSkuList.size() > 0) {
                    for (int j = 0; j < childSkuList.size(); j++) {
                        SpecsBean childSkuBean = childSkuList.get(j);
                        View childSkuView = inflater.inflate(R.layout.item_goods_sku_child, llChildSkuContainer, false);
                        TextView skuNameDel1 = (TextView) childSkuView.findViewById(R.id.sku_child_name_del);
                        EditText etSkuNameChild = (EditText) childSkuView.findViewById(R.id.et_sku_name_child);
                        etSkuNameChild.setText(childSkuBean.title);
                        // Child rows carry a "spec,child" string tag, e.g. "1,2" for the third
                        // child of the second spec, split apart in confirmDeleteChildSku.
                        skuNameDel1.setTag(i + "," + j);
                        skuNameDel1.setOnClickListener(v -> confirmDeleteChildSku(skuNameDel1, v));
                        llChildSkuContainer.addView(childSkuView);
                    }
                }

                llSkuContainer.addView(skuView);
            }
        }
    }

    //规格删除
    private void confirmDeleteSku(TextView skuNameDel, View v) {
        PromptManager.showConfirmDialog(activity, "提示", "您确认删除此规格吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                requireNames = true;
                // Input is copied into the beans without validation so edits in other rows survive
                // the rebuild.
                collectSkuInput();
                int skuCount = (int) skuNameDel.getTag();
                // Deleting a spec is stored at once, unlike adding one.
                skuList.remove(skuCount);
                saveSkuList();
                refreshSkuViews();
                updateAddButton(skuList.size());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //子规格添加
    private void addChildSku(TextView tvAddChildSku, View v) {
        requireNames = true;
        collectSkuInput();
        int parentSkuCount = (int) tvAddChildSku.getTag();
        List<SpecsBean> childSkuList = skuList.get(parentSkuCount).items;
        // Each spec holds at most 10 children; an eleventh add only shows a toast.
        if (childSkuList.size() == 10) {
            PromptManager.showToast("每个规格的子规格不能超过10个");
        } else {
            SpecsBean childSkuBean = new SpecsBean();
            // A new child gets an id made from a fixed prefix and CommentUtils.randomDigits(6);
            // its title stays unset until text is collected.
            childSkuBean.id = "new_spec_item_" + CommentUtils.randomDigits(6);
            childSkuList.add(childSkuBean);
            refreshSkuViews();
        }
    }

    //子规格删除确认
    private void confirmDeleteChildSku(TextView skuNameDel1, View view) {
        PromptManager.showConfirmDialog(activity, "提示", "您确认删除此规格吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                collectSkuInput();
                String pos = (String) skuNameDel1.getTag();
                // For tag "1,2", split[0] selects spec 1 and split[1] selects child 2 in that
                // spec's items.
                String[] split = pos.split(",");
                List<SpecsBean> childSkuList = skuList.get(MyStringUtils.parseInt(split[0])).items;
                childSkuList.remove(MyStringUtils.parseInt(split[1]));
                saveSkuList();
                refreshSkuViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //添加规格
    @OnClick(R.id.tv_add_sku)
    void addSkuName() {
        // A read-only screen ignores the add button.
        if (!canEdit) return;
        requireNames = true;
        collectSkuInput();
        skuList.add(new SpecsBean());
        refreshSkuViews();
        // Reaching three specs swaps the add button for the hint, which is the only cap on spec
        // count in this class.
        updateAddButton(skuList.size());
    }

    //规格内容校验
    private boolean collectSkuInput() {
        // Row i is paired with skuList element i, relying on refreshSkuViews having built rows in
        // list order.
        int count = llSkuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = llSkuContainer.getChildAt(i);
            EditText etSkuName = (EditText) childView.findViewById(R.id.et_sku_name);
            SpecsBean skuBean = skuList.get(i);

            String name = etSkuName.getText().toString();
            // A blank spec name fails only while requireNames is false, which is the Save path.
            if (!requireNames && TextUtils.isEmpty(name)) {
                PromptManager.showToast("请输入规格名称");
                return false;
            }
            skuBean.title = name;
            //子规格
            LinearLayoutCompat child_sku_container = (LinearLayoutCompat) childView.findViewById(R.id.ll_child_sku_container);
            int childCount = child_sku_container.getChildCount();
            List<SpecsBean> childSkuList = skuBean.items;
            // The child check counts beans, not rows, and like the name check applies only when
            // requireNames is false.
            if (childSkuList.size() < 1 && !requireNames) {
                PromptManager.showToast("每个规格至少有一个子规格");
                return false;
            }
            for (int j = 0; j < childCount; j++) {
                View childChildView = child_sku_container.getChildAt(j);
                EditText etSkuNameChild = (EditText) childChildView.findViewById(R.id.et_sku_name_child);
                String childName = etSkuNameChild.getText().toString();
                // A blank child field leaves that child's previous title unchanged rather than
                // clearing it.
                if (TextUtils.isEmpty(childName)) {
                    continue;
                }
                SpecsBean childSkuBean = childSkuList.get(j);
                childSkuBean.title = childName;
            }
        }
        return true;
    }

    public void updateAddButton(int size) {
        // Exactly three specs shows the hint and hides the add button; any other count, e.g. 2,
        // shows the add button.
        if (size == 3) {
            tvAddSkuHint.setVisibility(View.VISIBLE);
            tvAddSku.setVisibility(View.GONE);
        } else {
            tvAddSkuHint.setVisibility(View.GONE);
            tvAddSku.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skuadd;
    }

    @Override
    protected String getTitleText() {
        return "规格类型";
    }

    @Override
    protected void back() {
        requireNames = true;
        // Text is collected without validation, and the stored spec counts read before and after
        // collecting are compared; a difference clears the stored SKU detail before the base class
        // handles back.
        int oSize = SpManager.getSpecsList().size();
        collectSkuInput();
        if (oSize != SpManager.getSpecsList().size()) {
            SpManager.clearSkuDetail();
        }
        super.back();
    }
}
