/*
 * Common server reply envelope; a non-zero error makes JsonConvert throw with the message.
 */
package com.easy.module.net;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public double all_order_price;
    public String buy_qrcode;
    public int error;
    public String goods_url;
    public String message;
}
