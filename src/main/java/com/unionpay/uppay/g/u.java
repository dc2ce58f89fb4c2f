/*
 * A Handler that drives the label of a t button. Any message whose what is not -1 is a count of
 * remaining seconds, shown with the suffix after it. A what of -1 puts back the original text and
 * enables the button again. The implicit no-argument Handler constructor binds to the looper of
 * the thread that builds it, so the label changes on that thread.
 */
package com.unionpay.uppay.g;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时句柄，在按钮上显示剩余秒数，收到-1时恢复按钮
 */
final class u extends Handler
{
    /**
     * @param button 倒计时的按钮
     * @param text 倒计时结束后按钮上的文字
     * @param msg 跟在剩余秒数后面的文字
     */
    u(t button, String text, String msg)
    {
        this.button = button;
        this.text = text;
        this.suffix = msg;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == -1)
        {
            button.a.setText(text);
            button.setEnabled(true);
        }
        else
        {
            // For example, what 5 with suffix 秒 shows 5秒. A count of 0 is shown like any other;
            // only -1 restores the button.
            button.a.setText(msg.what + suffix);
        }
    }

    private final t button; // 倒计时的按钮
    private final String text; // 按钮原来的文字
    private final String suffix; // 剩余秒数后的文字
}
