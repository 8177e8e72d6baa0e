/*
 * Resolves the app's launcher activity through the package manager, starts it under Robolectric
 * and prints a text outline of what its window shows. start sets up the activity and drains the
 * main looper. It then hands the decor view to print, which walks the view tree depth first.
 */
package com.alromex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the start (build/start.sh runs it alone; the test run leaves it out). It launches the
 * manifest's LAUNCHER activity, as a launcher would, and prints the texts and controls it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity, and throws if nothing answers the launcher
        // intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Idling the main looper lets posted work run before the screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen of " + type.getName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText are tested before TextView because both extend it, and would
        // otherwise print as plain text.
        if (view instanceof Button) {
            System.out.println("  [button] " + ((Button) view).getText());
        } else if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
