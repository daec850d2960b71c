/*
 * Response with three string settings: express, selffetch and store.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class StoreDispatchModeBean extends BaseResponse {

    public String express;
    public String selffetch;
    public String store;

}
