/*
 * Paged response of notice entries, with count, page and pageSize beside the list. Each entry can
 * be written into an Android Parcel and rebuilt from one, so it can pass between components.
 * writeToParcel and the Parcel constructor must handle the same eight strings in the same order,
 * or the fields shift when read back.
 */
package com.evtevia.shopassistant.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class NoticeListBean extends BaseResponse {

    public int count;
    public List<ListBean> list;
    public int page;
    public int pageSize;

    public static class ListBean implements Parcelable {
        public String id;
        public String title;
        public String content;
        public String create_time;
        public String thumb;
        public String author;
        public String description;
        public String content_text;

        public ListBean() {}

        /**
         * Reads the eight strings in the exact order writeToParcel writes them, so a new field
         * must go at the same position in both methods.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
            create_time = in.readString();
            thumb = in.readString();
            author = in.readString();
            description = in.readString();
            content_text = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR, and newArray returns an array filled with
         * nulls.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(title);
            parcel.writeString(content);
            parcel.writeString(create_time);
            parcel.writeString(thumb);
            parcel.writeString(author);
            parcel.writeString(description);
            parcel.writeString(content_text);
        }
    }
}
