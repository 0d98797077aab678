/*
 * Adds two decimal strings exactly with BigDecimal. An empty input counts as 0.0, and "0.0" is
 * returned when either input fails to parse.
 */
package com.dz.module.common.helper;

import com.dz.module.base.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 小数点计算辅助类。
 */

public class DecimalHelper {

    public static String addDecimal(String one,String two){
        if(StringUtil.isEmpty(one)){
            one="0.0";
        }
        if(StringUtil.isEmpty(two)){
            two="0.0";
        }
        try{
            BigDecimal first=new BigDecimal(one);
            BigDecimal second=new BigDecimal(two);
            // The sum keeps the larger scale: "1" plus an empty string becomes 1 + 0.0, which
            // gives "1.0".
            return first.add(second).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.0";
    }
}
