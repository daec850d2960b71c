/*
 * Wraps one member profile whose data object, with a nested commission record and a tag list, can
 * be flattened into an Android Parcel and rebuilt from it. Each Parcelable type writes its fields
 * in writeToParcel and reads them back in a protected Parcel constructor, reached through its
 * static CREATOR. The writer and reader must name the same fields in the same order with matching
 * Parcel methods, because a Parcel stores values by position only. DataBean nests the other two
 * types: commission travels as one Parcelable and tags as a list of Parcelables.
 */
package com.evtevia.shopassistant.bean.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoBean extends BaseResponse {

    public DataBean data;

    /**
     * Profile data for one member. Every field is a string except coupon_count, inviter_id,
     * invitee_num and the two nested types.
     */
    public static class DataBean implements Parcelable {

        public String id;
        public String come_from;
        public String nickname;
        public String realname;
        public String mobile;
        public String mobile_verified;

        /**
         * Only the exact string "1" counts as verified, and "0", null or any other text gives
         * false. Putting the constant first keeps a null mobile_verified from throwing.
         */
        public boolean isVerifyed() {
            return        "1".equals(mobile_verified);
        }


        public String openid;
        public String level_id;
        public String avatar;
        public String birthday;
        public String create_time;
        public String is_black;
        public String balance;
        public String credit;
        public String followed;
        public String remark;
        public String default_address;
        public String level_name;
        /**
         * Written and read as one nested Parcelable, so its own writeToParcel and CREATOR run
         * inside DataBean's.
         */
        public CommissionBean commission;
        public int coupon_count;
        public String come_from_text;
        public String inviter;
        public int inviter_id;
        public int invitee_num;
        /**
         * Parcelled with writeList, which stores each TagsBean with its class name so it can be
         * rebuilt on read.
         */
        public List<TagsBean> tags;

        public static class CommissionBean implements Parcelable {

            /**
             * Declaring the Parcel constructor below removes Java's implicit no-argument
             * constructor, so this one is spelled out to keep plain construction possible.
             */
            public CommissionBean() {
            }


            public String not_auto_update;
            public String agent_id;
            public String become_time;
            public String commission_child;
            public String commission_pay;
            public String level_id;
            public String shop_id;
            public String apply_time;
            public String commission_total;
            public String first_pass;
            public String status;
            public String child_time;
            public String commission_order;
            public String is_black;
            public String member_id;
            public String level_name;
            public String open_level;
            public String wait_recorded;
            public String level1_num;
            public String level1_agent_num;
            public String level2_num;
            public String level2_agent_num;
            public String level3_num;
            public String level3_agent_num;
            public String agent_nickname;

            /**
             * Zero means the written contents hold no file descriptors; only strings are written
             * here.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.not_auto_update);
                dest.writeString(this.agent_id);
                dest.writeString(this.become_time);
                dest.writeString(this.commission_child);
                dest.writeString(this.commission_pay);
                dest.writeString(this.level_id);
                dest.writeString(this.shop_id);
                dest.writeString(this.apply_time);
                dest.writeString(this.commission_total);
                dest.writeString(this.first_pass);
                dest.writeString(this.status);
                dest.writeString(this.child_time);
                dest.writeString(this.commission_order);
                dest.writeString(this.is_black);
                dest.writeString(this.member_id);
                dest.writeString(this.level_name);
                dest.writeString(this.open_level);
                dest.writeString(this.wait_recorded);
                dest.writeString(this.level1_num);
                dest.writeString(this.level1_agent_num);
                dest.writeString(this.level2_num);
                dest.writeString(this.level2_agent_num);
                dest.writeString(this.level3_num);
                dest.writeString(this.level3_agent_num);
                dest.writeString(this.agent_nickname);
            }

            /**
             * Mirrors writeToParcel line for line, so any field added there must be read here at
             * the same position.
             */
            protected CommissionBean(Parcel in) {
                this.not_auto_update = in.readString();
                this.agent_id = in.readString();
                this.become_time = in.readString();
                this.commission_child = in.readString();
                this.commission_pay = in.readString();
                this.level_id = in.readString();
                this.shop_id = in.readString();
                this.apply_time = in.readString();
                this.commission_total = in.readString();
                this.first_pass = in.readString();
                this.status = in.readString();
                this.child_time = in.readString();
                this.commission_order = in.readString();
                this.is_black = in.readString();
                this.member_id = in.readString();
                this.level_name = in.readString();
                this.open_level = in.readString();
                this.wait_recorded = in.readString();
                this.level1_num = in.readString();
                this.level1_agent_num = in.readString();
                this.level2_num = in.readString();
                this.level2_agent_num = in.readString();
                this.level3_num = in.readString();
                this.level3_agent_num = in.readString();
                this.agent_nickname = in.readString();
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild parcelled
             * instances, as DataBean's readParcelable does for commission. newArray returns an
             * array of the given size holding only nulls.
             */
            public static final Parcelable.Creator<CommissionBean> CREATOR = new Parcelable.Creator<CommissionBean>() {
                @Override
                public CommissionBean createFromParcel(Parcel source) {
                    return new CommissionBean(source);
                }

                @Override
                public CommissionBean[] newArray(int size) {
                    return new CommissionBean[size];
                }
            };
        }

        /**
         * An id and name pair, parcelled in the same write-then-read pattern as CommissionBean.
         */
        public static class TagsBean implements Parcelable {

            public TagsBean() {
            }

            public String id;
            public String name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id and then name; the constructor below reads them in the same order.
                dest.writeString(this.id);
                dest.writeString(this.name);
            }

            protected TagsBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
            }

            public static final Parcelable.Creator<TagsBean> CREATOR = new Parcelable.Creator<TagsBean>() {
                @Override
                public TagsBean createFromParcel(Parcel source) {
                    return new TagsBean(source);
                }

                @Override
                public TagsBean[] newArray(int size) {
                    return new TagsBean[size];
                }
            };
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.come_from);
            dest.writeString(this.nickname);
            dest.writeString(this.realname);
            dest.writeString(this.mobile);
            dest.writeString(this.mobile_verified);
            dest.writeString(this.openid);
            dest.writeString(this.level_id);
            dest.writeString(this.avatar);
            dest.writeString(this.birthday);
            dest.writeString(this.create_time);
            dest.writeString(this.is_black);
            dest.writeString(this.balance);
            dest.writeString(this.credit);
            dest.writeString(this.followed);
            dest.writeString(this.remark);
            dest.writeString(this.default_address);
            dest.writeString(this.level_name);
            dest.writeInt(this.coupon_count);
            // Writes the class name and then the bean's own fields, or only a null marker when
            // commission is null, which reads back as null.
            dest.writeParcelable(this.commission, flags);
            dest.writeString(this.come_from_text);
            dest.writeString(this.inviter);
            dest.writeInt(this.inviter_id);
            dest.writeInt(this.invitee_num);
            dest.writeList(this.tags);
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.come_from = in.readString();
            this.nickname = in.readString();
            this.realname = in.readString();
            this.mobile = in.readString();
            this.mobile_verified = in.readString();
            this.openid = in.readString();
            this.level_id = in.readString();
            this.avatar = in.readString();
            this.birthday = in.readString();
            this.create_time = in.readString();
            this.is_black = in.readString();
            this.balance = in.readString();
            this.credit = in.readString();
            this.followed = in.readString();
            this.remark = in.readString();
            this.default_address = in.readString();
            this.level_name = in.readString();
            this.coupon_count = in.readInt();
            // The class loader lets the Parcel resolve the class name written with commission and
            // find CommissionBean's CREATOR.
            this.commission = in.readParcelable(CommissionBean.class.getClassLoader());
            this.come_from_text = in.readString();
            this.inviter = in.readString();
            this.inviter_id = in.readInt();
            this.invitee_num = in.readInt();
            // readList fills an existing list, so the list is created first. This means tags is
            // never null after unparceling; it is empty when the written list was null or empty.
            this.tags = new ArrayList<TagsBean>();
            // TagsBean's class loader is needed to instantiate each element from the class name
            // that writeList stored.
            in.readList(this.tags, TagsBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
