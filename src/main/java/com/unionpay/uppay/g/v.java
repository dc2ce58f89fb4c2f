/*
 * Runs a 60-second countdown on its own thread, sending the handler the whole seconds left about
 * once a second and finishing with what = -1.
 */
package com.unionpay.uppay.g;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时线程，每秒向句柄发送剩余秒数，倒计时结束或被中断时发送what为-1的消息
 */
final class v extends Thread
{
    /**
     * 创建一个倒计时线程
     * 
     * @param button 绑定的按钮，倒计时走完后清除其线程引用
     * @param handler 用于显示和更新倒计时的句柄
     */
    v(t button, Handler handler)
    {
        this.b = button;
        this.a = handler;
    }

    @Override
    public final void run()
    {
        // 设置60秒的倒计时
        long time = System.currentTimeMillis() + 60000;
        long currentTime;
        while ((currentTime = System.currentTimeMillis()) <= time)
        {
            // 59,400 ms left gives 59. Once less than one second remains, the loop breaks, so 0 is
            // never sent.
            int countdown = (int)(time - currentTime) / 1000;
            if (countdown == 0)
            {
                break;
            }
            Message msg = new Message();
            msg.what = countdown;
            a.sendMessage(msg);
            try
            {
                sleep(1000);
            }
            catch (InterruptedException e)
            {
                // 在倒计时的过程中释放
                Message messageReturn = new Message();
                // An interrupt sends the same -1 but returns before b.c is cleared, so the button
                // keeps its reference to this thread.
                messageReturn.what = -1;
                a.sendMessage(messageReturn);
                return;
            }
        }
        // 剩余时间全部走完，通知View实体完成倒计时
        Message messageReturn = new Message();
        messageReturn.what = -1;
        a.sendMessage(messageReturn);
        // Only normal completion clears the button's thread reference.
        b.c = null;
    }

    final t b; // 绑定的按钮
    final Handler a; // 接收倒计时消息，用于显示和更新倒计时
}
