/*
 * Host activities implement this to receive the contact a list picks.
 */
package unnamed;

public interface ContactSelectListener {
    void onContactSelected(MediaItem item);

    void onContactSelectedAt(MediaItem item, int position);

}
