package com.evtevia.shopassistant.bean.facepay;

import java.io.Serializable;

/**
 * 收钱码bean对象
 */
public class FacePayCode implements Serializable {

    /**
     * 收款码地址
     */
    public String qrcode;

    /**
     * 收款通道
     */
    public String channel;

    /**
     * 收款码id
     */
    public String id;



}
