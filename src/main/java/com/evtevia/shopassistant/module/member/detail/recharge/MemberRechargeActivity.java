/*
 * Lets staff add to or deduct from a member's balance or points on one screen. start packs the
 * member and two flags into the Intent, and getTitleText reads them back into fields and derives
 * the unit label and title. initViews then fills the header, caps the remarks input and wires the
 * confirm button. On confirm, a deduction is checked against the current amount and the amount is
 * sent with a minus sign for deductions. On success the screen closes and posts the signed change
 * on EventBus.
 */
package com.evtevia.shopassistant.module.member.detail.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberBalanceScoreChangeEvent;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.PriceEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MemberRechargeActivity extends BaseActivity {

  @BindView(R.id.iv_member_avatar)
  CircleImageView ivMemberAvatar;
  @BindView(R.id.tv_member_name)
  TextView tvMemberName;
  @BindView(R.id.tv_member_balance)
  TextView tvMemberBalance;
  @BindView(R.id.et_balance)
  PriceEditText etBalance;
  @BindView(R.id.et_remarks)
  EditText etRemarks;
  @BindView(R.id.tv_remarks_limit)
  TextView tvRemarksLimit;
  @BindView(R.id.tv_confirm)
  EnableButton tvConfirm;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  /**
   * Read from the Intent in getTitleText; initViews dereferences it with no null check, so the
   * member_bean extra is required.
   */
  private MemberInfoBean.DataBean member;
  private boolean isRecharge;//是增加余额还是扣除余额
  private boolean isBalance;//是余额还是积分
  /**
   * Remarks text captured just before each edit, restored when an edit would push the text past
   * the cap.
   */
  private String lastRemarks;
  /**
   * Either the balance or the points word, set in getTitleText and reused in the over-limit error
   * message.
   */
  String unitLabel;

  /**
   * The extra keys written here must match the ones getTitleText reads back.
   */
  public static void start(Context activity, MemberInfoBean.DataBean member, boolean isRecharge, boolean isBalance) {
    Intent intent = new Intent(activity, MemberRechargeActivity.class);
    intent.putExtra("is_recharge", isRecharge);
    intent.putExtra("member_bean", member);
    intent.putExtra("is_balance", isBalance);
    activity.startActivity(intent);
  }

  @Override
  protected String getTitleText() {
    // These fields are filled only here and initViews reads them, so this has to run before
    // initViews.
    if (getIntent() != null) {
      isRecharge = getIntent().getBooleanExtra("is_recharge", false);
      isBalance = getIntent().getBooleanExtra("is_balance", false);
      member = getIntent().getParcelableExtra("member_bean");
    }
    unitLabel = isBalance? "余额" : "积分";
    return (isRecharge? "增加" : "扣除") + unitLabel;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_member_recharge;
  }

  @Override
  protected void initViews() {
    updateUnitViews(isBalance);
    applyTransparentTitle();

    tvConfirm.bindEditTexts(etBalance, etRemarks);
    tvConfirm.setText(isRecharge ? "确认增加" : "确认扣除");
    ImageLoader.getInstance().createOptions(member.avatar).with(activity).into(ivMemberAvatar);
    tvMemberName.setText(member.nickname);
    // The value shown here is the member bean's string, and the same string serves as the
    // deduction limit on confirm.
    tvMemberBalance.setText(isBalance ? member.balance : member.credit);
    // Remarks are capped at 40 characters; longer input is reverted to the previous text
    etRemarks.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastRemarks = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        if (content.length() > 40) {
          // The listener is detached while the old text is put back, because setText would
          // otherwise call this watcher again from inside itself. Example: pasting so the text
          // reaches 45 characters restores the previous text, moves the cursor to its end and
          // shows 40/40.
          etRemarks.removeTextChangedListener(this);
          etRemarks.setText(lastRemarks);
          etRemarks.setSelection(lastRemarks.length());
          tvRemarksLimit.setText(String.format("%s/40", "40"));
          etRemarks.addTextChangedListener(this);
        } else {
          // Under the cap the counter shows the real length, so 12 characters gives 12/40.
          tvRemarksLimit.setText(String.format("%s/40", String.valueOf(content.length())));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    tvConfirm.setOnClickListener(v->{
      // Deductions may not exceed the value currently held for the chosen unit, while additions
      // are not limited here. Example: with credit 30, a deduction of 35 shows the error and sends
      // nothing.
      String limit = isBalance ? member.balance : member.credit;
      String amount = etBalance.getText().toString();
      String remarks = etRemarks.getText().toString();
      if(!isRecharge && MyStringUtils.parseFloat(amount) > MyStringUtils.parseFloat(limit)){
        PromptManager.showError("扣除数量不能超过当前"+unitLabel);
        return;
      }

      PromptManager.showLoading(activity);
      // The sign goes into the amount string: a deduction of 12.5 is sent as -12.5, and an
      // addition of 12.5 is sent unchanged.
      MemberServiceApi.rechargeMember(member.id, (isRecharge ? "" : "-") + amount, remarks,isBalance)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleNetObserver<BaseResponse>() {
          @Override public void onSuccess(BaseResponse response) {
            PromptManager.dismissLoading();
            PromptManager.showSuccess(isRecharge? "增加成功" : "扣除成功");
            // finish only schedules the close, so the event below is still posted.
            finish();
            String changed = (isRecharge? "" : "-") + amount;
            // The signed change fills either the balance slot or the credit slot of the event and
            // the other stays null, so listeners can tell which value moved.
            EventBus.getDefault().post(new MemberBalanceScoreChangeEvent(isBalance?changed:null,isBalance?null:changed));
          }
        });
    });
  }

  /**
   * The parameter shadows the field of the same name, while the hint reads the isRecharge field
   * directly. For points, tv_mark is removed from the layout but tv_etmark is only made invisible,
   * so it keeps its space beside the input.
   */
  private void updateUnitViews(boolean isBalance) {
    String unit;
    if(isBalance){
      unit = "余额";
      findViewById(R.id.tv_mark).setVisibility(View.VISIBLE);
      findViewById(R.id.tv_etmark).setVisibility(View.VISIBLE);
    } else {
      unit = "积分";
      findViewById(R.id.tv_mark).setVisibility(View.GONE);
      findViewById(R.id.tv_etmark).setVisibility(View.INVISIBLE);
    }
    tvTitle.setText("当前" + unit);
    // The hint is built as a spanned string so it carries its own font size of 14.
    SpanUtils su = new SpanUtils();
    su.append((isRecharge ? "请输入增加"+unit+"数" : "请输入扣除"+unit+"数")).setFontSize(14,true);
    etBalance.setHint(su.create());
  }

  @Override
  protected void initData() throws NullPointerException {
  }

}
