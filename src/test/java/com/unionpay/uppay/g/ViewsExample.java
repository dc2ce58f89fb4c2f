/*
 * Prints results instead of asserting them. It builds a list of seven banks in a plain activity,
 * clicks the expand button, and prints how many items are shown before and after. It then starts a
 * countdown and prints the label and enabled state after about 100 ms.
 */
package com.unionpay.uppay.g;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment views at work: a list of seven items, expanded, and a countdown button.
 * Run it with mvn -B test -Dtest=ViewsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsExample
{
    @Test
    public void show() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        aa list = new aa(activity, "支持的银行", new String[] { "工商银行", "农业银行", "中国银行", "建设银行",
                "交通银行", "招商银行", "邮储银行" });
        activity.setContentView(list);
        System.out.println("items shown: " + list.f.getChildCount());
        ViewGroup items = (ViewGroup) list.f.getParent();
        // Takes the expand button to be the last child of f's parent; the cast below throws if
        // that child is not a Button.
        View expand = items.getChildAt(items.getChildCount() - 1);
        expand.performClick();
        System.out.println("items shown after a click on " + ((Button) expand).getText() + ": "
                + list.f.getChildCount());

        t button = new t(activity, "获取验证码", null);
        button.a("秒后重发");
        // The sleep gives the countdown thread time to post a tick before idle() delivers it; 100
        // ms may still print the starting label.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("countdown label: " + button.a.getText() + ", enabled: " + button.isEnabled());
        // Interrupting stops the counting thread so that it does not outlive the test.
        button.c.interrupt();
    }
}
