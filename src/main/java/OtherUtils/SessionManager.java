/*
 * Stores and reads string values in one private preferences file named by Apis.MyPREFERENCES, and
 * adds two small helpers: HTML-to-Spanned conversion and a file-extension to MIME-type lookup.
 * Writes go through putValues and reads through getValue, and each call opens the same file, so a
 * value written by one overload is visible to the other. The string "0" is the fallback both for a
 * missing key and for an unknown extension.
 */
package OtherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;

import ServerCalls.Apis;

public class SessionManager {

    /**
     * Commits synchronously, so a getValue right after this returns the new value; commit reports
     * whether the write succeeded, but that result is not passed back to the caller.
     */
    public static void putValues(Activity context, String key, String value) {
        SharedPreferences spref = context.getSharedPreferences(Apis.MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor edt = spref.edit();
        edt.putString(key, value).commit();
    }

    public static void putValues(Context context, String key, String value) {
        SharedPreferences spref = context.getSharedPreferences(Apis.MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor edt = spref.edit();
        edt.putString(key, value).commit();
    }

    /**
     * Use this to tell an absent key from a stored "0", since getValue returns "0" for both.
     */
    public static boolean containsVlaue(Context context, String s) {
        SharedPreferences spref = context.getSharedPreferences(Apis.MyPREFERENCES, Context.MODE_PRIVATE);

        if (spref.contains(s)) return true;
        else return false;
    }

    /**
     * Returns "0" when the key was never stored; for example, reading "x" from an empty file gives
     * "0", not null.
     */
    public static String getValue(Activity context, String key) {
        SharedPreferences spref = context.getSharedPreferences(Apis.MyPREFERENCES, Context.MODE_PRIVATE);
        return spref.getString(key, "0");
    }



    public static String getValue(Context context, String key) {
        SharedPreferences spref = context.getSharedPreferences(Apis.MyPREFERENCES, Context.MODE_PRIVATE);
        return spref.getString(key, "0");
    }


    public static Spanned fromHtml(String st) {
        return Html.fromHtml(st);
    }

    /**
     * Expects the bare extension without a dot and matches it case-insensitively: "PNG" gives
     * "image/png" and "JPEG" gives "image/jpeg", but ".pdf" matches nothing and returns "0". A
     * null argument throws on the first equalsIgnoreCase.
     */
    public static String getCuztomeMIMEType(String s) {
        String type = "0";
        if (s.equalsIgnoreCase("odp")) {
            type = "application/vnd.oasis.opendocument.presentation";
        } else if (s.equalsIgnoreCase("doc") || s.equalsIgnoreCase("docx")) {
            type = "application/msword";
        } else if (s.equalsIgnoreCase("pdf")) {
            type = "application/pdf";
        } else if (s.equalsIgnoreCase("ppt") || s.equalsIgnoreCase("pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (s.equalsIgnoreCase("xls") || s.equalsIgnoreCase("xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (s.equalsIgnoreCase("zip") || s.equalsIgnoreCase("rar")) {
            type = s.equalsIgnoreCase("zip") ? "application/zip" : "application/x-rar-compressed";
        } else if (s.equalsIgnoreCase("rtf")) {
            type = "application/rtf";
        } else if (s.equalsIgnoreCase("wav") || s.equalsIgnoreCase("mp3")) {
            type = "audio/x-wav";
        } else if (s.equalsIgnoreCase("gif")) {
            type = "image/gif";
        } else if (s.equalsIgnoreCase("jpg") || s.equalsIgnoreCase("jpeg") || s.equalsIgnoreCase("png")) {
            type = s.equalsIgnoreCase("png") ? "image/png" : "image/jpeg";
        } else if (s.equalsIgnoreCase("txt")) {
            type = "text/plain";
        } else if (s.equalsIgnoreCase("3gp") || s.equalsIgnoreCase("mpg") || s.equalsIgnoreCase("mpeg") || s.equalsIgnoreCase("mpe") || s.equalsIgnoreCase("mp4") || s.equalsIgnoreCase("avi")) {
            type = "video/*";
        }
        return type;
    }


}
