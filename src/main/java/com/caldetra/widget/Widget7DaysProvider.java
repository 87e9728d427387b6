/*
 * Builds the remote views for a widget that shows the location name and up to seven daily forecast
 * cells, each with a date, an icon and a temperature. Unlike the three-day and current-weather
 * widgets, it reads no current conditions. A date cursor starts at the current day for the
 * location and advances once per loop step, whether or not that day had a forecast.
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
import com.vm.weather.model.ForecastDay;
import com.vm.weather.model.WeatherData;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.resources.ResourceHelper;

import java.util.Locale;

/**
 * Widget7DaysProvider是一个继承自BaseWidgetProvider的小部件提供者类。
 * 负责构建和更新展示七天天气预报的小部件视图。
 */
public class Widget7DaysProvider extends BaseWidgetProvider {
    /**
     * 构建小部件视图
     * @param data 天气数据，包含当前位置和七天天气预测
     * @param appState 应用状态，用于格式化温度
     * @param context 上下文Context，用于获取包名和资源
     * @return 构建好的RemoteViews对象，用于更新小部件视图
     */
    public static RemoteViews buildViews(WeatherData data, AppState appState, Context context) {
        // 创建RemoteViews对象加载小部件的布局
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_7days);
        // 获取当前位置和预测日期
        Location location = data.getLocation();
        // The first lookup uses this starting day, so the first cell is today's forecast when one
        // exists.
        DayCursor date = DayCursorFactory.create(location, Clock.now());
        // The default locale decides the day and month names in each cell.
        Locale locale = Locale.getDefault();

        // 填充当前位置的信息
        views.setTextViewText(R.id.locationTextView, location.getName());

        // 填写每日的预报
        views.removeAllViews(R.id.daysForecastLayout);
        // At most seven cells. A day with no forecast adds no cell, and the cursor moves on to
        // the next day.
        for (int day = 0; day < 7; day++) {
            // 获取预报信息
            ForecastDay info = data.getForecastFor(date);
            // 如果有预报信息则添加一个预报单元
            if (info != null) {
                // 创建RemoteViews对象加载单个预报单元的布局
                RemoteViews dayView = new RemoteViews(context.getPackageName(),
                        R.layout.widget_7days_forecast_cell);
                // 获取当天天气条件
                Condition dayState = info.getCondition();
                // 设置日期、图标和温度显示
                dayView.setTextViewText(R.id.dayDateTextView, date.format("d MMM", locale));
                // The daytime icon variant is always requested for these cells.
                dayView.setImageViewResource(R.id.dayStateImageView,
                        ResourceHelper.getIconResource(WeatherHelper.iconName(dayState, true), context));
                // The temperature passes through the app's temperature formatter, so the units
                // follow the AppState settings.
                dayView.setTextViewText(R.id.dayTemperatureTextView,
                        formatTemperature(dayState.getTemperature(), appState));
                // 添加预报单元到主视图
                views.addView(R.id.daysForecastLayout, dayView);
            }
            // 移动到下一天
            date.advance(1);
        }

        // 返回构建好的RemoteViews对象
        return views;
    }
}
