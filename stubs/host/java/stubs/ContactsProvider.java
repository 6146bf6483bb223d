// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// does not have. An in-memory SQLite database serves the URIs the app uses, joined the way
// Android joins them:
//   contacts                  query
//   contacts/lookup/*         delete (the contact, its raw contacts and data)
//   raw_contacts              insert (each raw contact gets its own contact)
//   data                      query; insert; update (selection over the joined view)
//   data/phones, data/emails  query: data rows of that mimetype
// A contact's display_name is its first name row's data1, else its first phone, else its first
// email, as Android picks it; data rows expose contact_id, display_name, photo_uri and lookup of
// their contact. There are no photos: photo_uri is null.
package stubs;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;

public class ContactsProvider extends ContentProvider {

    private static final int CONTACTS = 1, CONTACTS_LOOKUP = 2, RAW_CONTACTS = 3, DATA = 4, PHONES = 5,
            EMAILS = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/lookup/*", CONTACTS_LOOKUP);
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "data/emails", EMAILS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Database(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table;
        String where = null;
        String whereArg = null;
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                table = "view_contacts";
                break;
            case DATA:
                table = "view_data";
                break;
            case PHONES:
                table = "view_data";
                where = "mimetype = ?";
                whereArg = Phone.CONTENT_ITEM_TYPE;
                break;
            case EMAILS:
                table = "view_data";
                where = "mimetype = ?";
                whereArg = Email.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (where != null) {
            selection = DatabaseUtils.concatenateWhere(selection, where);
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[]{whereArg});
        }
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                // Android aggregates a new raw contact into a contact of its own.
                ContentValues contact = new ContentValues();
                contact.putNull("lookup");
                long contactId = db.insertOrThrow("contacts", null, contact);
                ContentValues raw = new ContentValues(values);
                raw.put("contact_id", contactId);
                long rawId = db.insertOrThrow("raw_contacts", null, raw);
                contact.put("lookup", "0r" + rawId);
                db.update("contacts", contact, "_id = ?", new String[]{String.valueOf(contactId)});
                return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
            }
            case DATA:
                return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
                        db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unsupported URI for insert " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case DATA:
                // The selection may name joined columns such as contact_id, so it picks rows of
                // the view and the update writes the data table.
                String rows = "SELECT _id FROM view_data"
                        + (selection == null || selection.isEmpty() ? "" : " WHERE " + selection);
                return helper.getWritableDatabase().update("data", values,
                        "_id IN (" + rows + ")", selectionArgs);
            default:
                throw new IllegalArgumentException("Unsupported URI for update " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where;
        String[] whereArgs;
        switch (MATCHER.match(uri)) {
            case CONTACTS_LOOKUP:
                // As on Android, the lookup key alone names the contact; the selection is not used.
                where = "lookup = ?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for delete " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        Cursor ids = db.query("view_contacts", new String[]{"_id"}, where, whereArgs,
                null, null, null);
        try {
            while (ids.moveToNext()) {
                String[] id = {ids.getString(0)};
                db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts"
                        + " WHERE contact_id = ?)", id);
                db.delete("raw_contacts", "contact_id = ?", id);
                count += db.delete("contacts", "_id = ?", id);
            }
        } finally {
            ids.close();
        }
        return count;
    }

    // One transaction per batch, so a failing operation leaves nothing of the batch behind.
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static class Database extends SQLiteOpenHelper {

        Database(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " lookup TEXT)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " contact_id INTEGER NOT NULL, account_type TEXT, account_name TEXT)");
            StringBuilder dataColumns = new StringBuilder();
            for (int i = 1; i <= 15; i++) {
                dataColumns.append(", data").append(i).append(" TEXT");
            }
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL"
                    + dataColumns + ")");
            // Name first, then phone, then email: the display name sources Android prefers.
            String name = "'" + StructuredName.CONTENT_ITEM_TYPE + "'";
            String phone = "'" + Phone.CONTENT_ITEM_TYPE + "'";
            String email = "'" + Email.CONTENT_ITEM_TYPE + "'";
            String ownRows = " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                    + " WHERE r.contact_id = c._id";
            db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup,"
                    + " NULL AS photo_uri, (SELECT d.data1" + ownRows + " AND d.data1 <> ''"
                    + " AND d.mimetype IN (" + name + ", " + phone + ", " + email + ")"
                    + " ORDER BY CASE d.mimetype WHEN " + name + " THEN 0 WHEN " + phone
                    + " THEN 1 ELSE 2 END, d._id LIMIT 1) AS display_name FROM contacts c");
            db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id,"
                    + " c.lookup AS lookup, c.photo_uri AS photo_uri,"
                    + " c.display_name AS display_name FROM data d"
                    + " JOIN raw_contacts r ON d.raw_contact_id = r._id"
                    + " JOIN view_contacts c ON r.contact_id = c._id");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // In memory, created anew for each provider: there is no older version.
        }
    }
}
