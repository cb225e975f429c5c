/*
 * Writes a fixed instant, a null and a non-date string into a throwaway in-memory SQLite table. It
 * then checks what the table mapper's text and date readers give back for each column.
 */
package com.obroto.huddle.database.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** Date columns are written as HTTP dates and read back through the same formatter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseTableTest {

    private final BaseTable table = new TaskAssigneeTable();

    @Test
    public void dateColumnsRoundTripThroughSqlite() {
        // A null path gives an in-memory database, so the test leaves no file behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (d TEXT, e TEXT, bad TEXT)");
        ContentValues values = new ContentValues();
        // 1,700,000,000,000 ms is a whole number of seconds, so the seconds-only HTTP date
        // asserted below loses nothing and readDate can return an equal Date.
        Date date = new Date(1_700_000_000_000L);
        table.putDate(values, "d", date);
        table.putDate(values, "e", null);
        values.put("bad", "not a date");
        db.insert("t", null, values);

        Cursor cursor = db.rawQuery("SELECT * FROM t", null);
        cursor.moveToFirst();
        assertEquals("Tue, 14 Nov 2023 22:13:20 GMT", table.readString(cursor, "d"));
        assertEquals(date, table.readDate(cursor, "d"));
        assertNull(table.readDate(cursor, "e"));
        assertNull(table.readDate(cursor, "bad"));
        cursor.close();
    }
}
