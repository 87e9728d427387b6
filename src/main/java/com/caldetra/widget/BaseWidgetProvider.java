package com.caldetra.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.vm.log.Logger;
import com.vm.weather.WeatherHelper;
import com.vm.weather.model.Condition;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.resources.ResourceHelper;

/**
 * 小部件提供者的抽象基类
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    /**
     * 格式化降水量信息支持本地化显示
     * @param value 降水量数值
     * @param appState 应用程序状态，用于获取降水量格式化工具
     * @param context 应用上下文，用于获取本地化字符串
     * @return 格式化后的降水量字符串，包含本地化标签
     */
    protected static String formatPrecipitation(float value,
            AppState appState, Context context) {
        // The result is the localized label, then ": ", then the formatter's localized value.
        return context.getString(R.string.precipitation) + ": " +
                appState.getPrecipitationFormatter().getLocalizedDisplayValue(value);
    }
    /**
     * 格式化温度值方法
     * @param value 温度值
     * @param appState 应用程序状态，用于获取温度格式化工具
     * @return 格式化后的温度值字符串
     */
    protected static String formatTemperature(int value, AppState appState) {
        // Unlike the other formatters, this adds no label and uses getDisplayValue rather than
        // getLocalizedDisplayValue.
        return appState.getTemperatureFormatter().getDisplayValue(value);
    }
    /**
     * 格式化压力值为本地化字符串
     * @param value 压力值
     * @param appState 应用程序状态，用于获取压力格式化工具
     * @param context 应用上下文，用于获取本地化字符串
     * @return 格式化后的压力值字符串
     */
    protected static String formatPressure(int value,
            AppState appState, Context context) {
        // The result has the same shape as precipitation: the localized label, ": ", then the
        // localized pressure value.
        return context.getString(R.string.pressure) + ": " +
                appState.getPressureFormatter().getLocalizedDisplayValue(value);
    }
    /**
     * 格式化风的信息
     * @param condition 天气状况对象，包含风速和风向信息
     * @param appState 应用程序状态，用于获取风速格式化工具
     * @param context 上下文环境，用于获取本地化字符串
     * @return 格式化后的风速和风向信息字符串
     */
    protected static String formatWind(Condition condition,
            AppState appState, Context context) {
        // Builds "<speed> <from> <direction>". The direction text is the string resource named
        // "DirectionFrom_" plus the code WeatherHelper derives from the wind direction.
        return appState.getWindSpeedFormatter().getLocalizedDisplayValue(
                condition.getWindSpeed()) + " " +
                context.getString(R.string.from) + " " +
                ResourceHelper.getLocalizedString("DirectionFrom_" +
                        WeatherHelper.directionCode(condition.getWindDirection()), context);
    }
    /**
     * 格式化风速值
     * @param value 风速值
     * @param appState 应用程序状态，用于获取风速格式化工具
     * @return 格式化后的风速字符串
     */
    protected static String formatWindSpeed(int value,
            AppState appState) {
        return appState.getWindSpeedFormatter().getLocalizedDisplayValue(value);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged under the WidgetUpdateService tag with the subclass name, so broadcasts from
        // every provider appear together.
        Logger.info("WidgetUpdateService", getClass().getSimpleName() +
                " onReceive " + intent.getAction());
        // super dispatches standard widget actions, such as update, to onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);
    }
    /**
     * onUpdate方法用于处理小部件更新请求
     * @param context 应用程序上下文
     * @param appWidgetManager 小部件管理器实例
     * @param appWidgetIds 小部件ID数组
     * 当接收到小部件更新请求时，启动WidgetUpdateService来处理更新逻辑
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.info("WidgetUpdateService", getClass().getSimpleName() +
                " onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // WidgetUpdateService rebuilds the views, not this method; appWidgetIds are not passed
        // along in the intent.
        context.startService(new Intent(context, WidgetUpdateService.class));
    }
}
