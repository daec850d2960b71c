package com.evtevia.shopassistant.module.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingInfoBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingInfoListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class OrderBookingDataActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<WriteoffBookingInfoListBean, BaseViewHolder> adapter;
    private String dataForm = "";
    /**
     * -1 means show every group; any other value keeps only the group at that index.
     */
    private int position = -1;
    
    public static void startWithPosition(Activity activity, String dataForm, int position)
    {
        Intent intent = new Intent(activity, com.evtevia.shopassistant.module.orders.OrderBookingDataActivity.class);
        intent.putExtra("dataForm", dataForm);
        intent.putExtra("position", position);
        // Both entry points use request code 1001; start behaves like startWithPosition with -1.
        activity.startActivityForResult(intent, 1001);
    }
    
    public static void start(Activity activity, String dataForm)
    {
        Intent intent = new Intent(activity, com.evtevia.shopassistant.module.orders.OrderBookingDataActivity.class);
        intent.putExtra("dataForm", dataForm);
        intent.putExtra("position", -1);
        activity.startActivityForResult(intent, 1001);
    }
    
    @Override
    protected void initViews()
    {
        dataForm = getIntent().getStringExtra("dataForm");
        position = getIntent().getIntExtra("position", -1);
        
        recyclerView = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        
        JsonParser parser = new JsonParser();
        // The outer text must parse as a JSON array; otherwise parsing throws before any view is
        // filled.
        JsonArray Jarray_data = parser.parse(dataForm).getAsJsonArray();
        List<WriteoffBookingInfoListBean> list = new ArrayList<>();
        for (int i = 0; i < Jarray_data.size(); i++)
        {
            // A position past the last index matches nothing, so the list stays empty.
            if (position == -1 || position == i)
            {
                List<WriteoffBookingInfoBean> dataList = new ArrayList<>();
                String json = Jarray_data.get(i).toString();
                // Each element is a JSON string, so its serialized form is quoted and escaped:
                // "[{\"title\":\"A\"}]" becomes [{"title":"A"}], which can then be parsed as an
                // array.
                json = json.substring(1, json.length() - 1).replaceAll("\\\\\"", "\"");//去掉外面的双引号并去掉引号前的反斜杠
                JsonArray Jarray_data2 = parser.parse(json).getAsJsonArray();
                
                for (int j = 0; j < Jarray_data2.size(); j++)
                {
                    WriteoffBookingInfoBean entity = new WriteoffBookingInfoBean();
                    // Every inner object needs title and value keys; if one is missing, get
                    // returns null and the call fails.
                    entity.title = decodeUnicode(Jarray_data2.get(j).getAsJsonObject().get("title").getAsString());
                    entity.value = decodeUnicode(Jarray_data2.get(j).getAsJsonObject().get("value").getAsString());
                    
                    dataList.add(entity);
                }
                WriteoffBookingInfoListBean listBean = new WriteoffBookingInfoListBean();
                listBean.list = dataList;
                
                list.add(listBean);
            }
        }
        adapter = new BaseQuickAdapter<WriteoffBookingInfoListBean, BaseViewHolder>(R.layout.item_booking_info_group, list)
        {
            @Override
            protected void convert(BaseViewHolder helper, WriteoffBookingInfoListBean item)
            {
                // Each group row gets its own inner RecyclerView with a fresh adapter over that
                // group's rows, so a recycled group view shows the new group's items.
                convertGroup(helper, item);
            }
            
            protected void convertGroup(BaseViewHolder helper, WriteoffBookingInfoListBean item)
            {
                RecyclerView rvChild = helper.getView(R.id.recycler_list_inner);
                rvChild.setAdapter(new BaseQuickAdapter<WriteoffBookingInfoBean, BaseViewHolder>(R.layout.item_booking_info, item.list)
                {
                    @Override
                    protected void convert(BaseViewHolder helper, WriteoffBookingInfoBean item)
                    {
                        convertChild(helper, item);
                    }
                    
                    protected void convertChild(BaseViewHolder helper, WriteoffBookingInfoBean item)
                    {
                        helper.setText(R.id.tv_title, item.title)
                                .setText(R.id.tv_value, item.value);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        
        // The list comes wholly from the intent, so pull-to-refresh in the shared list layout is
        // turned off.
        refreshLayout.setEnabled(false);
    }
    
    public String decodeUnicode(String theString)
    {
        // unicode转中文
        String[] split = theString.split("\\\\u");
        String back = split[0];
        try
        {
            for (int i = 1; i < split.length; i++)
            {
                String str = split[i];
                back += (char) Integer.parseInt(str.substring(0, 4), 16) + str.substring(4, str.length());
            }
        }
        catch (NumberFormatException e)
        {
            // If any piece's first four characters are not hex, the whole input is returned
            // unchanged rather than partly decoded.
            return theString;
        }
        return back;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_commonlist;
    }
    
    @Override
    protected void initData() throws NullPointerException
    {
        
    }
    
    @Override
    protected String getTitleText()
    {
        return "预约信息";
    }
}
