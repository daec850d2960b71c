/*
 * Shows a text box for editing an order's remarks and sends the result back through the default
 * EventBus. start passes the current remarks under the "remarks" extra, and initViews copies them
 * into the box, sets the confirm button's starting state and opens the keyboard after 500 ms. On
 * confirm, the text is posted as an OrderRemarksEvent and the screen closes.
 */
package com.evtevia.shopassistant.module.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.event.OrderRemarksEvent;
import com.evtevia.shopassistant.weight.EnableButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class OrderWriteRemarksActivity extends BaseActivity {

  @BindView(R.id.et_remarks)
  EditText etRemarks;
  @BindView(R.id.tv_confirm)
  EnableButton tvConfirm;

  /**
   * 启动页面
   */
  public static void start(Context context, String remarks) {
    // "remarks" is the same key initViews reads back.
    Intent starter = new Intent(context, OrderWriteRemarksActivity.class);
    starter.putExtra("remarks", remarks);
    context.startActivity(starter);
  }

  @Override
  protected String getTitleText() {
    return "备注";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_writeremarks;
  }

  @SuppressLint("CheckResult")
  @Override
  protected void initViews() {
    // Starts empty, so a launch without an intent leaves the box blank.
    String remarks = "";
    if (getIntent() != null) {
      remarks = getIntent().getStringExtra("remarks");
    }
    // Confirm starts disabled when the passed remarks are empty, for example for an order with no
    // remarks yet.
    tvConfirm.setEnabled(!StringUtils.isEmpty(remarks));
    etRemarks.setText(remarks);
    // Puts the cursor after the last character of the filled-in text.
    etRemarks.setSelection(remarks.length());

    tvConfirm.bindEditTexts(etRemarks);

    // Show the keyboard after a short delay, on the main thread
    Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> {
      showKeyboard(aLong);
    });
  }

  @Override
  protected void initData() throws NullPointerException {

  }

  /**
   * 显示输入法键盘
   */
  private void showKeyboard(Long aLong) throws Exception {
    KeyboardUtils.showSoftInput(etRemarks);
  }

  @OnClick(R.id.tv_confirm)
  void handleConfirm(View view) {
    // Read at tap time, so any edits made in the box are what gets sent.
    String reamrks = etRemarks.getText().toString();
    OrderRemarksEvent orderRemarksEvent = new OrderRemarksEvent(reamrks);
    // Posted before finish, and delivered to any subscribers registered on the default bus.
    EventBus.getDefault().post(orderRemarksEvent);
    finish();
  }
}
