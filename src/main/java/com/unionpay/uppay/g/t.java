/*
 * Builds a button from a transparent text label layered over a Button that carries the given
 * background drawable, both centred in this layout; a width or height of 0 means wrap content.
 * Calling a(String) disables the control and starts a v thread, kept in c, which drives a u
 * handler with the label text and the message. Click listeners are attached to both this layout
 * and the inner button.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unionpay.uppay.util.m;

/**
 * 一个按钮，使用本类创建的按钮会在指定的时间内变为不可用状态
 */
public final class t extends RelativeLayout
{

    /**
     * 创建一个倒计时按钮
     * 
     * @param context
     *            上下文
     * @param title
     *            显示在按钮上的文字
     */
    public t(Context context, String title, Drawable drawable)
    {
        this(context, title, drawable, 0, 0);
    }

    public t(Context context, String title, Drawable drawable, int width, int height)
    {
        super(context);
        this.width = width;
        this.height = height;
        setLayoutParams(new LayoutParams(this.width == 0 ? LayoutParams.WRAP_CONTENT
                : this.width, this.height == 0 ? LayoutParams.WRAP_CONTENT : this.height));
        a = new ad(context, m.bU, Color.BLACK, title);
        a.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        a.setLayoutParams(labelParams);
        a.setGravity(Gravity.CENTER);
        addView(a);

        button = new Button(context);
        button.setBackgroundDrawable(drawable);
        LayoutParams buttonParams = new LayoutParams(this.width == 0 ? LayoutParams.WRAP_CONTENT
                : this.width, this.height == 0 ? LayoutParams.WRAP_CONTENT : this.height);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(button, buttonParams);
        // The label was added before the button, so bringToFront is needed for it to draw over the
        // button.
        a.bringToFront();
    }

    /**
     * 设置按钮字体颜色
     * 
     * @param color
     *            颜色
     */
    public final void a(int color)
    {
        a.setTextColor(color);
    }

    /**
     * 启动倒计时，默认倒计时时间为60秒
     * 
     * @param msg
     *            传给倒计时句柄的文字
     */
    public final void a(String msg)
    {
        setEnabled(false);
        // u is handed to v as its Handler. The label text is captured here as a String.
        u task = new u(this, String.valueOf(a.getText()), msg);
        c = new v(this, task);
        c.start();
    }

    @Override
    public final void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        final int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            getChildAt(i).setEnabled(enabled);
            if (!enabled)
            {
                // Disabling turns the label grey. Enabling does not change its colour, so the grey
                // stays until a(int) sets a new one.
                a.setTextColor(0xff6a6a6a);
            }
        }
    }
    
    @Override
    public final void setOnClickListener(View.OnClickListener listener){
        super.setOnClickListener(listener);
        // The inner Button handles touches within its bounds, so it needs the listener too, or
        // clicks there would not reach the caller.
        button.setOnClickListener(listener);
    }


    Thread c;

    ad a;
    private Button button;
    private int width = 0;
    private int height = 0;

}
