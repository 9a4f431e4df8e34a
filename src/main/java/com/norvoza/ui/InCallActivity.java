/*
 * Runs the in-call screen for an outgoing SIP call. onCreate reads the number from a tel: URI or
 * the PHONE_NUMBER extra, normalises it, builds the buttons and, when no call is active, registers
 * sipEventListener and starts the StartCall task. StartCall fetches a server on a background
 * thread, then re-initialises SipControl on the handler and dials. The listener's callbacks update
 * the status text and notifier. onConnected starts a once-per-second duration timer, and
 * onDisconnected records history, judges call quality from the last stream statistics and returns
 * to MainActivity. Static fields (open, needToBeVisible, mShowCallSummary) share state with other
 * screens, and a proximity sensor dims the screen and disables buttons while something is near it.
 */
package com.norvoza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoza.AppContext;
import com.norvoza.Preferences;
import com.norvoza.R;
import com.norvoza.api.ApiException;
import com.norvoza.api.SipServerData;
import com.norvoza.db.HistoryDBController;
import com.norvoza.models.Contacts;
import com.norvoza.models.User;
import com.norvoza.sip.SipConfig;
import com.norvoza.sip.SipControl;
import com.norvoza.sip.SipEventListener;
import com.norvoza.ui.components.Typefaces;
import com.norvoza.util.EventTracker;
import com.norvoza.util.Filter;
import com.norvoza.util.Utils;
import com.norvoza.util.apprater.CheckShowRatingDialog;

import java.util.Locale;

import org.pjsip.pjsua.pjmedia_jb_state;
import org.pjsip.pjsua.pjmedia_rtcp_stream_stat;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_stream_stat;

public class InCallActivity extends Activity {
    private final static String TAG = "incall";
    /**
     * Set in onResume and cleared in onPause, so isOpen reports whether this screen is in the
     * foreground; being static, it is shared by every instance.
     */
    private static boolean open = false;
    /**
     * Receiver of call-summary and support-message updates, set through setCallSummaryHandler;
     * when non-null it must be a MainActivity, because showContactSupportDialog casts it.
     */
    private static IShowCallSummary mShowCallSummary = null;
    /**
     * Extra key under which getIntent stores the number; onCreate reads it when the intent carries
     * no tel: URI.
     */
    public static String PHONE_NUMBER = "phone_number";
    /**
     * Created near the end of onCreate; StartCall.onPostExecute and onDisconnected post work to
     * it, so it must exist before a call is started.
     */
    Handler handler;
    private SipControl sipControl;
    private String phoneNumber;
    private TextView txtPhoneNumber;
    private TextView txtPhoneType;
    private TextView tvCallStatus;
    private ImageButton btnHangup;
    private ImageButton btnHangupKeypad;
    private ImageButton btnMute;
    private ImageButton btnKeypad;
    private ImageButton btnSpeaker;
    private Button btnHideKeypad;
    /**
     * Stays null unless onCreate starts a call; onBtnHangupPressed branches on it and on its
     * status.
     */
    private StartCall startCallTask;
    private AudioManager audioMan;
    private boolean muted = false;
    private boolean speakerOn = false;
    /**
     * False from onCreate and true after onDestroy; the delayed disconnect work checks it before
     * starting activities.
     */
    private boolean disposed;
    /**
     * Created only when no call was active at onCreate; the listener shows and hides it.
     */
    private CallStatusNotifier callStatusNotifier;
    private View avatarContainer;
    private View keypadContainer;
    private SoundPool soundPool;
    private String contactName = null;
    /**
     * Becomes true after the first keypad digit, so that digit replaces a shown contact name and
     * later digits append to it.
     */
    private boolean alreadyAddedDigitsToPhonenumber = false;
    private ImageButton btnKeypadNumber0;
    private ImageButton btnKeypadNumber1;
    private ImageButton btnKeypadNumber2;
    private ImageButton btnKeypadNumber3;
    private ImageButton btnKeypadNumber4;
    private ImageButton btnKeypadNumber5;
    private ImageButton btnKeypadNumber6;
    private ImageButton btnKeypadNumber7;
    private ImageButton btnKeypadNumber8;
    private ImageButton btnKeypadNumber9;
    private ImageButton btnKeypadNumberSharp;
    private ImageButton btnKeypadNumberAsterisk;
    private SensorManager sensorManager;
    private CallProximitySensorListener callProximitySensorListener;
    private Sensor proximitySensor;
    /**
     * Call length in seconds at which callStatusUpdater runs voipBlockingCheck; the check runs
     * only if a tick reads exactly this value.
     */
    public static Integer VOIP_BLOCKING_CHECK_DURATION = 5;
    /**
     * Partial lock created in onResume, replaced on API 21 and newer by turnScreenOn or
     * turnScreenOff, and released in onPause if held.
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;

    /**
     * Receives call events from SipControl and is registered in onCreate only when no call was
     * active. Status text goes through displayStatus, which posts it to the UI thread.
     */
    private SipEventListener sipEventListener = new SipEventListener() {
        @Override
        public void onCalling() {
            log("onCalling");
            callStatusNotifier.show(getString(R.string.call_calling));
            displayStatus(InCallActivity.this.getString(R.string.call_calling));
        }

        @Override
        public void onRinging() {
            log("onRinging");
            displayStatus(InCallActivity.this.getString(R.string.call_ringing));
        }

        @Override
        public void onConnecting() {
            log("onConnecting");
            displayStatus(InCallActivity.this.getString(R.string.call_connecting));
        }

        @Override
        public void onConnected() {
            // The first tick arrives after 10 ms; later ticks repeat every second until the
            // activity is finishing.
            startCallStatusTimer();
            log("onConnected");
            callStatusNotifier.show(getString(R.string.call_connected));
            // Puts audio routing into communication mode for the live call; onDisconnected sets it
            // back to MODE_NORMAL.
            audioMan.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // A connected call marks the summary as shown with no support message; the quality
            // dialog in onDisconnected can override this later.
            if (null != mShowCallSummary) {
                mShowCallSummary.setShowCallSummary(true);
                mShowCallSummary.setShowSupportMessage("");
            }
        }

        @Override
        public void onDisconnected(final String callId, final String error, final int time) {

            log("onDisconnected");
            Log.d("call_summary", "disconnected");
            // Cleared first, so callers of needToBeVisible stop treating the call screen as needed
            // once the call has ended.
            needToBeVisible = false;
            HistoryDBController historyDBController = HistoryDBController.instance();
            // The call is written to history before any UI work, with the duration and error text
            // passed in by SipControl.
            historyDBController.addCallToHistory(callId, phoneNumber, time, error);
            callStatusNotifier.hide();
            audioMan.setMode(AudioManager.MODE_NORMAL);

            new CheckShowRatingDialog().execute();
            // The field is read now, before the 100 ms delay, so the runnable keeps this object
            // even if the field changes afterwards.
            final pjsua_call_info callInfo = sipControl.lastCallInfo;

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    log("finishing");
                    // Any non-empty error text counts as a failed call.
                    boolean hasError = !TextUtils.isEmpty(error);
                    // Quality is judged only for calls longer than zero seconds that have call
                    // info; otherwise the error text alone decides between success and failure
                    // tracking.
                    if (time > 0 && callInfo != null) {

                        pjsua_stream_stat stream_stat = sipControl.lastStreamStat;
                        pjmedia_rtcp_stream_stat rxStat = stream_stat.getRtcp().getRx();
                        long packetsReceived = stream_stat.getRtcp().getRx().getPkt();
                        // Failed packets are the sum of discarded, lost, reordered and duplicated
                        // counts from the receive-side RTCP stats.
                        long packetsFailed = rxStat.getDiscard() + rxStat.getLoss() + rxStat.getReorder() + rxStat.getDup();
                        long percentagePacketsFailed = 0;
                        // Guards the division, which rounds down: 13 failed of 200 received gives
                        // 13*100/200 = 6 percent.
                        if (packetsFailed != 0 && packetsReceived != 0) {
                            percentagePacketsFailed = (packetsFailed * 100 / packetsReceived);
                        }

                        pjmedia_jb_state jbuf = stream_stat.getJbuf();
                        long avgDelay = jbuf.getAvg_delay();
                        long minDelay = jbuf.getMin_delay();

                        String message = "";
                        // The first matching condition wins: no network, then more than 10 percent
                        // failed or a minimum jitter-buffer delay over 500, then no packets
                        // received. For example, 30 failed of 200 gives 15 percent and the
                        // bad-signal message.
                        if (!Utils.isOnline()) {
                            message = InCallActivity.this.getApplicationContext().getString(R.string.error_no_signal);
                        } else if (percentagePacketsFailed > 10 || minDelay > 500) {
                            message = InCallActivity.this.getApplicationContext().getString(R.string.error_bad_signal);
                        } else if (packetsReceived == 0) {
                            message = InCallActivity.this.getApplicationContext().getString(R.string.error_no_audio_data);
                        }

                        final String subject = message;
                        // An empty message means none of the conditions matched, and things runs
                        // at once with no dialog.
                        if (message.length() > 0) {// the dialog buttons finish the activity

                            // The dialog can't be cancelled, so things runs only after a button is
                            // pressed. Contact support hides the summary and passes the message on
                            // as the support subject; OK shows the summary with an empty message.
                            new AlertDialog.Builder(new ContextThemeWrapper(InCallActivity.this, R.style.alert_dialog)).setTitle(message)
                                    .setPositiveButton(R.string.contact_support_alert_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            if (null != mShowCallSummary) {
                                                mShowCallSummary.setShowCallSummary(false);
                                                mShowCallSummary.setShowSupportMessage(subject);
                                            }
                                            things(hasError, callId);
                                        }
                                    }).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (null != mShowCallSummary) {
                                        mShowCallSummary.setShowCallSummary(true);
                                        mShowCallSummary.setShowSupportMessage("");
                                    }
                                    things(hasError, callId);
                                }
                            }).setCancelable(false).create().show();
                            sipControl.destroy();
                        } else
                            things(hasError, callId);

                    } else {
                        // An error is tracked as an unsuccessful call, and its text goes to the
                        // support dialog through MainActivity.
                        if (hasError) {
                            EventTracker.instance().trackPhonecallUnsuccesful();
                            showContactSupportDialog(error);
                        } else {
                            EventTracker.instance().trackPhonecallSuccesful();

                            Preferences prefs = AppContext.instance().getPreferences();
                            // The first-call flag is cleared and tracked only once, and only while
                            // the activity is not yet destroyed.
                            if (prefs.isFirstCall() && !isDisposed()) {
                                prefs.setIsfirstcall(false);
                                EventTracker.instance().trackNewUserFirstCallSuccessful();
                            }
                        }

                        things(hasError, callId);
                    }

                }

                // Passes the call id to the summary handler when one is registered; things calls
                // this in every branch.
                private void setCallSummaryData(String callId) {
                    if (null != mShowCallSummary) {
                        mShowCallSummary.setCallSummaryData(callId);
                    }
                }

                // With an error, the return to MainActivity waits a further 3000 ms; without one
                // it happens at once. The summary data is set after finish. When the activity is
                // already destroyed or finishing, only the summary data is passed on.
                private void things(boolean hasError, final String callId) {

                    if (!isDisposed() && !isFinishing()) {
                        if (hasError) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = MainActivity.getIntent(InCallActivity.this);
                                    startActivity(intent);
                                    finish();
                                    setCallSummaryData(callId);
                                }
                            }, 3000);
                        } else {
                            Intent intent = MainActivity.getIntent(InCallActivity.this);
                            startActivity(intent);
                            finish();
                            setCallSummaryData(callId);
                        }

                    } else
                        setCallSummaryData(callId);

                }

            }, 100);

        }
    };

    /**
     * Static flag set when onCreate starts a call and cleared on hangup, disconnect or an error
     * toast; other code reads it through needToBeVisible().
     */
    private static boolean needToBeVisible = false;

    public static boolean isOpen() {
        return open;
    }

    /**
     * Intent for calling phoneNumber; the number goes under PHONE_NUMBER, where onCreate reads it
     * when there is no tel: data.
     */
    public static Intent getIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(context, InCallActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        return intent;
    }

    /**
     * Same intent without a number, for reopening the screen; while a call is active, onCreate
     * skips number parsing and starts no new call.
     */
    public static Intent getIntentWhenAlreadyIncall(Context context) {
        Intent intent = new Intent(context, InCallActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    // ====================================
    // Android Activity lifecycle methods
    // ====================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Without network, the no-internet message goes to MainActivity's support dialog and the
        // activity finishes without building its layout.
        if (!Utils.isOnline()) {
            // no connection available!
            showContactSupportDialog(R.string.no_internet_calls);
            finish();
        } else {
            // Make sure the user is logged in
            User user = AppContext.instance().getUser_2();
            // A logged-out user goes through logout, and nothing else on this screen is set up.
            if (!user.isLoggedIn()) {
                user.logout(this);
            } else {
                disposed = false;
                sipControl = AppContext.instance().getSipControl();
                Typeface tfMedium = Typefaces.get(this, "AvenirLTStdMedium.otf");

                audioMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Number parsing and the status notifier are handled only when no call is running;
                // reopening during a call keeps the existing call.
                if (!sipControl.isCallActive()) {
                    callStatusNotifier = new CallStatusNotifier(getApplicationContext());

                    if (phoneNumber != null && !sipControl.isCallActive()) {
                        log("dirty quick fix");
                        callStatusNotifier.hide();
                        finish();
                        return;
                    }
                    Intent intent = getIntent();
                    Uri intentData = intent.getData();

                    // A tel: URI takes precedence, and its scheme-specific part is the number:
                    // tel:+15550100 gives +15550100.
                    if (intentData != null && intentData.getScheme().equals("tel")) {
                        phoneNumber = intentData.getSchemeSpecificPart();
                    } else {
                        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
                    }
                    // Filter.phonenumber normalises the number; if the result is empty, an error
                    // toast shows and the user returns to MainActivity.
                    phoneNumber = Filter.phonenumber(phoneNumber);
                    if (phoneNumber.isEmpty()) {
                        showErrorToast(R.string.sip_err_invalid_nr);
                        startActivity(MainActivity.getIntent(this));
                        finish();
                        return;
                    }
                }

                setContentView(R.layout.incall_activity);

                // Relies on phoneNumber being set above, because it looks up the contact name and
                // label for that number.
                setTextInPhoneNumberAndType();




                // Hangup button
                btnHangup = (ImageButton) findViewById(R.id.incall_btnHangup);
                // The avatar view and the keypad view each have a hangup button, and both call
                // onBtnHangupPressed.
                btnHangup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnHangupPressed();
                    }
                });



                // Hangup button when keypad shown
                btnHangupKeypad = (ImageButton) findViewById(R.id.incall_btnHangup_keypad);
                btnHangupKeypad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnHangupPressed();
                    }
                });




                avatarContainer = findViewById(R.id.in_call_avatar_container);
                keypadContainer = findViewById(R.id.in_call_keypad_container);
                // The screen opens on the avatar view; the keypad and hide-keypad buttons swap the
                // two containers.
                avatarContainer.setVisibility(View.VISIBLE);
                keypadContainer.setVisibility(View.GONE);

                // Keypad button
                btnKeypad = (ImageButton) findViewById(R.id.in_call_btnKeypad);
                btnKeypad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBtnKeypadPressed();
                    }
                });

                // Mute button
                btnMute = (ImageButton) findViewById(R.id.in_call_btnMute);
                btnMute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBtnMutePressed();
                    }
                });

                // Speaker button
                btnSpeaker = (ImageButton) findViewById(R.id.in_call_btnSpeaker);
                btnSpeaker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnSpeakerPressed();
                    }
                });

                // Hide keypad button
                btnHideKeypad = (Button) findViewById(R.id.in_call_hide_keypad);
                btnHideKeypad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnHideKeypadPressed();
                    }
                });


                // ===========================================

                // Call/status
                tvCallStatus = (TextView) findViewById(R.id.inCall_callTime);
                tvCallStatus.setTypeface(tfMedium);

                // To control sound volume with phone's volume buttons
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

                // Up to 12 simultaneous streams on the voice-call stream, so keypad tones follow
                // the call volume; the pool must exist before addSendDTMFEvent loads the tones.
                soundPool = new SoundPool(12, AudioManager.STREAM_VOICE_CALL, 0);

                // Each button sends its DTMF digit, plays its tone and echoes the digit; the
                // returned buttons are kept so setScreenEnabled can disable them.
                btnKeypadNumber0 = addSendDTMFEvent(R.id.dialer_DialButton0, "0", R.raw.dtmf_0);
                btnKeypadNumber1 = addSendDTMFEvent(R.id.dialer_DialButton1, "1", R.raw.dtmf_1);
                btnKeypadNumber2 = addSendDTMFEvent(R.id.dialer_DialButton2, "2", R.raw.dtmf_2);
                btnKeypadNumber3 = addSendDTMFEvent(R.id.dialer_DialButton3, "3", R.raw.dtmf_3);
                btnKeypadNumber4 = addSendDTMFEvent(R.id.dialer_DialButton4, "4", R.raw.dtmf_4);
                btnKeypadNumber5 = addSendDTMFEvent(R.id.dialer_DialButton5, "5", R.raw.dtmf_5);
                btnKeypadNumber6 = addSendDTMFEvent(R.id.dialer_DialButton6, "6", R.raw.dtmf_6);
                btnKeypadNumber7 = addSendDTMFEvent(R.id.dialer_DialButton7, "7", R.raw.dtmf_7);
                btnKeypadNumber8 = addSendDTMFEvent(R.id.dialer_DialButton8, "8", R.raw.dtmf_8);
                btnKeypadNumber9 = addSendDTMFEvent(R.id.dialer_DialButton9, "9", R.raw.dtmf_9);
                btnKeypadNumberSharp = addSendDTMFEvent(R.id.dialer_DialButtonSharp, "#", R.raw.dtmf_pound);
                btnKeypadNumberAsterisk = addSendDTMFEvent(R.id.dialer_DialButtonAsterisk, "*", R.raw.dtmf_star);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Without a proximity sensor no listener is created, so onResume and onPause skip
                // registering one.
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if (proximitySensor != null) {
                    callProximitySensorListener = new CallProximitySensorListener();
                }
                handler = new Handler();

                // The listener is set and the call task started only when no call is active and a
                // number was found; needToBeVisible is set at the same moment.
                if (!sipControl.isCallActive()) {
                    sipControl.setEventListener(sipEventListener);

                    // if we were called with a number, automatically start phonecall
                    if (phoneNumber != null) {
                        startCallTask = new StartCall();
                        startCallTask.execute();
                        needToBeVisible = true;
                    }
                }
            }
        }
    }

    public static boolean needToBeVisible() {
        return needToBeVisible;
    }

    /**
     * Shows the contact name when the number matches a contact, or else the number itself. A label
     * is shown only when one is found; a null label leaves the layout's text unchanged.
     */
    private void setTextInPhoneNumberAndType() {
        Typeface tfAvenirLTStdMedium =
                Typeface.createFromAsset(getAssets(), "AvenirLTStdMedium.otf");

        txtPhoneNumber = (TextView) findViewById(R.id.incall_txtPhoneNumber);
        txtPhoneNumber.setTypeface(tfAvenirLTStdMedium);

        txtPhoneType = (TextView) findViewById(R.id.inCall_phoneType);
        txtPhoneType.setTypeface(tfAvenirLTStdMedium);

        contactName = Contacts.getContactName(this, phoneNumber);

        if ((contactName == null) || (contactName.isEmpty())) {
            txtPhoneNumber.setText(phoneNumber);
        } else {
            txtPhoneNumber.setText(contactName);
        }

        String phoneType = Contacts.getContactNumberLabel(this, phoneNumber);

        if (phoneType != null) {
            txtPhoneType.setText(phoneType);
        }
    }

    /**
     * Loads the button's tone into soundPool and turns off the system click sound, so only the
     * DTMF tone plays. Clicks send the digit through SipControl. If a contact name is shown, the
     * first digit replaces it, so pressing 5 shows "5" and then 2 shows "52". Without a name,
     * every digit is appended to the number.
     */
    private ImageButton addSendDTMFEvent(int id, final String digit, int soundFileRId) {
        final ImageButton imgButton = ((ImageButton) findViewById(id));
        final int soundId = soundPool.load(this, soundFileRId, 1);
        imgButton.setSoundEffectsEnabled(false);

        imgButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sipControl.sendDTMFTone(digit);

                // Plays at full left and right volume, with priority 1, no loop and normal rate.
                soundPool.play(soundId, 1, 1, 1, 0, 1);
                if ((contactName != null) && (!contactName.isEmpty()) && !alreadyAddedDigitsToPhonenumber) {
                    txtPhoneNumber.setText(digit);
                } else {
                    txtPhoneNumber.setText(txtPhoneNumber.getText() + digit);
                }
                alreadyAddedDigitsToPhonenumber = true;
            }
        });

        return imgButton;
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("onresume");

        // Marks the screen as foreground for isOpen; onPause clears it.
        open = true;

        Window window = getWindow();
        if (window != null) {
            // Keeps the screen on and ignores cheek touches for as long as the activity is
            // resumed.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
        }

        if (callProximitySensorListener != null) {
            // Registered here and unregistered in onPause, so the sensor drives the screen only
            // while the activity is in the foreground.
            sensorManager.registerListener(callProximitySensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // A new partial lock is created on every resume but not acquired here; on API 21 and
        // newer, turnScreenOn and turnScreenOff replace it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WAKE");

        // Starts with the screen restored and the buttons usable, whatever state the sensor left
        // behind.
        setScreenEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        open = false;
        // Restores the screen before leaving so it isn't left dimmed, then releases whichever wake
        // lock is current.
        setScreenEnabled(true);

        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (callProximitySensorListener != null) {
            sensorManager.unregisterListener(callProximitySensorListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignore (can't hangup!)
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("on destroy");

        // Turns the speakerphone off so its setting doesn't outlive this screen; the tone pool is
        // released and nulled.
        if (audioMan != null) {
            audioMan.setSpeakerphoneOn(false);
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Integer.MIN_VALUE is AudioManager.USE_DEFAULT_STREAM_TYPE, which hands the volume keys
        // back to the default stream.
        setVolumeControlStream(Integer.MIN_VALUE);
        disposed = true;
    }

    /**
     * Returns true after onDestroy; the disconnect work checks it before starting activities.
     */
    boolean isDisposed() {
        return disposed;
    }

    private void onBtnHideKeypadPressed() {
        avatarContainer.setVisibility(View.VISIBLE);
        keypadContainer.setVisibility(View.GONE);
    }

    /**
     * Toggles the flag, swaps the icon to match and passes the new state to SipControl; each new
     * activity instance starts unmuted.
     */
    private void onBtnMutePressed() {
        muted = !muted;
        int picid = muted ? R.drawable.incall_mute_on : R.drawable.incall_mute_off;

        btnMute.setImageDrawable(getResources().getDrawable(picid));
        sipControl.mute(muted);
    }

    private void onBtnKeypadPressed() {
        avatarContainer.setVisibility(View.GONE);
        keypadContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the flag, icon and speakerphone routing together; onDestroy turns the speakerphone
     * off again.
     */
    private void onBtnSpeakerPressed() {
        speakerOn = !speakerOn;
        int picid = speakerOn ? R.drawable.incall_speaker_on : R.drawable.incall_speaker_off;

        btnSpeaker.setImageDrawable(getResources().getDrawable(picid));
        audioMan.setSpeakerphoneOn(speakerOn);
    }

    /**
     * With no call task, any active call is hung up and the user goes straight back to the main
     * screen; the same happens with a finished task and no active call. With a finished task and
     * an active call, hangup() is called and the return to the main screen comes
     * later from onDisconnected. A running task is cancelled, and onCancelled finishes the
     * activity.
     */
    private void onBtnHangupPressed() {
        // Cleared first, because every branch below either ends the call or leaves it.
        needToBeVisible = false;
        if (startCallTask == null) {
            if (sipControl.isCallActive()) {
                sipControl.hangup();
            }
            Intent intent = MainActivity.getIntent(this);
            startActivity(intent);
            finish();
            return;
        }
        if (startCallTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (sipControl.isCallActive()) {
                sipControl.hangup();

                // Hanging up an active call counts as the first successful call here; clearing the
                // flag makes the check in onDisconnected skip it.
                if (AppContext.instance().getPreferences().isFirstCall()) {
                    EventTracker.instance().trackNewUserFirstCallSuccessful();
                    AppContext.instance().getPreferences().setIsfirstcall(false);
                }
            } else {
                Intent intent = MainActivity.getIntent(this);
                startActivity(intent);
                finish();
            }
        } else {
            // cancel(true) may interrupt the server lookup; onCancelled then runs instead of
            // onPostExecute and finishes the activity.
            startCallTask.cancel(true);
        }
    }

    /**
     * Display a status message (always on UI thread!)
     */
    private void displayStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCallStatus.setText(status);
            }
        });
    }

    /**
     * Fetches SIP server data on a background thread, then initialises SipControl and dials
     * phoneNumber through the handler. errorMsg is written on the background thread and read in
     * onPostExecute, which is why it is volatile.
     */
    class StartCall extends AsyncTask<Void, Void, SipConfig> {
        private volatile String errorMsg;

        @Override
        protected void onCancelled() {
            finish();
        }

        @Override
        protected SipConfig doInBackground(Void... params) {

            try {

                AppContext appContext = AppContext.instance();
                SipConfig cfg = new SipConfig();
                User user = appContext.getUser_2();
                cfg.user = user.getUsername();
                cfg.pwd = user.getPassword();
                // A slow network stops the call before any server lookup, with the slow-internet
                // message as the error.
                if (! Utils.isFastNetwork()) {
                    errorMsg = getString(R.string.slow_internet);
                    return null;
                }
                // Without a username no server is fetched, and the config is returned with no
                // domain or proxy set.
                if (cfg.user != null) {
                    SipServerData d = appContext.getApi().fetchAvailableServer(InCallActivity.this);
                    cfg.domain = d.host;
                    cfg.port = 0;
                    // Builds one outbound proxy URI from the fetched host and port, so host h with
                    // port 5060 gives sip:h:5060;transport=udp.
                    cfg.proxy = new String[]{"sip:"+d.host + ":" + d.port + ";transport=udp"};
                }

                return cfg;
            } catch (ApiException e) {
                errorMsg = e.getMessage();
                EventTracker.instance().trackPhonecallUnsuccesful();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final SipConfig sipConfig) {
            // A null config, from a slow network or an API error, sends errorMsg to the support
            // dialog and closes the screen.
            if (sipConfig == null) {
                showContactSupportDialog(errorMsg);
                finish();
            } else {
                log("sip server obtained " + sipConfig.domain + " " + sipConfig.port);
                // On the handler, SipControl is destroyed and re-initialised with the new server
                // before dialing; if the task was cancelled in the meantime, the activity finishes
                // instead.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sipControl.destroy();
                        if (isCancelled()) {
                            sipControl.destroy();
                            finish();
                        } else {

                            sipControl.init(sipConfig);
                            sipControl.call(phoneNumber);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registers the receiver of summary updates; it must be a MainActivity or null, because
     * showContactSupportDialog casts it.
     */
    public static void setCallSummaryHandler(IShowCallSummary activity) {
        mShowCallSummary = activity;
    }

    /**
     * Shows a custom long toast centred vertically, clears needToBeVisible and passes the message
     * to the summary handler as the support message, with the summary hidden.
     */
    private void showErrorToast(String errorMessage) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.sip_error_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.textView);
        text.setText(errorMessage);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

        needToBeVisible = false;

        if (null != mShowCallSummary) {
            mShowCallSummary.setShowCallSummary(false);
            mShowCallSummary.setShowSupportMessage(errorMessage);
        }
    }

    private void showErrorToast(int resId) {
        showErrorToast(getString(resId));
    }

    private void showContactSupportDialog(int supportMessageResId) {
        showContactSupportDialog(getString(supportMessageResId));
    }

    /**
     * Does nothing when no handler is registered, so the message is then not shown.
     */
    private void showContactSupportDialog(String supportMessage) {
        final MainActivity mainActivity = (MainActivity) mShowCallSummary;
        if (mainActivity != null) {
            mainActivity.showContactSupportDialog(supportMessage);
        }
    }

    private void log(String string) {
        Log.i(TAG, string);
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives 02:05. Minutes aren't capped at 59, so
     * 3725 seconds gives 62:05.
     */
    private String formatCallDuration(int totalSecs) {
        int min = totalSecs / 60;
        int sec = totalSecs - (min * 60);
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * Each tick reads the duration from SipControl and shows it once it passes one second. It
     * queues the next tick one second later unless the activity is finishing. Returning false
     * passes the message on to the Handler's own handleMessage.
     */
    final Handler callStatusUpdater = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Integer seconds = sipControl.getCallDurationInSeconds();
            if (seconds != null && seconds > 1) {
                tvCallStatus.setText(formatCallDuration(seconds));
                // equals compares Integer values, so a duration of 5 matches the constant 5 even
                // where boxed instances differ.
                if (seconds.equals(VOIP_BLOCKING_CHECK_DURATION)) {
                    voipBlockingCheck();
                }
            }

            if (!isFinishing()) {
                callStatusUpdater.sendEmptyMessageDelayed(-1, 1000);
            }
            return false;
        }
    });

    /**
     * Reads the current call's info and stream statistics from pjsua, and hangs up when the
     * receive-side RTCP stats show zero packets.
     */
    private void voipBlockingCheck() {
        pjsua_call_info ci = new pjsua_call_info();
        pjsua.call_get_info(sipControl.cur_call_id, ci);

        if (ci != null) {
            long media_id = ci.getMedia().getIndex();
            pjsua_stream_stat stream_stat = new pjsua_stream_stat();
            pjsua.call_get_stream_stat(sipControl.cur_call_id, media_id, stream_stat);
            if (stream_stat.getRtcp().getRx().getPkt() == 0) {
                sipControl.hangup();
            }
        }
    }

    private void startCallStatusTimer() {
        callStatusUpdater.sendEmptyMessageDelayed(-1, 10);
    }

    /**
     * Turns proximity readings into setScreenEnabled calls: a near reading dims the screen and
     * disables the buttons, and a far reading restores them.
     */
    private class CallProximitySensorListener implements SensorEventListener {

        private final float THRESHOLD = 3;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] is the distance in centimetres.
            float distance = event.values[0];

            // One specific manufacturer and model use a fixed cutoff of 1.0 instead of the range
            // rule below.
            if (android.os.Build.MANUFACTURER.equals("HUAWEI") && android.os.Build.MODEL.equals("T1-A21L")) {
                if (distance < 1.0) {
                    setScreenEnabled(false);
                } else {
                    setScreenEnabled(true);
                }
            } else {
                // With a maximum range below 3, only a reading equal to the maximum counts as far.
                // Otherwise anything above 3 counts as far, so with a range of 5 a reading of 5
                // enables and 0 disables.
                if (proximitySensor.getMaximumRange() < THRESHOLD) {
                    setScreenEnabled(distance == proximitySensor.getMaximumRange());
                } else {
                    setScreenEnabled(distance > THRESHOLD);
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Devices from one manufacturer switch the screen through turnScreenOn and turnScreenOff. All
     * others set window brightness to 0.01, or to -1 to restore the system brightness, and stop
     * the buttons from reacting.
     */
    private void setScreenEnabled(boolean isEnabled) {
        boolean isSamsung = Build.MANUFACTURER.equals("samsung");
        if (isSamsung) {
            if (isEnabled) {
                turnScreenOn();
            } else {
                turnScreenOff();
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = isEnabled ? -1 : 0.01f;
                window.setAttributes(layoutParams);
            }
            // Buttons stay null when onCreate returned early, for example with no network, yet
            // onResume and onPause still call this method. Mute and speaker only lose
            // clickability; the buttons below are disabled.
            View[] viewsClickable = new View[]{btnMute, btnSpeaker};
            for (View view: viewsClickable) {
                if (view != null) {
                    view.setClickable(isEnabled);
                }
            }

            View[] viewsEnabled = new View[]{
                    btnHangup, btnHangupKeypad, btnKeypad, btnHideKeypad, btnKeypadNumber0, btnKeypadNumber1, btnKeypadNumber2, btnKeypadNumber3,
                    btnKeypadNumber4, btnKeypadNumber5, btnKeypadNumber6, btnKeypadNumber7, btnKeypadNumber8, btnKeypadNumber9,
                    btnKeypadNumberSharp, btnKeypadNumberAsterisk};
            for (View view: viewsEnabled) {
                if (view != null) {
                    view.setEnabled(isEnabled);
                }
            }
        }
    }

    /**
     * On API 21 and newer, the current lock is replaced by a bright-screen lock that also wakes
     * the device. Older versions set full window brightness and make the window touchable again.
     */
    private void turnScreenOn() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Releasing before replacing keeps at most one of these locks held; onPause releases
            // whichever one is current.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WAKE");
            wakeLock.acquire();
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * On API 21 and newer, a proximity screen-off lock lets the system turn the screen off while
     * the sensor reads near. Older versions make the window untouchable and nearly dark.
     */
    private void turnScreenOff() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "WAKE");
            wakeLock.acquire();
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Added to the other window flags, including the ones onResume added;
            // turnScreenOn clears only FLAG_NOT_TOUCHABLE.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            lp.screenBrightness= 0.01f;
            getWindow().setAttributes(lp);
        }
    }
}
