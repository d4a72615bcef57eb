/*
 * Stand-in for org.litepal.crud.DataSupport of the LitePal ORM library, which no Maven repository
 * serves. A row class extends it; its table is the class's simple name and its columns are the
 * class's own instance fields of type int, long, short, float, double, boolean (stored 0/1) and
 * String, in the SQLite database that org.litepal.LitePal opens. A field named "id" is the
 * table's auto-increment key. Tables are made (and missing columns added) the first time a class
 * is used. Conditions are LitePal's: the first string is the WHERE clause with '?' marks, the
 * rest are its values, handed to SQLite as parameters. Only the members the app calls are here.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * Row id once saved or read; 0 for a row that is not in the table.
     */
    private transient long baseObjId;

    private static SQLiteDatabase checkedDatabase;
    private static final Set<String> checkedTables = new HashSet<>();

    /**
     * Inserts the row, or updates it when it was saved or read before. A field named "id" gets
     * the row id.
     */
    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0) {
            return db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        setId(this, id);
        return true;
    }

    /**
     * The rows that match the conditions, for find / count.
     */
    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Every row, in the order they were saved.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, "id asc");
    }

    public static synchronized int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    /**
     * Deletes the rows that match the conditions (every row without conditions).
     *
     * @return rows deleted
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), clause(conditions), arguments(conditions));
    }

    /**
     * Writes the values (column name to value) into the row with this id.
     *
     * @return rows changed
     */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return database(modelClass).update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database(modelClass).query(tableName(modelClass), null, clause(conditions), arguments(conditions),
                null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        Cursor cursor = database(modelClass).query(tableName(modelClass), new String[]{"count(*)"}, clause(conditions),
                arguments(conditions), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * The open database, with the class's table made and complete.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDatabase) {
            checkedDatabase = db;
            checkedTables.clear();
        }
        String table = tableName(modelClass);
        if (!checkedTables.contains(table)) {
            List<Field> fields = columns(modelClass);
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields) {
                if (!field.getName().equalsIgnoreCase("id")) {
                    create.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(create.append(')').toString());
            Set<String> present = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field field : fields) {
                if (!present.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + ' ' + sqlType(field.getType()));
                }
            }
            checkedTables.add(table);
        }
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                if (field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            setId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Field field : columns(model.getClass())) {
                if (field.getName().equalsIgnoreCase("id")) {
                    if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(model, (int) id);
                    } else if (field.getType() == long.class || field.getType() == Long.class) {
                        field.set(model, id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
