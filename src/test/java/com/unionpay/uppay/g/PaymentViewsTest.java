/*
 * Checks two widgets of the payment package under Robolectric. The first is the list view aa,
 * which shows up to five items in two columns and has an expand button for the rest. The second is
 * the countdown button t. List items are found by id: the item at position n has id 10015 + n, and
 * the title has id 10030. The countdown test waits on a real thread, then interrupts it to check
 * that the button is restored.
 */
package com.unionpay.uppay.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.unionpay.uppay.util.m;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment plug-in's list view aa and countdown button t. */
@RunWith(RobolectricTestRunner.class)
public class PaymentViewsTest
{
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lays the view out at the screen's width. */
    private static void layOut(View view)
    {
        // The width is exactly 320 pixels, the default Robolectric screen at mdpi. The height is
        // unspecified, so the view takes as much height as its rows need.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static List<Button> buttons(ViewGroup group)
    {
        List<Button> found = new ArrayList<>();
        // Searches depth first, so buttons come back in child order, including those nested in
        // inner groups.
        for (int index = 0; index < group.getChildCount(); ++index)
        {
            View child = group.getChildAt(index);
            if (child instanceof Button)
            {
                found.add((Button) child);
            }
            else if (child instanceof ViewGroup)
            {
                found.addAll(buttons((ViewGroup) child));
            }
        }
        return found;
    }

    @Test
    public void listShowsFiveItemsInTwoColumnsAndExpandsToAll()
    {
        aa list = new aa(activity, "支付方式", new String[] { "A", "B", "C", "D", "E", "F", "G" });
        activity.setContentView(list);
        layOut(list);

        assertEquals("支付方式", ((ad) list.findViewById(10030)).getText().toString());
        // f holds the items that are shown; with seven items, only the first five are shown before
        // expanding.
        assertEquals(5, list.f.getChildCount());
        View a = list.f.findViewById(10015), b = list.f.findViewById(10016), c = list.f.findViewById(10017);
        View d = list.f.findViewById(10018), e = list.f.findViewById(10019);
        // A and B share the first row with B to the right of A, C and D share the second row, and
        // E starts the third row under A.
        assertEquals(a.getTop(), b.getTop());
        assertTrue(b.getLeft() > a.getRight());
        assertTrue(c.getTop() > a.getTop());
        assertEquals(c.getTop(), d.getTop());
        assertTrue(e.getTop() > c.getTop());
        assertEquals(a.getLeft(), e.getLeft());

        List<Button> expand = buttons(list);
        // Exactly one Button exists, the expand button; the items themselves are not Buttons.
        assertEquals(1, expand.size());
        assertEquals(m.aI, expand.get(0).getText().toString());
        expand.get(0).performClick();
        // After the click all seven items are shown. G is at position 6, so its id is 10015 + 6 =
        // 10021.
        assertEquals(7, list.f.getChildCount());
        assertEquals("G", ((ad) list.f.findViewById(10021)).getText().toString());
        // The expand button is gone once everything is shown.
        assertTrue(buttons(list).isEmpty());
    }

    /** A screen 100 pixels wide leaves a column narrower than any text. */
    @Test
    @Config(qualifiers = "w100dp")
    public void itemsWiderThanAColumnTakeTheirOwnRowsAndFiveNeedNoButton()
    {
        // With w100dp at mdpi the screen is 100 pixels wide, so each item wraps onto its own row.
        aa list = new aa(activity, "支付方式", new String[] { "A", "B", "C", "D", "E" });
        layOut(list);
        for (int id = 10016; id < 10020; ++id)
        {
            // Each of the ids 10016 to 10019 lies below the one before it and starts at the left
            // edge.
            assertTrue(list.f.findViewById(id).getTop() > list.f.findViewById(id - 1).getTop());
            assertEquals(0, list.f.findViewById(id).getLeft());
        }
        // Five items are within the limit, so no expand button is added.
        assertTrue(buttons(list).isEmpty());
    }

    @Test
    public void countdownDisablesTheButtonAndRestoresItWhenInterrupted() throws Exception
    {
        t button = new t(activity, "获取验证码", null);
        // Starting the countdown with suffix 秒 disables the button at once and turns its text grey
        // (0xff6a6a6a).
        button.a("秒");
        assertFalse(button.isEnabled());
        assertEquals(0xff6a6a6a, button.a.getCurrentTextColor());
        // Polls at most 100 times, 20 ms apart (about 2 s), running the main looper each time
        // until the countdown thread's first tick has changed the label.
        for (int wait = 0; wait < 100 && button.a.getText().toString().equals("获取验证码"); ++wait)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(button.a.getText().toString().matches("\\d+秒"));

        // The test expects the interrupted thread to send the restore message before it ends.
        // join() waits for that, and idle() then delivers it.
        Thread countdown = button.c;
        countdown.interrupt();
        countdown.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", button.a.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void clickListenerReachesTheInnerButton()
    {
        t button = new t(activity, "获取验证码", null);
        List<View> clicked = new ArrayList<>();
        button.setOnClickListener(clicked::add);
        // The first Button inside t is the inner one; clicking it must reach the listener set on t
        // itself.
        buttons(button).get(0).performClick();
        assertEquals(1, clicked.size());
    }
}
