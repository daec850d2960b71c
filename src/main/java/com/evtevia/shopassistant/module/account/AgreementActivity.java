/*
 * Shows the user agreement or the privacy policy, picked by the "type" extra that start puts in
 * the Intent. initViews reads the extra, shows a loading prompt and fetches both texts with one
 * getAgreement call. On success it hides the prompt and fills the title and content views.
 */
package com.evtevia.shopassistant.module.account;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.account.AgreementBean;
import com.evtevia.shopassistant.utils.PromptManager;

public class AgreementActivity extends BaseActivity {

    /**
     * Looked up in initViews by R.id.comm_title rather than injected, so it is null until
     * initViews runs.
     */
    TextView titleView2;
    private String agreementType;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews() {
        agreementType = getIntent().getStringExtra("type");
        titleView2 = findViewById(R.id.comm_title);
        PromptManager.showLoading(activity);
        AccountServiceApi.getAgreement().subscribe(new SimpleNetObserver<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean) {
                PromptManager.dismissLoading();
                // A response with no agreement object leaves both views unchanged, even though the
                // loading prompt has already been dismissed.
                if (agreementBean.agreement != null) {
                    // Only the exact string "user" selects the user texts; any other value,
                    // including a missing extra (null), falls through to the privacy texts.
                    if ("user".equals(agreementType)) {
                        tvContent.setText(agreementBean.agreement.user_content);
                        titleView2.setText(agreementBean.agreement.user_title);
                    } else {
                        tvContent.setText(agreementBean.agreement.privacy_content);
                        titleView2.setText(agreementBean.agreement.privacy_title);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
