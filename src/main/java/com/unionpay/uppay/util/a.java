/*
 * Reads the current screen width in pixels from the activity's display metrics.
 */
package com.unionpay.uppay.util;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public final class a
{
    /**
     * @return 屏幕宽度(像素)
     */
    public static int a(Activity activity)
    {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
