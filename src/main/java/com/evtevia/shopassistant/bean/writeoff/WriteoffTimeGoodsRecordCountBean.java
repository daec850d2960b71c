/*
 * Response of four string counts: today, day_7, day_14 and day_30.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffTimeGoodsRecordCountBean extends BaseResponse {

    public String today;
    public String day_7;
    public String day_14;
    public String day_30;
}
