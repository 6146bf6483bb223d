package unnamed;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

public class ContactEditor {

    String email;

    Activity activity;

    String name;

    String phone;

    public ContactEditor(Activity activity) {

        this.activity = activity;
    }

    /**
     * Deletes call log rows for the number one by one, oldest first. Returns -1 if the query
     * throws, or stops at the first row that deletes nothing and returns -1, which leaves the rows
     * already deleted gone. Returns 1 otherwise, including when nothing matched.
     */
    public int deleteCallLog(String phoneNumber) {

        try (Cursor localCursor = this.activity.getContentResolver().
                    query(CallLog.Calls.CONTENT_URI, null, "number = ? ",
                            new String[]{phoneNumber}, "date ASC")) {

            if (localCursor.moveToFirst()) {
                do {
                    int id = localCursor.getInt(localCursor.getColumnIndex("_id"));
                    if (this.activity.getContentResolver().
                            delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(id)}) <= 0) {
                        return -1;
                    }
                } while (localCursor.moveToNext());

            }

        } catch (Exception e) {

            Log.v("deleteNumber", "Exception, unable to remove # from call log: " + e.toString());

            return -1;
        }

        return 1;

    }


    /**
     * Deletes the contact through its lookup URI. Returns false on the first exception and true
     * otherwise, including when no row matches.
     */
    public boolean deleteContact(int id) {

        ContentResolver localContentResolver = this.activity.getContentResolver();

        Cursor localCursor = localContentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id=" + id, null, null);


        while (localCursor.moveToNext()) {

            try {

                localContentResolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        localCursor.getString(localCursor.getColumnIndex("lookup"))), "_id=" + id, null);

                continue;

            } catch (Exception localException) {

                localCursor.close();
                return false;
            }

        }

        localCursor.close();
        return true;

    }

    /**
     * Updates email, name and phone rows for the contact id, in one batch.
     * Blank fields are skipped. A null field throws on trim, which is caught, and the result is
     * false.
     */
    public boolean updateContact(MediaItem paramMediaItem) {

        boolean isSuccess = true;

        try {

            String email = paramMediaItem.getEmail();
            String name = paramMediaItem.getDisplayName();
            // Only the first phone number is written.
            String phone = paramMediaItem.getNumbers().get(0);

            this.name = name.trim();
            this.email = email.trim();
            this.phone = phone.trim();

            ContentResolver localContentResolver = this.activity.getContentResolver();

            String[] arrayOfString1 = {String.valueOf(paramMediaItem.getContactId()),
                    "vnd.android.cursor.item/email_v2"};

            String[] arrayOfString2 = {String.valueOf(paramMediaItem.getContactId()),
                    "vnd.android.cursor.item/name"};

            String[] arrayOfString3 = {String.valueOf(paramMediaItem.getContactId()),
                    "vnd.android.cursor.item/phone_v2"};

            ArrayList localArrayList = new ArrayList();


            if (!this.email.equals("")) {

                localArrayList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", arrayOfString1).
                        withValue("data1", this.email).build());
            }


            if (!this.name.equals("")) {

                localArrayList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", arrayOfString2).
                        withValue("data1", this.name).build());

            }

            if (!this.phone.equals("")) {

                localArrayList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", arrayOfString3).
                        withValue("data1", this.phone).build());
            }

            // An empty batch is applied too, when every field is blank.
            localContentResolver.applyBatch("com.android.contacts", localArrayList);

        } catch (Exception localException) {

            localException.printStackTrace();

            isSuccess = false;
        }

        return isSuccess;

    }

    /**
     * Inserts a raw contact plus name, phone and email rows in one batch. The data rows
     * back-reference the raw contact through index i, which is 0.
     */
    public boolean insertContact(MediaItem paramMediaItem) {

        boolean isSuccess = false;

        ArrayList localArrayList = new ArrayList();

        int i = localArrayList.size();

        localArrayList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).

                withValue("account_type", null).withValue("account_name", null).build());

        // The back-reference gives the new raw contact id, which the batch only learns once it
        // runs.
        localArrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", i).withValue("mimetype",
                "vnd.android.cursor.item/name").withValue("data1", paramMediaItem.getDisplayName()).build());

        localArrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", i).withValue("mimetype",
                "vnd.android.cursor.item/phone_v2").withValue("data1", paramMediaItem.getNumbers().get(0))
                .withValue("data2", 2).build());

        localArrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", 0).withValue("mimetype",
                "vnd.android.cursor.item/email_v2").withValue("data1",
                "" + paramMediaItem.getEmail()).withValue("data2", 2).build());

        try {

            // On a remote or apply failure the method returns false. Other exceptions propagate.
            this.activity.getContentResolver().applyBatch("com.android.contacts", localArrayList);

            isSuccess = true;

        } catch (RemoteException localRemoteException) {

        } catch (OperationApplicationException localOperationApplicationException) {

        }


        return isSuccess;

    }

}
