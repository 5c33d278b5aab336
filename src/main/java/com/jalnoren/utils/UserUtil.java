/*
 * Computes the child's age in full years from the stored birthday; the age getters for
 * notifications and self ads all return the same value.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 宝宝年龄：由家长中心保存的生日（PCData_Birthday，yyyyMMdd）算出的周岁，没有生日时为 ""
 */
public class UserUtil {

    private static final String BIRTHDAY = "PCData_Birthday";

    public static String getUserAge() {
        // Dashes are stripped, so "2019-03-05" becomes "20190305" before parsing.
        return handlerAge(PC_KeyChainUtils.INSTANCE.getValues(BIRTHDAY, "").replace("-", ""));
    }

    public static String getAge4Notificaiton() {
        return getUserAge();
    }

    public static String getAge4SelfAd() {
        return getUserAge();
    }

    /**
     * 生日（yyyyMMdd）到今天的周岁；格式不对或生日在今天之后时返回 ""
     */
    public static String handlerAge(String birthday) {
        if (TextUtils.isEmpty(birthday) || birthday.length() != 8) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as "20190231" instead of rolling them
        // into March.
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(birthday));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return "";
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // MONTH is zero-based on both sides: born 20150610, today March 1 2024 gives 2024 - 2015 =
        // 9, then 201 < 510 so age 8; on the birthday itself no year is taken off.
        int nowDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        if (nowDay < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }
}
