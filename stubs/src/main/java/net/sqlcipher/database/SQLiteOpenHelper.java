// Stand-in: SQLCipher's open helper (its native library can't load on the JVM). It opens the
// platform's SQLite file, refuses a key other than the one the file was created with (as an
// encrypted file can't be read with another key), and runs onCreate/onUpgrade by version.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase open;

    public SQLiteOpenHelper(Context context, String name, Object factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Both calls give the same writable handle in this stub, while SQLCipher's helper falls back
     * to a read-only open when a writable one fails.
     */
    public synchronized SQLiteDatabase getReadableDatabase(String key) {
        return getWritableDatabase(key);
    }

    public synchronized SQLiteDatabase getWritableDatabase(String key) {
        if (open != null && open.db.isOpen() && keyMatches(open, key)) {
            return open;
        }
        close();
        android.database.sqlite.SQLiteDatabase file = android.database.sqlite.SQLiteDatabase
                .openOrCreateDatabase(context.getDatabasePath(name), null);
        SQLiteDatabase db = new SQLiteDatabase(file);
        // The key hash lives in an extra cipher_key table of the plain file, so listing the file's
        // tables shows one that a SQLCipher database never has.
        file.execSQL("CREATE TABLE IF NOT EXISTS cipher_key (hash TEXT NOT NULL)");
        Cursor stored = file.rawQuery("SELECT hash FROM cipher_key", null);
        try {
            if (!stored.moveToFirst()) {
                file.execSQL("INSERT INTO cipher_key (hash) VALUES (?)", new Object[] {hash(key)});
            } else if (!stored.getString(0).equals(hash(key))) {
                file.close();
                throw new SQLiteException("file is not a database");
            }
        } finally {
            stored.close();
        }
        int current = file.getVersion();
        if (current != version) {
            file.beginTransaction();
            try {
                if (current == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, current, version);
                }
                file.setVersion(version);
                file.setTransactionSuccessful();
            } finally {
                file.endTransaction();
            }
        }
        open = db;
        return db;
    }

    private static boolean keyMatches(SQLiteDatabase db, String key) {
        Cursor stored = db.db.rawQuery("SELECT hash FROM cipher_key", null);
        try {
            return stored.moveToFirst() && stored.getString(0).equals(hash(key));
        } finally {
            stored.close();
        }
    }

    private static String hash(String key) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void close() {
        if (open != null) {
            open.db.close();
            open = null;
        }
    }
}
