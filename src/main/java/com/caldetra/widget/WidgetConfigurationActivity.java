/*
 * A configuration screen shown when a widget is placed. onCreate reads the widget id from the
 * launching intent and wires the OK button. On a click, the widget is given the current-weather
 * layout, RESULT_OK is returned with the same id, and the activity closes.
 */
package com.caldetra.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.caldetra.R;

/**
 * 小部件配置Activity类 继承Activity View.OnClickListener
 * 点击确定按钮时会调用onClick()。
 */
public class WidgetConfigurationActivity extends Activity
        implements View.OnClickListener {
    /**
     * Stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when the extras lack
     * the id key.
     */
    private int appWidgetId;  // 应用小部件ID

    /**
     * 当用户完成配置时调用
     * @param view 用户点击的视图
     */
    @Override
    public void onClick(View view) {
        // 获取AppWidgetManager的实例
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // 获取小部件的信息
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        info.minHeight = 40;
        // 准备用于此小部件实例的RemoteViews
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_now_time);
        // 将您的更改推送到小部件
        appWidgetManager.updateAppWidget(appWidgetId, views);
        // 将结果返回给 AppWidgets host
        Intent resultValue = new Intent();
        // The widget host reads this id from the result to match it with the widget being
        // configured.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        // 完成活动
        finish();
    }

    // 重写onCreate()方法。
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.widget_configuration);
        // The id is only needed when the button is clicked, which happens after onCreate has
        // stored it below.
        findViewById(R.id.okButton).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

}
