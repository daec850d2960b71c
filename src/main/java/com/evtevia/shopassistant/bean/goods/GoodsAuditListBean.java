/*
 * Response model for one page of goods under audit. It carries the goods rows in list, the
 * merchants in merch_list and the group options in group, plus the count and paging numbers.
 * ListBean keeps every server value as a String and adds a local isEdit flag that only its own
 * accessors touch.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class GoodsAuditListBean extends BaseResponse {
    /**
     * Reuses the group entry type declared in GoodsListBean, so both responses share one id and
     * name shape.
     */
    public List<GoodsListBean.GroupBean> group;
    public List<ListBean> list;
    public List<MerchBean> merch_list;
    public int count;
    public int page;
    public int pageCount;
    public int pageSize;

    /**
     * 商品基本信息对象
     */
    public static class ListBean {
        public String audit_refuse_time;
        public String audit_status;
        public String audit_success_time;
        public String audit_time;
        public String max_price;
        public String min_price;
        public String has_option;
        public String contact_name;
        public String contact_tel;
        public String display_order;
        public String id;
        public String is_delivery_pay;
        public String is_store_delivery_pay;
        public String merch_id;
        public String name;
        public String price;
        public String refuse_reason;
        public String sales_count;
        public String sale_time;
        public String shop_id;
        public String status;
        public String stock_warning;
        public String stock;
        public String thumb;
        public String title;
        public String type;

        //是否批量编辑状态
        private boolean isEdit;

        /**
         * Each row holds its own flag, which starts false; nothing in this class changes it except
         * setEdit.
         */
        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }
    }

    /**
     * 商户信息对象
     */
    public static class MerchBean {
        public String desc;
        public String logo;
        public String name;
        public String shop_id;
    }
}
