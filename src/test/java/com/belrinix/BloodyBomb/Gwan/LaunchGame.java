/*
 * Starts whichever activity the merged manifest marks as launcher, with the same intent a launcher
 * would send. Every log line is streamed to stdout so a run shows the whole start-up sequence. It
 * asserts nothing and fails only if start-up throws.
 */
package com.belrinix.BloodyBomb.Gwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host: starts the activity that the manifest names as launcher, with the log on stdout.
 * Run it with mvn -B test -Dtest=LaunchGame.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame
{
    @Test
    public void launch() throws Exception
    {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when no activity has the launcher category; the next statement would then
        // throw a NullPointerException.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launcher).setup();
        // Drains the messages posted during start-up so their log lines are printed too.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
