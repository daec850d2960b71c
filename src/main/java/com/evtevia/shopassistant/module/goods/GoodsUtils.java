/*
 * Expands product spec groups into every value combination as OptionsBean entries, and formats a
 * recent date range. buildOptions recurses one group at a time and appends to this instance's
 * options list, which getOptions returns. One GoodsUtils therefore gathers the combinations of one
 * product.
 */
package com.evtevia.shopassistant.module.goods;

import com.blankj.utilcode.util.TimeUtils;
import com.evtevia.shopassistant.bean.goods.OptionsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsUtils {

    List<OptionsBean> options = new ArrayList<>();

    public List<OptionsBean> getOptions(){

        return options;
    }


    /**
     * Each entry is "title=id", and prefixes build up as titles joined by "+" and ids joined by
     * ",". For example, [["Red=1","Blue=2"],["S=5"]] with empty prefixes gives "Red+S"/"1,5" and
     * "Blue+S"/"2,5". options is never cleared, so a repeated call appends more entries.
     */
    public void buildOptions(List<List<String>> priceBeans,String strCp,String strCpId){
        int groupNum = priceBeans.size();
        if(groupNum == 0){
            return;
        }
        if(1 == groupNum){
            for(int j = 0;j<priceBeans.get(0).size();j++){
                // Every entry needs text after "=", otherwise strSlit[1] is out of range.
                String[] strSlit = priceBeans.get(0).get(j).split("=");
                OptionsBean optionsBean = new OptionsBean();
                optionsBean.title = strCp+strSlit[0];
                optionsBean.mySpectId = strCpId+strSlit[1];
                options.add(optionsBean);

            }
        }else {
            List<String> specs = new ArrayList<>();
            specs.addAll(priceBeans.get(0));
            // Removing the first group from a copy leaves the caller's list and the sibling loop
            // iterations untouched.
            List<List<String>> cloneTagNamesIds = new ArrayList<>(priceBeans);
            cloneTagNamesIds.remove(0);
            for(int i=0;i<specs.size();i++){
                String[] specIds =specs.get(i).split("=");
                buildOptions(cloneTagNamesIds,strCp+specIds[0]+"+",strCpId+specIds[1]+",");
            }
        }
    }


    /**
     * 获取最近若干天的日期范围（yyyy-MM-dd）
     */
    public static String[] getDateRange(int dayCount){
        // The start date is dayCount - 1 whole days before now. For example, 7 gives today and the
        // date six days earlier, and 1 gives today twice; the result is {start, end}.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = TimeUtils.getNowString(fmt);
        String yesterday = TimeUtils.date2String(new Date(System.currentTimeMillis() - (dayCount - 1) * 86400000L), fmt);
        return new String[]{yesterday, now};
    }
}
