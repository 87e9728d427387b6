package com.caldetra.model;

import com.vm.log.Logger;

/**
 * 时间单位枚举
 * 定义时间单位的枚举类，包括天和小时
 */
public enum TimeUnit {
    // 天
    Day,
    // 小时
    Hour;
    /**
     * 将字符串值转换为TimeUnit枚举
     * 此方法尝试将给定的字符串转换为TimeUnit枚举如果字符串不匹配任何枚举值，则使用默认的TimeUnit
     *
     * @param value 要转换的字符串
     * @param defaultValue 如果字符串无法转换为TimeUnit，则使用的默认TimeUnit
     * @return 返回转换后的TimeUnit如果字符串无法转换，则返回默认的TimeUnit
     */
    public static TimeUnit fromStringValue(String value, TimeUnit defaultValue) {
        try {
            // Matching is exact and case-sensitive, so "day" falls back to defaultValue; a null
            // value throws NullPointerException, which this catch does not handle.
            return Enum.valueOf(TimeUnit.class, value);
        } catch (IllegalArgumentException ex) {
            Logger.error(TimeUnit.class.getSimpleName(), "invalid value: " + value, ex);
            return defaultValue;
        }
    }
    /**
     * 获取字符串值
     * 此方法返回当前TimeUnit枚举的名称
     *
     * @return 返回当前TimeUnit枚举的名称
     */
    public final String toStringValue() {
        // Returns the exact constant spelling, so the result always converts back through
        // fromStringValue.
        return name();
    }
}
