package com.obroto.huddle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.pspdfkit.signatures.signers.Signer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's static helpers, reached under this name by the app and the bundled PDF SDK code.
 */
public class AppHelpers {

    /**
     * Signers by identifier, kept in registration order.
     */
    private static final Map<String, Signer> signers = new LinkedHashMap<>();

    /**
     * Domain constructors pass their required values here; the first null one fails the object.
     */
    public static void requireValues(Object... requiredValues) throws IllegalDomainObjectException {
        for (int i = 0; i < requiredValues.length; i++) {
            if (requiredValues[i] == null) {
                throw new IllegalDomainObjectException("Required value " + i + " is null");
            }
        }
    }

    /**
     * The API URL of a document from its numeric id, e.g. "42" gives ".../files/documents/42".
     */
    public static String documentUrl(String documentId) {
        return String.format("https://api.workhub.example/files/documents/%s", documentId);
    }

    /**
     * Calendar days from the second date to the first: positive when the second date is on an
     * earlier day, negative when it is on a later day, 0 on the same day.
     */
    public static int daysBetween(Date first, Date second) {
        Calendar firstDay = Calendar.getInstance();
        firstDay.setTime(first);
        Calendar secondDay = Calendar.getInstance();
        secondDay.setTime(second);
        long difference = startOfDay(firstDay).getTime() - startOfDay(secondDay).getTime();
        // Rounded, so days of 23 or 25 hours around a clock change still count as one day.
        return (int) Math.round(difference / (double) DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Moves the calendar to the start of its day and returns that time.
     */
    public static Date startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Within a week of the clock's time the time is relative ("5 minutes ago", "2 days ago"); older
     * dates use the device's medium date format.
     */
    public static String formatRelativeDate(Context context, Date date, PlaceholderStub clock) {
        long now = clock.getCurrentTime();
        if (Math.abs(now - date.getTime()) < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * A day date such as "10 Mar 2020".
     */
    public static String formatDay(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Tints the view's background with the colour; a view without a background gets a plain
     * background of that colour.
     */
    public static void tintBackground(Context context, View view, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            background.mutate().setTint(color);
        }
    }

    public static void setTextColor(Context context, TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The icon for a MimeTypes file type code; zero and unlisted codes get the blank icon.
     */
    public static int fileTypeIcon(int fileType) {
        switch (fileType) {
            case 1:
                return R.drawable.icon_filetype_image;
            case 2:
                return R.drawable.icon_filetype_text;
            case 3:
                return R.drawable.icon_filetype_richtext;
            case 4:
                return R.drawable.icon_filetype_code;
            case 5:
                return R.drawable.icon_filetype_huddlenote;
            case 6:
                return R.drawable.icon_filetype_doc;
            case 7:
                return R.drawable.icon_filetype_pdf;
            case 8:
                return R.drawable.icon_filetype_sheet;
            case 9:
                return R.drawable.icon_filetype_presentation;
            case 10:
                return R.drawable.icon_filetype_zip;
            case 11:
                return R.drawable.icon_filetype_video;
            case 12:
                return R.drawable.icon_filetype_audio;
            default:
                return R.drawable.icon_filetype_blank;
        }
    }

    /**
     * The string resource as connecting text (see connectingText(Context, String)).
     */
    public static SpannableString connectingText(Context context, int stringRes) {
        return connectingText(context, context.getString(stringRes));
    }

    /**
     * Connecting text between names in a title, coloured as subtitle text.
     */
    public static SpannableString connectingText(Context context, String text) {
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_subtitle)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /**
     * The registered signers by identifier.
     */
    public static Map<String, Signer> getSigners() {
        return signers;
    }
}
