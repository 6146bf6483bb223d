/*
 * Changes the device's contacts and call log through the held Activity's ContentResolver. It
 * deletes call-log rows for a number and deletes a contact by id. It also updates or inserts a
 * contact's name, phone and email data rows from a MediaItem, sending each set of writes to the
 * contacts authority as one applyBatch. The methods report their outcome as 1/-1 or true/false.
 */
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

    /**
     * updateContact sets these to the trimmed values and reads them only within that call.
     */
    String email;

    Activity activity;

    String name;

    String phone;

    public ContactEditor(Activity activity) {

        this.activity = activity;
    }

    /**
     * Returns 1 when every call-log row whose number equals phoneNumber exactly has been deleted,
     * and also when none match. It returns -1 as soon as one delete removes nothing or anything
     * throws. The match is plain SQL equality, so "555 1234" does not find "5551234".
     */
    public int deleteCallLog(String phoneNumber) {

        try (Cursor cursor = this.activity.getContentResolver().
                    query(CallLog.Calls.CONTENT_URI, null, "number = ? ",
                            new String[]{phoneNumber}, "date ASC")) {

            if (cursor.moveToFirst()) {
                do {
                    // Each row is deleted by its own _id in a separate call. If a later delete
                    // fails, the earlier deletions stay done and -1 is returned.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    if (this.activity.getContentResolver().
                            delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(id)}) <= 0) {
                        return -1;
                    }
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {

            Log.v("deleteNumber", "Exception, unable to remove # from call log: " + e.toString());

            return -1;
        }

        return 1;

    }


    /**
     * Queries the contact row with this _id and deletes it through its lookup URI. Returns false
     * if a delete throws and true otherwise, including when no contact has that id.
     */
    public boolean deleteContact(int id) {

        ContentResolver resolver = this.activity.getContentResolver();

        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id=" + id, null, null);


        while (cursor.moveToNext()) {

            try {

                // The row's lookup key is appended to CONTENT_LOOKUP_URI to address the contact,
                // and the _id selection is passed along with it.
                resolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        cursor.getString(cursor.getColumnIndex("lookup"))), "_id=" + id, null);

                continue;

            } catch (Exception e) {

                // The cursor is not in a try-with-resources, so it is closed by hand on this early
                // return as well as after the loop.
                cursor.close();
                return false;
            }

        }

        cursor.close();
        return true;

    }

    /**
     * Updates email, name and phone rows for the contact id, in one batch.
     * Blank fields are skipped. A null field throws on trim, which is caught, and the result is
     * false.
     */
    public boolean updateContact(MediaItem contact) {

        boolean isSuccess = true;

        try {

            String email = contact.getEmail();
            String name = contact.getDisplayName();
            // Only the first number is written. An empty number list throws here, which is caught
            // below and turns the result to false.
            String phone = contact.getNumbers().get(0);

            this.name = name.trim();
            this.email = email.trim();
            this.phone = phone.trim();

            ContentResolver resolver = this.activity.getContentResolver();

            // Each selection pairs the contact id with one data MIME type, so an update rewrites
            // every row of that kind for the contact. For example, all of its phone rows get the
            // same new number.
            String[] emailArgs = {String.valueOf(contact.getContactId()),
                    "vnd.android.cursor.item/email_v2"};

            String[] nameArgs = {String.valueOf(contact.getContactId()),
                    "vnd.android.cursor.item/name"};

            String[] phoneArgs = {String.valueOf(contact.getContactId()),
                    "vnd.android.cursor.item/phone_v2"};

            ArrayList<ContentProviderOperation> operations = new ArrayList<>();


            if (!this.email.equals("")) {

                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", emailArgs).
                        withValue("data1", this.email).build());
            }


            if (!this.name.equals("")) {

                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", nameArgs).
                        withValue("data1", this.name).build());

            }

            if (!this.phone.equals("")) {

                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).
                        withSelection("contact_id = ? AND mimetype = ?", phoneArgs).
                        withValue("data1", this.phone).build());
            }

            // The non-blank updates run together in one batch, and any exception it raises is
            // caught below.
            resolver.applyBatch("com.android.contacts", operations);

        } catch (Exception e) {

            e.printStackTrace();

            isSuccess = false;
        }

        return isSuccess;

    }

    /**
     * Inserts a raw contact plus name, phone and email rows in one batch. The data rows
     * back-reference the raw contact through rawContactIndex, which is 0.
     */
    public boolean insertContact(MediaItem contact) {

        boolean isSuccess = false;

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        int rawContactIndex = operations.size();

        // A null account type and name create the raw contact without an account. It sits at index
        // 0 of the list, which is the index the data rows refer back to.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).

                withValue("account_type", null).withValue("account_name", null).build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype",
                "vnd.android.cursor.item/name").withValue("data1", contact.getDisplayName()).build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype",
                "vnd.android.cursor.item/phone_v2").withValue("data1", contact.getNumbers().get(0))
                .withValue("data2", 2).build());

        // The literal 0 names the same raw-contact insert as rawContactIndex. Concatenating with
        // "" stores a null email as the text "null".
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).
                withValueBackReference("raw_contact_id", 0).withValue("mimetype",
                "vnd.android.cursor.item/email_v2").withValue("data1",
                "" + contact.getEmail()).withValue("data2", 2).build());

        // Only RemoteException and OperationApplicationException are caught, and they leave
        // isSuccess false. Other exceptions from the batch reach the caller.
        try {

            this.activity.getContentResolver().applyBatch("com.android.contacts", operations);

            isSuccess = true;

        } catch (RemoteException e) {

        } catch (OperationApplicationException e) {

        }


        return isSuccess;

    }

}
