/*
 * A TextView that is given its size, colour and text in one call. The size goes to setTextSize, so
 * it is read in sp.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.TextView;

/**
 * 指定字号和颜色的文字
 */
final class ad extends TextView
{
    /**
     * @param context 上下文
     * @param textSize 字号
     * @param color 颜色
     * @param text 文字
     */
    ad(Context context, int textSize, int color, String text)
    {
        super(context);
        setTextSize(textSize);
        setTextColor(color);
        setText(text);
    }
}
