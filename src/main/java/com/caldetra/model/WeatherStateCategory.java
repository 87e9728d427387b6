/*
 * Maps between the six weather categories and their exact constant names. A lookup by a name that
 * matches no constant gives null instead of throwing.
 */
package com.caldetra.model;

/**
 * 天气状态分类的枚举类
 * 天气分类包括太阳、雨、雪、雨夹雪、暴风雨和冰雹。
 */
public enum WeatherStateCategory {
    // 天气状态分类
    Sun, Rain, Snow, Sleet, Storm, Hail;
    /**
     * 将字符串值转换为天气状态分类
     * @param value 输入的值
     * @return 返回一个WeatherStateCategory类型的对象，如果无法转换则返回null
     */
    public static WeatherStateCategory fromStringValue(String value) {
        try {
            // Matching is exact and case-sensitive, so "Rain" gives Rain while "rain" or " Rain"
            // gives null.
            return Enum.valueOf(WeatherStateCategory.class, value);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
    /**
     * 获取当前枚举对象的字符串值
     * @return 返回当前枚举对象的字符串值
     */
    public final String toStringValue() {
        return name();
    }
}
