/*
 * Shared base for the table mappers: each subclass names its table and content URI, and the
 * package-private helpers convert between Date values and the HTTP-date text kept in date columns,
 * reading null or unparseable text back as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.json.HttpDateFormatter;

import java.text.ParseException;
import java.util.Date;

public abstract class BaseTable {
    public abstract Uri getContentUri();

    public abstract String getTableName();

    Date readDate(Cursor cursor, String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        if (cursor.isNull(index)) {
            return null;
        }
        final String dateText = cursor.getString(index);
        Date date = null;
        // Text that HttpDateFormatter cannot parse is treated like a null column, so one bad date
        // does not fail the whole row read.
        try {
            date = new HttpDateFormatter(dateText).getDate();
        } catch (ParseException ignore) {
            // Leave date as null
        }
        return date;
    }

    String readString(Cursor cursor, String field) {
        final int index = cursor.getColumnIndexOrThrow(field);
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    void putDate(ContentValues values, String field, Date date) {
        if (date == null) {
            values.putNull(field);
        } else {
            final String text = new HttpDateFormatter(date).formatDate();
            values.put(field, text);
        }
    }
}
