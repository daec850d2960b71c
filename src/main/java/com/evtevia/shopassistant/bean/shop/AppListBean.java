/*
 * Response holding a map from string keys to boolean flags under list.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

import java.util.Map;

public class AppListBean extends BaseResponse {

    public Map<String, Boolean> list;

}
