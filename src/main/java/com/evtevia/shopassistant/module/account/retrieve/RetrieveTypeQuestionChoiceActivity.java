/*
 * Lists the security questions. It makes one row per string, marks the row equal to the previous
 * choice and shows a glyph on marked rows. Tapping a row returns that title under question_title
 * with result code 101 and closes the screen. The caller accepts only result code 101.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.account.RetrieveQuestionBean;
import com.evtevia.shopassistant.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RetrieveTypeQuestionChoiceActivity extends BaseActivity {

    @BindView(R.id.rv_questions)
    RecyclerView rvQuestions;

    private ArrayList<String> questions = new ArrayList<>();

    /**
     * Request code 101 starts the chooser, and the same number is set as the result code in
     * onItemClick.
     */
    public static void start(Activity activity, String checkedQuestion, ArrayList<String> questions) {
        Intent starter = new Intent(activity, RetrieveTypeQuestionChoiceActivity.class);
        starter.putExtra("checked_question", checkedQuestion);
        starter.putStringArrayListExtra("questions", questions);
        activity.startActivityForResult(starter, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_type_question_choice;
    }

    @Override
    protected void initViews() {
        // The previous choice is needed only while building rows, so it stays local.
        String checkedQuestion = null;
        if (getIntent() != null) {
            checkedQuestion = getIntent().getStringExtra("checked_question");
            questions = getIntent().getStringArrayListExtra("questions");
        }

        List<RetrieveQuestionBean.DataBean> datas = new ArrayList<>();

        // A missing question list leaves datas empty, and the screen shows no rows.
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                String question = questions.get(i);
                RetrieveQuestionBean.DataBean dataBean = new RetrieveQuestionBean.DataBean(question);
                // The match is exact and case-sensitive. An empty or null previous choice marks
                // nothing, and duplicate titles would all be marked.
                if (!MyStringUtils.isEmpty(checkedQuestion) && question.equals(checkedQuestion)) {
                    dataBean.setChecked(true);
                }
                datas.add(dataBean);
            }
        }

        BaseQuickAdapter adapter = new BaseQuickAdapter<RetrieveQuestionBean.DataBean, BaseViewHolder>(R.layout.item_retrieve_question, datas) {

            @Override
            protected void convert(BaseViewHolder helper, RetrieveQuestionBean.DataBean item) {
                // A checked row shows the character produced from an HTML entity in tv_check. An
                // unchecked row gets empty text, which also clears recycled rows.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_check, item.isChecked() ? Html.fromHtml("&#xe81d;") : "");
            }
        };

        rvQuestions.setAdapter(adapter);
        // The lambda captures datas so a tapped position indexes the same list the adapter was
        // built from.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(datas, adapter1, view, position));
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitleText() {
        return "选择安全提示问题";
    }

    /**
     * Tapping does not update any checked flag, because the screen returns the title and closes
     * straight away.
     */
    private void onItemClick(List<RetrieveQuestionBean.DataBean> datas, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("question_title", datas.get(position).getTitle());
        // Result code 101 is what RetrieveTypeQuestionActivity.onActivityResult checks before
        // reading question_title.
        setResult(101, intent);
        finish();
    }
}
