/*
 * Shows one block of delivery content text passed in by the caller, under a fixed title. start
 * packs the text into the intent under "content", and initViews reads it back and puts it into the
 * bound text view.
 */
package com.evtevia.shopassistant.module.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;

public class OrderAutoDeliveryContentActivity extends BaseActivity
{
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String content = "";
    
    public static void start(Activity activity, String content)
    {
        Intent intent = new Intent(activity, OrderAutoDeliveryContentActivity.class);
        intent.putExtra("content", content);
        // Launched for a result with request code 1001, so the caller's onActivityResult sees this
        // code when the page closes.
        activity.startActivityForResult(intent, 1001);
    }
    
    @Override
    protected void initViews()
    {
        content = getIntent().getStringExtra("content");
        tvContent.setText(content);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order_auto_delivery_content;
    }
    
    @Override
    protected void initData() throws NullPointerException
    {
        
    }
    
    @Override
    protected String getTitleText()
    {
        return "发货内容";
    }
}
