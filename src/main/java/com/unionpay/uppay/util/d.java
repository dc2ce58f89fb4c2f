/*
 * Converts lengths to pixels using the system display density, rounding to the nearest pixel. Both
 * axes use the same factor, and font sizes pass through unchanged.
 */
package com.unionpay.uppay.util;

import android.content.res.Resources;

/**
 * 把长度和字号换算到当前屏幕
 */
public final class d
{
    /**
     * @return 水平长度的像素数
     */
    public static int a(int length)
    {
        // At density 1.5, a length of 10 gives 15, and a length of 3 gives 4.5, which rounds up to
        // 5.
        return Math.round(length * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * @return 垂直长度的像素数
     */
    public static int b(int length)
    {
        return a(length);
    }

    /**
     * @return 字号(sp)，TextView.setTextSize已按屏幕密度换算
     */
    public static int c(int size)
    {
        return size;
    }
}
