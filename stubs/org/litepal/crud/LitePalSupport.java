// Stand-in for the LitePal library (not served): the model base class. save() inserts the object as
// a row of its class's table, or updates its row if it was saved or loaded before.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id, 0 until saved; set by save() and LitePal.findAll. */
    public long baseObjId;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Double) {
                    values.put(field.getName(), (Double) value);
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = LitePal.database(getClass());
        if (baseObjId > 0) {
            db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insert(getClass().getSimpleName(), null, values);
        }
        return baseObjId > 0;
    }
}
