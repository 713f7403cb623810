/*
 * Checks phone numbers, digit strings, account names and passwords with regular expressions, and
 * copies an object's fields into a map by reflection. Each check first rejects null or empty input
 * through isEmpty.
 */
package com.velvonex.plugin.jhlogin.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串校验及对象转 Map
 */
public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The second digit must be 3 to 9: 13812345678 passes and 12812345678 fails.
        return !isEmpty(mobiles) && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 全部为数字（至少一位）
     */
    public static boolean isNumber(String str) {
        return !isEmpty(str) && Pattern.matches("^[0-9]+$", str);
    }

    /**
     * 帐号：字母开头，字母、数字或下划线，6-20 位
     */
    public static boolean isAccordWith(String account) {
        // One letter plus 5 to 19 more characters gives the 6 to 20 total; a leading digit or
        // underscore fails.
        return !isEmpty(account) && Pattern.matches("^[a-zA-Z][a-zA-Z0-9_]{5,19}$", account);
    }

    /**
     * 密码：字母或数字，6-20 位
     */
    public static boolean isTallyWith(String password) {
        return !isEmpty(password) && Pattern.matches("^[a-zA-Z0-9]{6,20}$", password);
    }

    /**
     * 对象自身声明的字段转为 Map（字段名为 key）
     */
    public static Map<String, Object> object2Map(Object obj) {
        return objToHash(obj);
    }

    /**
     * Only fields declared on the object's own class are read, static ones included and superclass
     * ones not; a null object gives an empty map, and the map has no order.
     */
    public static HashMap<String, Object> objToHash(Object obj) {
        HashMap<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        Field[] fields = obj.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // left out.
                if (field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
