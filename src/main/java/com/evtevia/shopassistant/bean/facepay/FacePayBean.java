package com.evtevia.shopassistant.bean.facepay;

import com.easy.module.net.BaseResponse;

/**
 * 收钱码bean对象
 */
public class FacePayBean extends BaseResponse {

    /**
     * 收钱码实体
     */
    public FacePayCodeBean codes;
}
