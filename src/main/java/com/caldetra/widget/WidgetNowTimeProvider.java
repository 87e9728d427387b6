/*
 * Builds the remote views for a widget that shows current weather: an icon, the location, today's
 * date, the temperature with wind, and the pressure with precipitation. The icon is chosen with a
 * daylight check for the location at the cursor's date. The texts come from the base provider's
 * formatters.
 */
package com.caldetra.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.vm.location.DayCursorFactory;
import com.vm.location.Location;
import com.vm.time.Clock;
import com.vm.time.DayCursor;
import com.vm.weather.WeatherHelper;
import com.vm.weather.model.Condition;
import com.vm.weather.model.WeatherData;
import com.vm.astro.Daylight;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.resources.ResourceHelper;

import java.util.Locale;

/**
 * 当前天气小部件提供者。
 */
public class WidgetNowTimeProvider extends BaseWidgetProvider {
    /**
     * 构建小部件视图
     *
     * @param data     天气数据，包括当前状况和地点信息
     * @param appState 应用状态，用于获取温度和风速的格式化工具
     * @param context  上下文环境，用于获取资源和包名
     * @return 返回构建好的RemoteViews对象，用于更新小部件
     */
    public static RemoteViews buildViews(WeatherData data, AppState appState, Context context) {
        // 获取当前天气状况
        Condition current = data.getCurrentCondition();
        // 创建RemoteViews对象，加载小部件布局
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_now_time);

        // 设置小部件的数据
        Location location = data.getLocation();
        // The cursor serves two uses: the daytime test that picks the day or night icon, which
        // gets the "w" prefix as in the detailed widget's header, and the date text.
        DayCursor date = DayCursorFactory.create(location, Clock.now());
        // 设置天气图标
        views.setImageViewResource(R.id.stateImageView, ResourceHelper.getIconResource("w"
                + WeatherHelper.iconName(current, Daylight.isDaytime(location, date)), context));
        // 设置地点和日期
        views.setTextViewText(R.id.locationTextView, location.getName());
        // Uses the default locale with a year, like the detailed widget's header.
        views.setTextViewText(R.id.dateTextView, date.format("EEE, d MMM yyyy", Locale.getDefault()));
        // 设置气温和风速
        views.setTextViewText(R.id.state1TextView, formatTemperature(current.getTemperature(),
                appState) + "/ Wind: " + formatWind(current, appState, context));
        // 设置气压和降水量
        views.setTextViewText(R.id.state2TextView, formatPressure(current.getPressure(), appState, context)
                + "/ " + formatPrecipitation(current.getPrecipitation(), appState, context));
        // 返回构建好的小部件RemoteViews对象
        return views;
    }
}
