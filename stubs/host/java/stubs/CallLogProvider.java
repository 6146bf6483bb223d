// Stand-in for the phone's call-log provider (authority call_log), which Robolectric does not
// have: calls and calls/# (query, insert, update, delete) over an in-memory SQLite table with the
// CallLog.Calls columns the app and its tests use.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Unlike the phone's call-log provider, which requires the READ_CALL_LOG and WRITE_CALL_LOG
 * permissions, this stub checks no permission.
 */
public class CallLogProvider extends ContentProvider {

    private static final int CALLS = 1, CALLS_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALLS_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT,"
                        + " numbertype INTEGER, numberlabel TEXT, new INTEGER, is_read INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // In memory, created anew for each provider: there is no older version.
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        selection = select(uri, selection);
        selectionArgs = selectArgs(uri, selectionArgs);
        // Without a sort order the phone's provider gives the newest call first
        // (CallLog.Calls.DEFAULT_SORT_ORDER).
        if (sortOrder == null) {
            sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
        }
        return helper.getReadableDatabase().query("calls", projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unsupported URI for insert " + uri);
        }
        // Inserts, updates and deletes here notify no ContentObserver, unlike the phone's
        // provider, which sends a change notification on the call-log URI after each change.
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI,
                helper.getWritableDatabase().insertOrThrow("calls", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("calls", values, select(uri, selection),
                selectArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("calls", select(uri, selection),
                selectArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALLS:
                return CallLog.Calls.CONTENT_TYPE;
            case CALLS_ID:
                return CallLog.Calls.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    // calls/# adds its id to the caller's selection.
    private static String select(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case CALLS:
                return selection;
            case CALLS_ID:
                return DatabaseUtils.concatenateWhere(selection, "_id = ?");
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] selectArgs(Uri uri, String[] selectionArgs) {
        return MATCHER.match(uri) == CALLS_ID ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }
}
