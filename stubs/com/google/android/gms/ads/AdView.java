// Stand-in for the Mobile Ads SDK's AdView (the SDK is not served here), inflated from
// res/layout/view_ad.xml. Loading (a) shows a plain placeholder banner: a light grey band,
// 50dp high, with the word "Ad" centred. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import i2.d_2;

public class AdView extends FrameLayout {

    private final TextView banner;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        banner.setTypeface(Typeface.DEFAULT_BOLD);
        banner.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        banner.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        banner.setVisibility(View.GONE);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** Loads an ad: shows the placeholder banner. */
    public void a(d_2 request) {
        banner.setVisibility(View.VISIBLE);
    }
}
