/*
 * Draws a full-screen overlay window for an outgoing call, started with the dialed number in the
 * "num" extra. onStartCommand stores the intent, the audio service and the start id. On the first
 * start it builds the window parameters, inflates the layout, adds it to the window manager and
 * turns the keyguard off; later starts only refresh the caller details and background. The
 * overlay's controls toggle the speaker, microphone mute and a voice recorder, and its decline
 * button ends the call. Recording state (recorder, isRecording and notification id 0) is shared by
 * the record box, the decline button and onDestroy, and each of them can stop it; onDestroy also
 * removes the window and re-enables the keyguard.
 */
package destiny.callerscreenid.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.CheckBoxNormalIos;

import java.io.IOException;

import unnamed.BlurHelper;
import unnamed.CallActions;
import unnamed.ContactsLoader;
import unnamed.FontUtils;
import unnamed.KeyguardUtils;
import unnamed.MediaItem;
import unnamed.VoiceRecorder;

public class OutGoingCallService extends Service implements View.OnClickListener{

    private OutGoingCallService instance;
    private Context appContext = null;
    SharedPreferences prefs;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private CircleImageView avatarImage;
    private ImageView declineButton;
    private TextView typeText;
    private TextView phoneNumberText;
    private CheckBoxNormalIos speakerCheckBox;
    private CheckBoxNormalIos muteCheckBox;
    private CheckBoxNormalIos recordCheckBox;
    private AudioManager audioManager;
    private Intent callIntent;
    private boolean isVisible = false;
    private boolean recordEnabled = false;
    private boolean isMuted = false;
    private boolean isRecording = false;
    /**
     * Set true on each start command and false once the decline button is pressed.
     */
    private boolean isActive = false;
    private LayoutInflater layoutInflater = null;
    private View overlayView = null;
    private BlurHelper blurHelper;
    /**
     * A single listener shared across rebinds; the identity check makes it act only for the view
     * currently held in speakerCheckBox.
     */
    private CompoundButton.OnCheckedChangeListener speakerListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == speakerCheckBox) {
                CallActions.setSpeaker(appContext, isChecked);
            }
        }
    };
    /**
     * Start id of the latest start command, handed to stopSelf in onDestroy.
     */
    private int startId = 0;
    /**
     * Stays null until a start intent carries "num"; a later start without the extra keeps the
     * previous number.
     */
    private String phoneNumber = null;
    private String lastNumber = "";
    private VoiceRecorder recorder = null;

    /**
     * Needs bindViews to have run first, since all five views are dereferenced.
     */
    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(appContext);
        phoneNumberText.setTypeface(typeface);
        typeText.setTypeface(typeface);
        muteCheckBox.setTypeface(typeface);
        speakerCheckBox.setTypeface(typeface);
        recordCheckBox.setTypeface(typeface);
    }

    /**
     * TYPE_PHONE puts the window above other apps, and FLAG_SHOW_WHEN_LOCKED with
     * FLAG_DISMISS_KEYGUARD lets it appear over the lock screen. FLAG_NOT_FOCUSABLE sends key
     * input to the window beneath.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWindowParams() {
        // Full-screen window with a translucent pixel format.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // onDestroy nulls windowManager, so it is fetched again after the overlay has been torn
        // down.
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void inflateOverlay() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated once per overlay lifetime; onDestroy nulls overlayView, so the next first-start
        // path inflates a fresh layout.
        if (overlayView == null) {
            overlayView = layoutInflater.inflate(R.layout.layout_outgoingcall, null);
            bindViews();
        }
    }

    private void showOverlay() {
        // The view is added once per overlay. The views are then rebound and the caller details
        // filled in, so the labels are set on the attached layout.
        if (windowManager != null && overlayView != null && windowParams != null) {//This is the part where a window is shown
            windowManager.addView(overlayView, windowParams);
            bindViews();
            showCallerInfo();
        }
    }

    /**
     * Runs after inflation and again after addView. Each run re-reads the same views from
     * overlayView and replaces their listeners, so the references always point into the current
     * overlay.
     */
    private void bindViews() {
        phoneNumberText = overlayView.findViewById(R.id.txv_layout_outgoingcall_phonenumber);
        typeText = overlayView.findViewById(R.id.txv_layout_outgoingcall_typephone);
        declineButton = overlayView.findViewById(R.id.btn_layout_outgoingcall_deceline);
        muteCheckBox = overlayView.findViewById(R.id.imv_layout_outgoingcall_mute);
        recordCheckBox = overlayView.findViewById(R.id.imv_layout_outgoingcall_addcall);
        speakerCheckBox = overlayView.findViewById(R.id.imv_layout_outgoingcall_speaker);
        avatarImage = overlayView.findViewById(R.id.img_use);
        declineButton.setOnClickListener(this);
        speakerCheckBox.setOnCheckedChangeListener(speakerListener);
        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unmuting also resets the audio mode to MODE_IN_CALL, while muting only changes
                // the microphone.
                if (!isChecked) {
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else
                    audioManager.setMicrophoneMute(true);
            }
        });

        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // An empty number disables the record box entirely, so no file or notification is
                // made.
                if(!phoneNumber.equalsIgnoreCase("")) {
                    // Each check creates a new recorder keyed by the number, then posts a
                    // notification and shows a toast.
                    if (isChecked) {
                        recorder = new VoiceRecorder(appContext);
                        recorder.startRecording(phoneNumber);
                        isRecording = true;

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                                .setTicker("Recorder Running")
                                .setContentTitle("Call Recorder")
                                .setContentText("Voice recording.")
                                .setSmallIcon(R.drawable.ic_recording_notification)
                                .setContentIntent(PendingIntent.getActivity(appContext, 0, callIntent, 0));
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        Notification notification = builder.build();
                        // The flag is assigned rather than OR-ed, so it replaces any flags the
                        // builder produced.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Id 0 is the same id cancelled when recording stops, here and in onClick
                        // and onDestroy.
                        nm.notify(0, notification);
                        Toast.makeText(appContext, "Start Recording!", Toast.LENGTH_SHORT).show();
                    } else if (isRecording) {
                        recorder.stopRecording();
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                        Toast.makeText(appContext, "Stop Record!", Toast.LENGTH_SHORT).show();
                        isRecording = false;
                    }
                }
            }
        });
    }

    /**
     * Runs only for a non-empty number. For a found contact, the display name fills the label and the
     * photo is loaded as the avatar.
     */
    public void showCallerInfo() {
        if(phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            ContactsLoader contactsLoader = new ContactsLoader(appContext);
            // A null result is treated as no matching contact, and the raw number is shown
            // instead.
            MediaItem mediaItem = contactsLoader.findContact(phoneNumber);
            if (mediaItem != null) {
                if (mediaItem.getDisplayName() != null) {
                    phoneNumberText.setText(mediaItem.getDisplayName());
                    typeText.setText(R.string.stringMobile);
                } else {
                    phoneNumberText.setText(phoneNumber);
                    typeText.setText(R.string.stringUnknown);
                }

                // The avatar is shown only for a non-empty photo URI, which Glide loads
                // asynchronously with a center crop.
                if (mediaItem.getPhotoUri() != null && !mediaItem.getPhotoUri().isEmpty()) {
                    avatarImage.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(mediaItem.getPhotoUri()).centerCrop().into(avatarImage);
                } else {
                    avatarImage.setVisibility(View.INVISIBLE);
                }
            } else {
                phoneNumberText.setText(phoneNumber);
                typeText.setText(R.string.stringUnknown);
            }
            typeText.setText(R.string.calling);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the decline button is handled here.
        if (view == declineButton) {
            isActive = false;
            typeText.setText("Ending...");
            // A running recording is stopped and its notification cancelled before the call ends.
            if (isRecording) {
                recorder.stopRecording();
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                recorder = null;
                isRecording = false;
            }
            declineButton.setVisibility(View.INVISIBLE);
            // The number fades in over 70 ms after a 20 ms offset and reverses endlessly, so it
            // blinks red while the call ends.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(70);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            phoneNumberText.startAnimation(animation);
            phoneNumberText.setTextColor(Color.RED);
            // The overlay itself stays until the service is destroyed; hiding the decline button
            // keeps it from being pressed again.
            CallActions.endCall(appContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if an overlay was shown.
        if (windowManager != null && overlayView != null) {
            if (isRecording) {
                recorder.stopRecording();
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                recorder = null;
                isRecording = false;
            }
            // Removing the view and nulling both references makes the next start command take the
            // first-start path again.
            windowManager.removeView(overlayView);
            overlayView = null;
            windowManager = null;
            stopSelf(startId);
            // Re-enables the keyguard that onStartCommand turned off.
            KeyguardUtils.setKeyguardEnabled(true);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onStartCommand(Intent intent, int flags, int startId) {
        isActive = true;
        // The number is replaced only when the extra is present.
        if(intent.getStringExtra("num") != null)
            phoneNumber = intent.getStringExtra("num");
        recordEnabled = intent.getBooleanExtra("check", false);
        // appContext must be set before setupWindowParams and inflateOverlay run, since both read
        // it.
        appContext = this;
        blurHelper = new BlurHelper(appContext);
        callIntent = intent;
        audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
        instance = this;
        this.startId = startId;

        // A null windowManager marks the first start, or the first start after onDestroy.
        if (windowManager == null) {
            setupWindowParams();
            inflateOverlay();
            showOverlay();
            KeyguardUtils.initLock(appContext);
            KeyguardUtils.setKeyguardEnabled(false);
        } else
            showCallerInfo();
        // overlayView is non-null here only because the first-start path created it.
        overlayView.setVisibility(View.VISIBLE);
        ImageView backgroundImage = overlayView.findViewById(R.id.img_main);
        prefs = appContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        int theme = prefs.getInt("theme", FontUtils.themeBackgrounds[0]);
        // An out-of-range theme index throws inside the try and is only logged.
        try {
            backgroundImage.setBackgroundResource(FontUtils.themeBackgrounds[theme]);
        }
        catch (Exception e){ e.printStackTrace();}

        // Theme 0 means a custom photo, or themeBackgrounds[1] when no photo is stored. Theme n
        // uses themeBackgrounds[n], the tile picked at grid position n.
        if (prefs.getInt("theme", 0) == 0) {
            String uriphoto = prefs.getString("uriphoto","");
            if (uriphoto.isEmpty()) {
                Glide.with(this).load(FontUtils.themeBackgrounds[1]).centerCrop().into(backgroundImage);
            } else {
                //set the background
                try {
                    // The stored photo is blurred and drawn at alpha 30 out of 255 over the
                    // themeBackgrounds[1] background, so the tile mostly shows through.
                    backgroundImage.setImageBitmap(blurHelper.blur(MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(uriphoto)), 1.0f));
                    backgroundImage.setImageAlpha(30);
                    backgroundImage.setBackgroundResource(FontUtils.themeBackgrounds[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Glide.with(this).load(FontUtils.themeBackgrounds[1]).centerCrop().into(backgroundImage);
                }
            }
        } else backgroundImage.setBackgroundResource(FontUtils.themeBackgrounds[theme]);


        // Fonts are applied last, once bindViews has set every view.
        applyTypeface();
        // Not restarted after its process is killed: the call-state listeners that stop this
        // screen die with the process.
        return START_NOT_STICKY;
    }

}
