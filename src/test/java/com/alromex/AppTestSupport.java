package com.alromex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import ServerCalls.Apis;

/**
 * Drives the app as a person would, against the stand-in server (system property pharma.server):
 * waits for the server's answers on the main looper, reads alerts and follows started activities.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the newest dialog that is showing, or null. */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static void waitForAlert(String message) {
        waitUntil(() -> message.equals(alertMessage()));
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the newest dialog. */
    public static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followController(from, expected).get();
    }

    /** Like follow, with the controller, for screens whose lifecycle the test goes on to drive. */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + (intent == null ? null : intent.getComponent()), intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Starts at the launcher, logs in and returns the MainActivity it opens. */
    public static MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        return follow(login, MainActivity.class);
    }

    public static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lays out a list so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the view with this id in list row i. */
    public static String rowText(RecyclerView list, int i, int id) {
        View row = laidOut(list).findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String header(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtdate)).getText().toString();
    }

    /** Asks the stand-in server directly, for setting up or checking what it stored. */
    public static JSONObject askServer(String path, String... formPairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < formPairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(formPairs[i]).append('=').append(URLEncoder.encode(formPairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Apis.BaseUrl + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Every text under a view, for screens that build their rows by hand. */
    public static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
