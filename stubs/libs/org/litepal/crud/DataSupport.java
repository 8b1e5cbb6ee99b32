// Stand-in for LitePal's DataSupport: a model class extending it is stored in the table named after
// its simple class name, one column per non-static field of type double, float, int, long, String
// or boolean, plus the row key "id". The table is created on first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    /** Row key; 0 until the model is first saved. */
    private long id;

    /** Inserts the model, or updates its row once it has been saved. */
    public boolean save() {
        SQLiteDatabase db = open(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getClass().getSimpleName();
        if (id == 0) {
            long rowId = db.insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            id = rowId;
            return true;
        }
        return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Reads every stored row of the model class back into new instances. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = open(modelClass);
        List<T> list = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == double.class) {
                        field.setDouble(model, cursor.getDouble(index));
                    } else if (type == float.class) {
                        field.setFloat(model, cursor.getFloat(index));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Deletes the rows of the model class that match conditions[0] (a WHERE clause, with "?" for
     * the values that follow it); with no conditions every row. Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = open(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(modelClass.getSimpleName(), where, args);
    }

    /** The stored fields of a model class: its own non-static fields of the supported types. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || field.getName().equalsIgnoreCase("id")
                        || !(type == double.class || type == float.class || type == int.class
                        || type == long.class || type == String.class || type == boolean.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the model's table created if it is not there yet. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == double.class || type == float.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
