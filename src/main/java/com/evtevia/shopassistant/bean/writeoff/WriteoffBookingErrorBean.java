/*
 * Response carrying a status and a description, both strings.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffBookingErrorBean extends BaseResponse {

    public String status;
    public String description;
}
