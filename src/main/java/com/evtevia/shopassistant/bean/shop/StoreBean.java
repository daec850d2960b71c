/*
 * One store record. Every field is a string except dispatch_mode, which is a nested
 * StoreDispatchModeBean, so flags such as is_main and is_store arrive as text rather than
 * booleans.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class StoreBean extends BaseResponse {

    public String address;
    public String address_text;//--格式化地区
    public String area;
    public String business_status;
    public String business_type;
    public String city;
    public String contact_phone;
    public StoreDispatchModeBean dispatch_mode;
    public String first_image;
    public String id;
    public String is_main;
    public String is_store;
    public String name;
    public String opening_text;//--营业时间
    public String province;
    public String store_name;

}
