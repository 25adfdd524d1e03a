/*
 * Runs the manifest's launcher activity without AppTest's mock server, so requests go to whatever
 * HttpPost.BASE_URL holds. It prints each text view's text, or its hint in brackets when the text
 * is empty. It then taps get-code and prints the first toast.
 */
package com.garribex.fqhjk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the manifest's launcher activity as a phone would, prints what the screen shows, then
 * asks the backend (stubs/ApiServer.java, which prints the code) for an SMS code.
 * Not in the default test run: mvn -B -ntp test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest; asSubclass throws if its component is not an
        // Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_login_getcode).performClick();
        // Uses AppTest's polling, so the test fails if no toast appears within about 3 seconds.
        AppTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty view with no hint prints "[null]".
            System.out.println(textView.getText().length() > 0 ? textView.getText() : "[" + textView.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
