package com.alromex;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ServerCalls.ServiceHandler;

/**
 * Small helpers shared by the screens.
 */
public class Helperfunctions {

    public static void open_alert_dialog(Context context, String title, String message) {
        ServiceHandler.open_alert_dialog(context, title, message);
    }

    /**
     * Turns a server date "yyyy-MM-dd" into the shown form "dd-MM-yyyy"; a date that does not
     * parse throws.
     */
    public static String convert_date_yyyy_MM_dd(String date) throws ParseException {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        in.setLenient(false);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(in.parse(date));
    }
}
