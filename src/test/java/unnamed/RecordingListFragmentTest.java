/*
 * Tests the recordings list opened from settings. Empty files named like recordings are created in
 * the "Caller Screen ID" folder, each with a one-minute duration registered with Robolectric's
 * metadata retriever. The test checks that a number matching a contact is shown by name and that
 * time and date come from the file name. It also checks that tapping a row plays the file through
 * an ACTION_VIEW audio intent, and that trash deletes both the file and its row. Reopening the
 * list with no recordings left gives a toast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.broadcast.IncomingCallReceiverTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;

/** Settings recordings: listed by name or number, played, deleted; none found. */
@RunWith(RobolectricTestRunner.class)
public class RecordingListFragmentTest {

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /**
     * Creates an empty file under the given name and registers 60000 ms as its duration, since the
     * file holds no audio.
     */
    static File record(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Caller Screen ID");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        return file;
    }

    /**
     * Returns the row whose name view shows the given text, or null when no row matches.
     */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordingsListPlayAndDelete() throws Exception {
        IncomingCallReceiverTest.addContact("Alice", "555-0101");
        // Names follow number_year-month-day_hour-minute-second without padding; this one is
        // 5550101 at 9:05:42.
        File alice = record("5550101_2024-3-7_9-5-42.mp3");
        File other = record("5550102_2023-12-25_18-30-0.mp3");
        // A file that isn't a recording is left out, the recordings still listed.
        new File(other.getParentFile(), "notes.txt").createNewFile();
        MainActivity activity = launch(4);
        find(activity, R.id.rl_listaudio).performClick();
        idle();
        ListView list = find(activity, R.id.lv_record);

        View row = row(list, "Alice");
        // The minute is padded to two digits while the hour is not, and the date reads
        // day/month/year.
        assertEquals("9:05", text(row, R.id.tv_time));
        assertEquals("7/3/2024", text(row, R.id.tv_date));
        // The hour 18 stays in 24-hour form. 5550102 has no contact, so its row shows the bare
        // number.
        assertEquals("18:30 25/12/2023", text(row(list, "5550102"), R.id.tv_time) + " " + text(row(list, "5550102"), R.id.tv_date));

        row.findViewById(R.id.ln_main).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(alice), play.getData());
        assertEquals("audio/*", play.getType());

        row.findViewById(R.id.trash).performClick();
        idle();
        assertFalse(alice.exists());
        // Alice's row is removed along with her file, leaving only the 5550102 row.
        assertEquals(1, list.getChildCount());
        row(list, "5550102").findViewById(R.id.trash).performClick();
        idle();
        assertFalse(other.exists());

        // Leaving and reopening rereads the folder. Only notes.txt is left, which is not a
        // recording, so the toast appears instead of rows.
        find(activity, R.id.tv_back).performClick();
        idle();
        find(activity, R.id.rl_listaudio).performClick();
        idle();
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }
}
