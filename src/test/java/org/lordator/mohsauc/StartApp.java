/*
 * Starts the launcher activity once, with no disclaimer flag set in advance. It prints the title
 * and row titles of that screen, with Robolectric's log, including the logged analytics hits,
 * streamed to standard output.
 */
package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as a user does, through the manifest's launcher activity, and
 * prints the screen's title and rows, after the log (analytics hits among it):
 * mvn test -Dtest=StartApp. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The stream is set before the activity starts, so hits logged while it is created are
        // printed too.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Unlike JobsTest, this gives no window focus and follows no started activity, so it
        // prints the launched screen itself.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        System.out.println(screen.getTitle());
        // This assumes the screen has a list with id android.R.id.list; without one, the loop
        // throws NullPointerException.
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + ((AlgorithmListItem) list.getItemAtPosition(i)).title);
        }
    }
}
