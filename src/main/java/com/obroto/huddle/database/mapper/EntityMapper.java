/*
 * Base for the table mappers: each subclass turns the cursor's current row into an entity and an
 * entity into ContentValues.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public abstract class EntityMapper<T> extends BaseTable implements BaseColumns {
    public abstract T fromCursor(Cursor cursor);

    public abstract ContentValues toValues(T entity);
}
