package ServerCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Screen-side helpers for server calls: the network check made before a call, the progress dialog
 * shown while it runs and the alert shown when it fails.
 */
public class ServiceHandler {

    /**
     * True when the device has a connected network.
     */
    public static boolean checkNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a non-cancelable "Please wait" dialog; the caller dismisses it when the call ends.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The text of a server's error answer, or the generic message when it cannot be read.
     */
    public static String errorText(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            return "Something went wrong";
        }
    }

    public static void open_alert_dialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
