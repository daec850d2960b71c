/*
 * Response model for a page of goods groups. Each ListBean row is Parcelable, so a group can pass
 * through an Android Parcel: its five String fields are written and then read back in the same
 * order.
 */
package com.evtevia.shopassistant.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 商品分组列表
 */
public class GoodsGroupListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean implements Parcelable {


        public String id;
        public String name;
        public String goods_count;
        public String desc;
        public String create_time;

        /**
         * Reads the fields in exactly the order writeToParcel writes them (id, name, goods_count,
         * desc, create_time). Adding a field means changing both methods at the same position, or
         * every later value shifts.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            goods_count = in.readString();
            desc = in.readString();
            create_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(goods_count);
            dest.writeString(desc);
            dest.writeString(create_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild ListBean instances and arrays
         * from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };




    }

}
