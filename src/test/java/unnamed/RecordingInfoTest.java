/*
 * Checks that the file name VoiceRecorder gives a call recording parses back through RecordingInfo
 * into the number, date and time. The recorder's private MediaRecorder is read by reflection to
 * get the output path that Robolectric's shadow captured. The expected values come from the clock
 * read just before recording starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingInfoTest {

    /** The name VoiceRecorder gives a recording parses back into its number, date and time. */
    @Test
    public void recorderFileNameParsesBack() {
        Calendar before = Calendar.getInstance();
        VoiceRecorder recorder = new VoiceRecorder(RuntimeEnvironment.getApplication());
        recorder.startRecording("5550101");
        // "recorder" is the field name inside VoiceRecorder; renaming that field breaks this
        // lookup.
        MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "recorder");
        String path = shadowOf(mediaRecorder).getOutputPath();

        RecordingInfo info = new RecordingInfo(new File(path).getName(), path, 0);
        assertEquals("5550101", info.getPrefix());
        // Calendar months start at zero, hence the +1. The fields are compared without padding, so
        // March comes out as "3".
        assertEquals(before.get(Calendar.YEAR) + "-" + (before.get(Calendar.MONTH) + 1) + "-" + before.get(Calendar.DAY_OF_MONTH),
                info.getYear() + "-" + info.getMonth() + "-" + info.getDay());
        assertEquals(String.valueOf(before.get(Calendar.HOUR_OF_DAY)), info.getHour());
        // Hour and minute compare as unpadded strings too, so five past the hour gives "5".
        assertEquals(String.valueOf(before.get(Calendar.MINUTE)), info.getMinute());
        assertEquals(path, info.getFilePath());
    }
}
