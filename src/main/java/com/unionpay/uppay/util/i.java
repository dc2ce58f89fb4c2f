/*
 * Builds a ColorStateList that gives colors[1] when pressed and colors[0] otherwise. The empty
 * state set matches every state, so it must stay last.
 */
package com.unionpay.uppay.util;

import android.content.res.ColorStateList;

/**
 * 按状态变化的颜色
 */
public final class i
{
    /**
     * @param colors {普通状态颜色, 按下状态颜色}
     */
    public static ColorStateList a(int[] colors)
    {
        return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
                new int[] { colors[1], colors[0] });
    }
}
