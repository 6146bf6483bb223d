/*
 * Walks one outgoing call end to end: a dialled broadcast plus an off-hook state start
 * OutGoingCallService, and the test then drives the overlay it shows. It reads the overlay's name,
 * status and theme background, and toggles speaker and mute through the audio service. It starts
 * and stops recording through fields reached by reflection, ends the call through the counting
 * telecom shadow, and times the service's stop after idle on the paused main looper. Helpers
 * shared from IncomingCallReceiverTest and the static CountingTelecomManager counter tie the steps
 * together, so setUp must reset that counter first.
 */
package destiny.callerscreenid.service;

import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.addContact;
import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.idle;
import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.overlay;
import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.setCallState;
import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import destiny.callerscreenid.R;
import destiny.callerscreenid.broadcast.IncomingCallReceiverTest.CountingTelecomManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.PhoneProviders;
import unnamed.FontUtils;

/** Outgoing call: the in-call screen's speaker, mute, record and end, and its removal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountingTelecomManager.class)
public class OutGoingCallServiceTest {

    @Before
    public void setUp() {
        // Registers the stub phone content providers before the test adds a contact.
        PhoneProviders.install();
        // ended is static and outlives each test; without this reset the later check for exactly
        // one ended call would also count earlier tests.
        CountingTelecomManager.ended = 0;
    }

    @Test
    public void inCallScreenControlsTheCallAndGoesAfterIdle() {
        Application app = RuntimeEnvironment.getApplication();
        // Theme 2 stored in the "launchMarket" preferences is what selects the background asserted
        // below.
        app.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).edit().putInt("theme", 2).commit();
        // Stored with a dash, while the dialled number has none, so the overlay must still show
        // the name Alice for 5550101.
        addContact("Alice", "555-0101");
        // Goes through the broadcast path rather than a direct onReceive; idle then lets the
        // receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550101"));
        idle();
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OutGoingCallService.class.getName(), started.getComponent().getClassName());
        // Builds the real service from the intent the receiver started; startCommand(0, 1) runs
        // onStartCommand with start id 1, after which overlay() finds the in-call screen.
        ServiceController<OutGoingCallService> service =
                Robolectric.buildService(OutGoingCallService.class, started).create().startCommand(0, 1);
        View screen = overlay();
        assertEquals("Alice", text(screen, R.id.txv_layout_outgoingcall_phonenumber));
        assertEquals("Calling…", text(screen, R.id.txv_layout_outgoingcall_typephone));
        // The call background picked at position 2 of the background grid.
        assertEquals(FontUtils.themeBackgrounds[2], shadowOf(screen.findViewById(R.id.img_main).getBackground()).getCreatedFromResId());
        // Not restarted, with no intent, once its process is gone: nothing would stop it then.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(started, 0, 2));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.imv_layout_outgoingcall_speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.imv_layout_outgoingcall_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        // The second click on each button switches that setting back, so both end false.
        screen.findViewById(R.id.imv_layout_outgoingcall_speaker).performClick();
        screen.findViewById(R.id.imv_layout_outgoingcall_mute).performClick();
        assertEquals(false, audio.isSpeakerphoneOn() || audio.isMicrophoneMute());

        // Record: the recorder writes <number>_Y-M-D_H-M-S.mp3 into the recordings folder.
        screen.findViewById(R.id.imv_layout_outgoingcall_addcall).performClick();
        // recorder is a private field of the service holding a wrapper whose own "recorder" field
        // is the MediaRecorder; these field names must stay in step with the service.
        Object recorder = ReflectionHelpers.getField(service.get(), "recorder");
        MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "recorder");
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Caller Screen ID/";
        String path = shadowOf(mediaRecorder).getOutputPath();
        assertTrue(path, path.startsWith(folder) && path.substring(folder.length())
                .matches("5550101_\\d{4}(-\\d{1,2}){2}_\\d{1,2}(-\\d{1,2}){2}\\.mp3"));
        // The recording notice is expected under notification id 0.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Call Recorder", notice.extras.getString(Notification.EXTRA_TITLE));
        // A second tap on the same button stops recording, shows a toast and clears the inner
        // MediaRecorder to null.
        screen.findViewById(R.id.imv_layout_outgoingcall_addcall).performClick();
        assertEquals("Stop Record!", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(recorder, "recorder"));

        // Decline asks the telecom manager to end the call once and changes the status text.
        screen.findViewById(R.id.btn_layout_outgoingcall_deceline).performClick();
        assertEquals(1, CountingTelecomManager.ended);
        assertEquals("Ending...", text(screen, R.id.txv_layout_outgoingcall_typephone));

        // The screen stays 2.5 s after the line goes idle.
        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // 2400 ms is just short of the 2.5 s delay, so no stop has been recorded yet; the next 100
        // ms reaches 2500 ms and the service asks to stop.
        ShadowLooper.idleMainLooper(2400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStoppedService());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(OutGoingCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A recorded stop does not run the service lifecycle under Robolectric, so the controller
        // destroys the service; only then must the overlay be gone.
        service.destroy();
        assertNull(overlay());
    }
}
