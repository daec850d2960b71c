/*
 * Carries one raw, untyped Map under data, so callers must cast its keys and values themselves.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

import java.util.Map;

public class GoodChartBean extends BaseResponse {

    public Map data;
}
