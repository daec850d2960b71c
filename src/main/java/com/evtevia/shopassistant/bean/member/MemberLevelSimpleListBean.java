/*
 * Carries a list of level entries, each a plain holder of level, name, description, discount and
 * id, all kept as strings.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class MemberLevelSimpleListBean extends BaseResponse {

    public List<MemberLevelSimpleBean> list;

    public static class MemberLevelSimpleBean {
        public String level;
        public String name;
        public String description;
        public String discount;
        public String id;
    }
}
