/*
 * Builds a detailed widget for one location and one of four days, with index 0 as today and 3 as
 * the last. Each view shows an icon, a temperature, a compass bitmap for wind direction and speed,
 * and one cell per time of day that has a forecast, with separators between the cells. The arrow
 * buttons send broadcasts back to this provider. onReceive either asks AppState to change the
 * location, or moves the static dateIndex within 0..3 and broadcasts a data-change intent. Because
 * dateIndex is static, every widget of this type in the process shares it, and it starts at 0 when
 * the class loads.
 */
package com.caldetra.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.RemoteViews;

import com.vm.location.DayCursorFactory;
import com.vm.location.Location;
import com.vm.time.Clock;
import com.vm.time.DayCursor;
import com.vm.weather.WeatherConstants;
import com.vm.weather.WeatherHelper;
import com.vm.weather.model.Condition;
import com.vm.weather.model.ForecastDay;
import com.vm.weather.model.TimeOfDay;
import com.vm.weather.model.WeatherData;
import com.vm.astro.Daylight;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.resources.ResourceHelper;

import java.util.Locale;

/**
 * 小部件提供者类，用于处理天气小部件的数据构建和更新
 */
public class WidgetDetailedProvider extends BaseWidgetProvider {
    // 记录当前显示的日期索引
    private static int dateIndex = 0;
    /**
     * 创建一个用于发送广播的PendingIntent
     *
     * @param context 上下文环境
     * @param action  广播的动作
     * @return 返回创建的PendingIntent对象
     */
    private static PendingIntent createBroadcast(Context context, String action) {
        // The explicit component limits delivery to this provider, and the action tells onReceive
        // which button was pressed.
        Intent intent = new Intent(context, WidgetDetailedProvider.class);
        intent.setAction(action);
        // All four buttons use request code 0, but their intents differ by action, so the system
        // keeps four separate PendingIntents.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    /**
     * 创建指南针的位图
     *
     * @param azimuth 方位角
     * @param bigIcon 是否使用红色指针（否则使用白色指针）
     * @param context 上下文环境
     * @return 返回指南针的位图
     */
    private static Bitmap createCompassBitmap(int azimuth, boolean bigIcon, Context context) {
        // Draws this base image onto a new bitmap of the same size and config, which then takes
        // the rotated arrow.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass);
        // 创建可变的位图副本，以便在其上绘制指针
        Bitmap compass = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        // The canvas writes into the new bitmap, so each call returns an independent image.
        Canvas canvas = new Canvas(compass);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // 创建旋转的指针
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                bigIcon ? R.drawable.compass_arrow_red : R.drawable.compass_arrow_white);
        // The arrow is centered horizontally and moved down by 20% of its own height before it is
        // rotated.
        Matrix m = new Matrix();
        m.setTranslate((compass.getWidth() - bitmap.getWidth()) * 0.5f,
                bitmap.getHeight() * 0.2f);
        // The pivot is the center of the compass, so the arrow turns around the dial's middle and
        // not its own corner.
        float pivotX = compass.getWidth() * 0.5f;
        float pivotY = compass.getHeight() * 0.5f;
        // Subtracting 180 means azimuth 180 leaves the arrow as drawn, while azimuth 90 turns it
        // by -90 degrees. With a 100x100 dial and a 20x40 arrow, the translation is (40, 8) and
        // the pivot is (50, 50).
        m.postRotate(azimuth - 180, pivotX, pivotY);
        canvas.drawBitmap(bitmap, m, paint);
        // A new bitmap is made on every call: once for the header and once for each time-of-day
        // cell.
        return compass;
    }
    /**
     * 构建并返回一个RemoteViews对象，用于创建详细天气小部件的视图。
     *
     * @param data     包含当前位置和天气预测的数据
     * @param appState 应用程序的状态，用于格式化温度和风速
     * @param context  上下文环境，用于获取资源和包名
     * @return RemoteViews对象，用于更新小部件的UI
     */
    public static RemoteViews buildViews(WeatherData data, AppState appState, Context context) {
        // 创建RemoteViews对象，加载详细小部件的布局
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_detailed);
        // 设置当前日期和位置信息
        Location location = data.getLocation();
        // The cursor starts from the location and the current clock, then moves forward dateIndex
        // days, so index 2 shows the day after tomorrow.
        DayCursor date = DayCursorFactory.create(location, Clock.now());
        // 前进到dateIndex的预测日期
        date.advance(dateIndex);
        // 隐藏前一个日期按钮当dateIndex为0时
        views.setViewVisibility(R.id.prevDateButton, dateIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        // 隐藏下一个日期按钮当dateIndex为3时
        views.setViewVisibility(R.id.nextDateButton,
                dateIndex == 3 ? View.INVISIBLE : View.VISIBLE);
        // 获取当前位置的天气预测
        ForecastDay info = data.getForecastFor(date);
        // 设置位置和日期的点击事件
        views.setOnClickPendingIntent(R.id.prevLocationButton,
                createBroadcast(context, "com.caldetra.widget.PREV_LOCATION"));
        // All four buttons are wired on every rebuild, including an arrow that is hidden at the
        // end of its range.
        views.setOnClickPendingIntent(R.id.nextLocationButton,
                createBroadcast(context, "com.caldetra.widget.NEXT_LOCATION"));
        views.setOnClickPendingIntent(R.id.prevDateButton,
                createBroadcast(context, "com.caldetra.widget.PREV_DATE"));
        views.setOnClickPendingIntent(R.id.nextDateButton,
                createBroadcast(context, "com.caldetra.widget.NEXT_DATE"));
        // With no forecast for the date, only the layout, arrow visibility and click intents are
        // set, with no text.
        if (info != null) {
            // 使用当前状态作为第一页的数据
            Condition current = (dateIndex == 0) ? data.getCurrentCondition() : info.getCondition();
            // 填充位置和日期信息
            views.setTextViewText(R.id.locationTextView, location.getName());
            // Unlike the cells, the header date includes the year.
            views.setTextViewText(R.id.dateTextView, date.format("EEE, d MMM yyyy", Locale.getDefault()));
            // 设置图标和温度
            views.setImageViewResource(R.id.stateImageView, ResourceHelper.getIconResource(
                    "w" + WeatherHelper.iconName(current, Daylight.isDaytime(location, date)),
                    context));
            // Page 0 shows the live current temperature, and later pages show the forecast day's
            // temperature.
            views.setTextViewText(R.id.temperatureTextView,
                    formatTemperature(current.getTemperature(), appState));
            // 设置风向和风速
            views.setImageViewBitmap(R.id.windImageView,
                    createCompassBitmap(current.getWindDirection(), true, context));
            // The red arrow is used for the header; time-of-day cells use the white one.
            views.setTextViewText(R.id.windSpeedTextView,
                    formatWindSpeed(current.getWindSpeed(), appState));
            // 填写每个时段的预报
            views.removeAllViews(R.id.detailedLayout);
            // Puts separators only between cells. Three times with data give cell, separator,
            // cell, separator, cell.
            boolean firstTime = true;
            // The order of TIMES_OF_DAY decides the order of the cells.
            for (TimeOfDay time : WeatherConstants.TIMES_OF_DAY) {
                Condition timeState = info.getCondition(time);
                // A time with no condition adds neither a cell nor a separator.
                if (timeState != null) {
                    if (!firstTime) {
                        views.addView(R.id.detailedLayout, new RemoteViews(context.getPackageName(),
                                R.layout.widget_detailed_separator));
                    }
                    firstTime = false;
                    RemoteViews timeView = new RemoteViews(context.getPackageName(),
                            R.layout.widget_detailed_forecast_cell);
                    // 填写小部件的数据
                    timeView.setTextViewText(R.id.timeOfDayTextView, time.getLocalizedName());
                    // Only the Night slot asks for the night icon; every other time uses the day
                    // variant. Unlike the header, the name has no "w" prefix.
                    timeView.setImageViewResource(R.id.detailedStateImageView,
                            ResourceHelper.getIconResource(
                                    WeatherHelper.iconName(timeState, !TimeOfDay.Night.equals(time)),
                                    context));
                    timeView.setTextViewText(R.id.detailedTemperatureTextView,
                            formatTemperature(timeState.getTemperature(), appState));
                    // The header uses the red arrow, while cells pass false to get the white one.
                    timeView.setImageViewBitmap(R.id.detailedWindImageView, createCompassBitmap(timeState.getWindDirection(), false, context));
                    timeView.setTextViewText(R.id.detailedWindSpeedTextView,
                            formatWindSpeed(timeState.getWindSpeed(), appState));
                    // The feels-like value goes through the same formatter as the actual
                    // temperature, so both use the same units.
                    timeView.setTextViewText(R.id.detailedFeelsLikeTemperatureTextView,
                            formatTemperature(timeState.getFeelsLikeTemperature(), appState));
                    // ...并将它们添加到详细布局中
                    views.addView(R.id.detailedLayout, timeView);
                }
            }
        }
        // 返回最终的 RemoteViews 对象
        return views;
    }
    /**
     * 通知数据发生了改变
     *
     * @param context 上下文环境
     */
    private static void notifyDataChanged(Context context) {
        // The extra names this provider's class, which tells apart which widget type the change
        // applies to.
        Intent updateIntent = new Intent("com.caldetra.widget.ACTION_DATA_CHANGE");
        updateIntent.putExtra("widget_class_name",
                WidgetDetailedProvider.class.getName());
        // Sent only after a date change; location changes send no such broadcast here.
        context.sendBroadcast(updateIntent);
    }
    /**
     * 当接收到广播时调用此方法处理小部件的操作
     *
     * @param context 上下文
     * @param intent  接收到的Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first logs the action and handles the standard widget broadcasts, such as
        // updates.
        super.onReceive(context, intent);
        if ("com.caldetra.widget.PREV_LOCATION".equals(intent.getAction())) {
            // A new AppState is created for each broadcast, so nothing is kept in this provider
            // between clicks.
            new AppState(context).previousLocation();
        } else if ("com.caldetra.widget.NEXT_LOCATION".equals(intent.getAction())) {
            new AppState(context).nextLocation();
        } else if ("com.caldetra.widget.PREV_DATE".equals(intent.getAction())) {
            // The index is clamped at 0, so a press on day 0 leaves it at 0.
            dateIndex = Math.max(0, dateIndex - 1);
            notifyDataChanged(context);
        } else if ("com.caldetra.widget.NEXT_DATE".equals(intent.getAction())) {
            // The index is clamped at 3, which matches the point where buildViews hides the next
            // arrow.
            dateIndex = Math.min(3, dateIndex + 1);
            notifyDataChanged(context);
        }
    }
}
