/*
 * Response model for a page of goods, plus the lookup lists a goods screen picks from: categories,
 * dispatch options, groups, labels and type names. Categories form a tree through CateBean and its
 * nested ChildrenBean.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListBean extends BaseResponse {
    public MerchAuditGoods merch_audit_goods;

    public static class MerchAuditGoods {
        public int audit_goods;
        public int audit_refuse_goods;//审核打回商品
    }

    /**
     * cate and category_list share the CateBean type but are filled from separate JSON keys.
     */
    public List<CateBean> cate;
    public List<CateBean> category_list;
    public List<DispatchBean> dispatch;
    public List<GroupBean> group;
    public TypeBean type;
    public List<LabelBean> label;
    public List<GoodsBean> list;
    public int merch_audit_goods_count;
    public int count;
    public int page;
    public int pageSize;

    public static class LabelBean {
        public String id;
        public String name;
    }

    public static class DispatchBean {
        public String id;
        public String name;
    }

    public static class CateBean {

        public String id;
        public String parent_id;
        public String temp_id;
        public String title;

        public boolean expand;
        public List<ChildrenBean> children;

        public static class ChildrenBean {

            public String id;
            public String parent_id;

            public String title;
            public boolean expand;

            /**
             * This list holds its own type, so the tree can nest as deep as the server sends; a
             * missing key leaves it null.
             */
            public List<ChildrenBean> children;

        }
    }

    public static class GroupBean {

        public String id;
        public String name;

    }

    public static class TypeBean {
        /**
         * Gson maps the JSON keys "1", "2" and "3" onto these fields, because such keys cannot be
         * Java identifiers.
         */
        @SerializedName("1")
        public String _$1;
        @SerializedName("2")
        public String _$2;
        @SerializedName("3")
        public String _$3;
    }

}
