/*
 * Response of four string counts named today, seven, fourteen and thirty.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffRecordCountBean extends BaseResponse {

    public String today;
    public String seven;
    public String fourteen;
    public String thirty;
}
