/*
 * Reads contacts from the phone data table and builds MediaItem entries for lists and number
 * lookups. The constructor loads every email row into the emails list once. loadContacts queries
 * all phone rows on each call, merges rows that share a display name into one item with several
 * numbers, attaches the first matching email and returns the items sorted and grouped. findContact
 * runs loadContacts again and scans its result for a number match.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ContactsLoader {
    private static final String[] CONTACT_COLUMNS;
    private static final String[] EMAIL_COLUMNS;
    /**
     * Replaced for each new item. The list object becomes that item's number list, and later rows
     * with the same name append to it.
     */
    private ArrayList<String> phones;
    /**
     * Scratch flag for the grouping loop, reset for each item.
     */
    private boolean inSection = false;
    private ArrayList<EmailEntry> emails;
    private ContentResolver resolver;

    static {
        // The column order must match the cursor indexes 0 to 5 read in loadContacts.
        CONTACT_COLUMNS =
                new String[]{"contact_id", "photo_uri", "display_name", "data1",
                        "_id", "lookup"};
        EMAIL_COLUMNS = new String[]{"contact_id", "data1"};
    }

    public ContactsLoader(Context context) {
        this.resolver = context.getContentResolver();

        this.emails = new ArrayList<>();

        // Email rows are read only here, so emails added after construction are not seen by this
        // instance.
        Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                EMAIL_COLUMNS, null, null, null);

        while (cursor.moveToNext())
            this.emails.add(new EmailEntry(cursor.getInt(0), cursor.getString(1)));

        cursor.close();
    }

    /**
     * Returns the first contact in loadContacts' order that holds a number
     * PhoneNumberUtils.compare treats as equal. Otherwise it returns a new MediaItem whose number
     * list holds only phoneNumber.
     */
    public MediaItem findContact(String phoneNumber) {
        MediaItem noContact = new MediaItem();

        ArrayList<MediaItem> contacts = loadContacts();

        Iterator<MediaItem> iterator = contacts.iterator();

        while (iterator.hasNext()) {
            MediaItem contact = iterator.next();

            for (String number : contact.getNumbers())
                if (PhoneNumberUtils.compare(phoneNumber, number))
                    return contact;
        }

        ArrayList<String> numbers = new ArrayList<>();

        numbers.add(phoneNumber);

        noContact.setNumbers(numbers);

        return noContact;
    }

    public ArrayList<MediaItem> loadContacts() {
        ArrayList<MediaItem> contacts = new ArrayList<>();

        Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_COLUMNS, null, null, null);

        while (cursor.moveToNext()) {
            int contactId = cursor.getInt(0);

            String uri = cursor.getString(1);

            String name = cursor.getString(2);
            // Upper-cases the first character. An empty display name makes substring throw here.
            String displayName = name.substring(0, 1).toUpperCase()
                    + name.substring(1);

            // Only dashes and spaces are removed, so "555-12 34" becomes "5551234" while
            // characters such as parentheses or "+" stay.
            String number = cursor.getString(3)
                    .replace("-", "")
                    .replace(" ", "");

            long id = cursor.getLong(4);
            String lookupKey = cursor.getString(5);

            boolean replaced = false;

            Iterator<MediaItem> iterator = contacts.iterator();

            while (iterator.hasNext()) {
                MediaItem item = iterator.next();

                // Rows are merged by exact display name, not contact id. Two contacts with the
                // same name become one item, and the later row's number is appended to the earlier
                // item's list.
                if (displayName.equals(item.getDisplayName())) {
                    ArrayList<String> numbers = item.getNumbers();

                    numbers.add(number);

                    item.setNumbers(numbers);

                    replaced = true;
                    break;
                }
            }

            if (!replaced) {
                this.phones = new ArrayList<>();

                this.phones.add(number);

                boolean withoutEmail = true;

                // Only the first email row with the same contact id is used, and a contact with
                // none gets an empty string.
                for (int i = 0; i < this.emails.size(); i++)
                    if (contactId == this.emails.get(i).getContactId()) {

                        contacts.add(new MediaItem(contactId, uri, displayName, this.phones, false,
                                this.emails.get(i).getEmail(), id, lookupKey));
                        withoutEmail = false;
                        break;
                    }
                if (withoutEmail)
                    contacts.add(new MediaItem(contactId, uri, displayName, this.phones, false,
                            "", id, lookupKey));
            }
        }
        cursor.close();

        // Case-insensitive order by display name, so "bob" comes before "Carl".
        Collections.sort(contacts, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem mediaItem1, MediaItem mediaItem2) {
                return mediaItem1.getDisplayName().compareToIgnoreCase(mediaItem2.getDisplayName());
            }
        });
        ArrayList<MediaItem> others = new ArrayList<>();
        ArrayList<MediaItem> lettered = new ArrayList<>();

        // Contacts starting with a sidebar letter come first, all others after them
        for (MediaItem mediaItem : contacts) {

            // A name counts as lettered when its upper-cased first character equals an entry of
            // SideBar.LETTERS. Both groups keep the sorted order.
            String letter = mediaItem.getDisplayName().substring(0, 1).toUpperCase();

            this.inSection = false;

            for (String next : SideBar.LETTERS) {

                if (next.equals(letter)) {
                    lettered.add(mediaItem);
                    this.inSection = true;
                    break;
                }
            }

            if (!this.inSection) {
                others.add(mediaItem);
            }
        }

        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        for (MediaItem contact : lettered) {
            mediaItems.add(contact);
        }
        for (MediaItem contact : others) {
            mediaItems.add(contact);
        }
        return mediaItems;
    }
}
