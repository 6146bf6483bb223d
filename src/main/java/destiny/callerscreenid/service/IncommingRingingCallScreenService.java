package destiny.callerscreenid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import destiny.callerscreenid.R;

import unnamed.CallActions;
import unnamed.ContactsLoader;
import unnamed.FontUtils;
import unnamed.KeyguardUtils;
import unnamed.MediaItem;

/**
 * Full-screen overlay shown while an incoming call rings: the caller's contact name and photo, or
 * the number, with answer and decline. The window is added on the first start and removed in
 * onDestroy, as OutGoingCallService does. A number on the block list is declined at once and gets
 * no screen.
 */
public class IncommingRingingCallScreenService extends Service implements View.OnClickListener {

    private WindowManager windowManager;
    private View overlayView;
    private TextView nameText;
    private TextView numberText;
    private View answerButton;
    private View declineButton;
    private CircleImageView avatarImage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The block list is kept in the "launchMarket" preferences under "block", numbers joined by
     * "_", and matched with PhoneNumberUtils.compare as BlockListFragment does.
     */
    private boolean isBlocked(String phoneNumber) {
        String blockString = getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getString("block", "");
        for (String blocked : blockString.split("_")) {
            if (!blocked.equals("") && PhoneNumberUtils.compare(blocked, phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    private void showOverlay() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_ringingcall, null);
        nameText = overlayView.findViewById(R.id.txv_ringingcall_name);
        numberText = overlayView.findViewById(R.id.txv_ringingcall_number);
        avatarImage = overlayView.findViewById(R.id.img_use);
        answerButton = overlayView.findViewById(R.id.btn_ringingcall_answer);
        declineButton = overlayView.findViewById(R.id.btn_ringingcall_decline);
        answerButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        Typeface typeface = FontUtils.getTypeface(this);
        nameText.setTypeface(typeface, Typeface.BOLD);
        numberText.setTypeface(typeface);

        // The call-screen background of the saved theme, picked as OutGoingCallService does
        // without a photo: theme 0 takes themeBackgrounds[1], theme n takes themeBackgrounds[n].
        int theme = getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("theme", 0);
        ImageView backgroundImage = overlayView.findViewById(R.id.img_main);
        backgroundImage.setBackgroundResource(FontUtils.themeBackgrounds[theme == 0 ? 1 : theme]);

        windowManager.addView(overlayView, params);
        KeyguardUtils.initLock(this);
        KeyguardUtils.setKeyguardEnabled(false);
    }

    /**
     * A found contact shows its name over the number and its photo; anyone else shows the number
     * as "unknown" with the default person icon.
     */
    private void showCaller(String phoneNumber) {
        MediaItem contact = new ContactsLoader(this).findContact(phoneNumber);
        if (contact.getDisplayName() != null) {
            nameText.setText(contact.getDisplayName());
            numberText.setText(phoneNumber);
        } else {
            nameText.setText(phoneNumber);
            numberText.setText(R.string.stringUnknown);
        }
        if (contact.getPhotoUri() != null && !contact.getPhotoUri().isEmpty()) {
            Glide.with(this).load(contact.getPhotoUri()).centerCrop().into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.ic_person);
        }
    }

    /**
     * Answering takes the call off-hook and declining ends it; IncomingCallReceiver then stops
     * this screen.
     */
    @Override
    public void onClick(View view) {
        if (view == answerButton) {
            ((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
        } else if (view == declineButton) {
            CallActions.endCall(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String phoneNumber = intent.getStringExtra("num");
        if (isBlocked(phoneNumber)) {
            CallActions.endCall(this);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Later starts only refresh the caller on the window already shown.
        if (windowManager == null) {
            showOverlay();
        }
        showCaller(phoneNumber);
        // Not restarted after its process is killed, as OutGoingCallService.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
            windowManager = null;
            KeyguardUtils.setKeyguardEnabled(true);
        }
    }
}
