/*
 * Response model with two FacePayCode entries, wxapp and wap, read alongside the BaseResponse
 * fields.
 */
package com.evtevia.shopassistant.bean.facepay;

import com.easy.module.net.BaseResponse;

/**
 * 收钱码bean对象
 */
public class FacePayCodeBean extends BaseResponse {

    /**
     * 微信收钱码实体
     */
    public FacePayCode wxapp;

    public FacePayCode wap;
}
