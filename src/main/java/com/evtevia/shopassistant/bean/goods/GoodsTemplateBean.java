/*
 * Response model for the goods edit form. It holds the goods item itself and every list the form
 * picks from: categories, dispatch methods, options, specs, parameter templates, virtual card
 * types and forms, plus the merchant and its audit record. Most list entry types implement
 * Parcelable by writing their String fields and reading them back in the same order in a protected
 * Parcel constructor, each paired with a static CREATOR. Selection flags such as isChecked and
 * isSelectAll are not written to the Parcel, so a rebuilt entry starts with them false.
 */
package com.evtevia.shopassistant.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 商品模版
 */
public class GoodsTemplateBean extends BaseResponse {

    public int check_goods;
    public int is_free_dispatch;
    public int is_invoice_support;
    public int is_support_virtual;
    public boolean has_form;
    /**
     * The goods item being edited; a GoodsParamsEditBean can be built from it to edit its
     * parameter block.
     */
    public GoodsBean goods;
    public List<CateListBean> cate_list;
    public List<DispatchListBean> dispatch_list;
    /**
     * Uses the shared OptionsBean, whose equality rests on title alone.
     */
    public List<OptionsBean> options;
    public List<GoodsParamsTemplateBean> params_template;
    /**
     * Each SpecsBean entry can hold further SpecsBean items.
     */
    public List<SpecsBean> specs;
    public List<VirtualListBean> virtual_list;
    public String default_dispatch_id;
    public List<FormListBean> form_list;
    public GoodsMerch merch;
    public MerchGoodsAudit merch_goods_audit;

    /**
     * Audit timestamps and refuse reason for this goods item, kept as Strings.
     */
    public static class MerchGoodsAudit {
        public String audit_time;
        public String refuse_reason;
        public String audit_success_time;
        public String audit_refuse_time;
    }


    /**
     * Category tree node with one level of ChildrenBean below it. expand travels through the
     * Parcel; isSelectAll does not.
     */
    public static class CateListBean implements Parcelable {

        public String id;
        public String parent_id;
        public String title;
        public String temp_id;
        public boolean expand;

        public boolean isSelectAll = false;

        public List<ChildrenBean> children;

        /**
         * This public no-argument constructor lets code build a node by hand, with every string
         * and list left null.
         */
        public CateListBean() {
        }

        /**
         * The order must mirror writeToParcel: four Strings, the expand byte, then the children
         * list. Any mismatch shifts every later read.
         */
        protected CateListBean(Parcel in) {
            id = in.readString();
            parent_id = in.readString();
            title = in.readString();
            temp_id = in.readString();
            // A boolean crosses the Parcel as a byte, 1 for true and 0 for false, and any nonzero
            // byte reads back as true.
            expand = in.readByte() != 0;
            // Needs ChildrenBean.CREATOR to rebuild each child; a list written as null comes back
            // null rather than empty.
            children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(parent_id);
            dest.writeString(title);
            dest.writeString(temp_id);
            dest.writeByte((byte) (expand ? 1 : 0));
            dest.writeTypedList(children);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CateListBean> CREATOR = new Creator<CateListBean>() {
            @Override
            public CateListBean createFromParcel(Parcel in) {
                return new CateListBean(in);
            }

            @Override
            public CateListBean[] newArray(int size) {
                return new CateListBean[size];
            }
        };

        /**
         * Leaf category entry; unlike CateListBean, it has no children or expand state.
         */
        public static class ChildrenBean implements Parcelable{

            public String id;
            public String parent_id;
            public String title;

            /**
             * Reads id, parent_id and title in the order writeToParcel writes them.
             */
            protected ChildrenBean(Parcel in) {
                id = in.readString();
                parent_id = in.readString();
                title = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(parent_id);
                dest.writeString(title);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel in) {
                    return new ChildrenBean(in);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };

            public ChildrenBean() {}
        }
    }

    /**
     * Dispatch method choice; isChecked is local selection state that starts false and is left out
     * of the Parcel.
     */
    public static class DispatchListBean implements Parcelable{

        public String id;
        public String name;
        public String is_default;
        public boolean isChecked = false;

        /**
         * Rebuilds only the three Strings, so a dispatch entry read from a Parcel has isChecked
         * false.
         */
        protected DispatchListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            is_default = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(is_default);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DispatchListBean> CREATOR = new Creator<DispatchListBean>() {
            @Override
            public DispatchListBean createFromParcel(Parcel in) {
                return new DispatchListBean(in);
            }

            @Override
            public DispatchListBean[] newArray(int size) {
                return new DispatchListBean[size];
            }
        };

        public DispatchListBean() {}


    }

    /**
     * Virtual card type entry with a stock string; its isChecked flag is not parceled.
     */
    public static class VirtualListBean implements Parcelable {

        public String id;
        public String name;
        public String cate_name;
        public String stock;
        public boolean isChecked;

        public VirtualListBean() {
        }

        /**
         * Reads four Strings in write order: id, name, cate_name, stock.
         */
        protected VirtualListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            cate_name = in.readString();
            stock = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(cate_name);
            dest.writeString(stock);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VirtualListBean> CREATOR = new Creator<VirtualListBean>() {
            @Override
            public VirtualListBean createFromParcel(Parcel in) {
                return new VirtualListBean(in);
            }

            @Override
            public VirtualListBean[] newArray(int size) {
                return new VirtualListBean[size];
            }
        };
    }

    /**
     * Form choice with id and name; as in the other list entries, isChecked stays out of the
     * Parcel.
     */
    public static class FormListBean implements Parcelable {

        public String id;
        public String name;
        public boolean isChecked;

        public FormListBean() {
        }

        /**
         * Reads id, then name, matching writeToParcel.
         */
        protected FormListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FormListBean> CREATOR = new Creator<FormListBean>() {
            @Override
            public FormListBean createFromParcel(Parcel in) {
                return new FormListBean(in);
            }

            @Override
            public FormListBean[] newArray(int size) {
                return new FormListBean[size];
            }
        };
    }


    /**
     * Parameter template summary; GoodsParamsTemplateListBean reuses this type for its paged list.
     */
    public static class GoodsParamsTemplateBean implements Parcelable {

        public String id;
        public String name;
        public String type;

        /**
         * The only constructor is this protected Parcel one, so new works only within the package
         * or a subclass.
         */
        protected GoodsParamsTemplateBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsParamsTemplateBean> CREATOR = new Creator<GoodsParamsTemplateBean>() {
            @Override
            public GoodsParamsTemplateBean createFromParcel(Parcel in) {
                return new GoodsParamsTemplateBean(in);
            }

            @Override
            public GoodsParamsTemplateBean[] newArray(int size) {
                return new GoodsParamsTemplateBean[size];
            }
        };


    }


    public static class MemberLevelBean {

        public String id;
        public String name;
    }


    /**
     * Merchant summary attached to the template, holding its id, name, shop_id and audit_time as
     * Strings.
     */
    public static class GoodsMerch {
        public String id;
        public String name;
        public String audit_time;
        public String shop_id;
    }


}
