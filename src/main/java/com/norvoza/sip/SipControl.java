/*
 * Wraps the pjsua native library to run one SIP user agent, place and control a single outgoing
 * call, and report call quality after the call ends. init builds the whole stack in a fixed order:
 * pjsua create, callback and logger, UDP transport, local account, an optional registered account,
 * ringback, the hold-tone player, start, and codec priorities. call must follow init. After that,
 * MyPjsuaCallback.on_call_state drives the shared flags (cur_call_id, isCallConfirmed, ringbackOn,
 * isCallOnHold) and the two Handler timers: keep-alive OPTIONS requests and once-per-second RTCP
 * failure sampling. The samples are turned into a JSON summary that SendToQualityLogServer posts
 * in the background. destroy tears the stack down, and only after destroy will init run again.
 */
package com.norvoza.sip;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.norvoza.AppContext;
import com.norvoza.Constants;
import com.norvoza.R;
import com.norvoza.api.Api;
import com.norvoza.api.ApiException;
import com.norvoza.models.User;
import com.norvoza.util.SipUtil;
import com.norvoza.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua.PjsuaCallback;
import org.pjsip.pjsua.pj_time_val;
import org.pjsip.pjsua.pjmedia_endpt;
import org.pjsip.pjsua.pjmedia_event;
import org.pjsip.pjsua.pjmedia_jb_state;
import org.pjsip.pjsua.pjmedia_port;
import org.pjsip.pjsua.pjmedia_rtcp_stream_stat;
import org.pjsip.pjsua.pjmedia_stream;
import org.pjsip.pjsua.pjsip_cred_info;
import org.pjsip.pjsua.pjsip_event;
import org.pjsip.pjsua.pjsip_status_code;
import org.pjsip.pjsua.pjsip_transport;
import org.pjsip.pjsua.pjsip_transport_state;
import org.pjsip.pjsua.pjsip_transport_state_info;
import org.pjsip.pjsua.pjsip_transport_type_e;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_acc_config;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;
import org.pjsip.pjsua.pjsua_codec_info;
import org.pjsip.pjsua.pjsua_config;
import org.pjsip.pjsua.pjsua_logging_config;
import org.pjsip.pjsua.pjsua_med_tp_state_info;
import org.pjsip.pjsua.pjsua_msg_data;
import org.pjsip.pjsua.pjsua_stream_stat;
import org.pjsip.pjsua.pjsua_transport_config;

/**
 * SipControl is our main interface to PjSIP.<br/>
 * See {@link SipEventListener} for interface regarding SIP events.
 */
public class SipControl {
    private final static String TAG = "SipCtrl";
    /**
     * Sentinel for "no call" and "no account"; isCallActive treats any id above -1 as a live call.
     */
    public static final int PJSUA_INVALID_ID = -1;

    private boolean initialized;
    private MyPjsuaCallback pjsuaCallback;
    private PjsipLogger pjsipLogger;
    /**
     * Written by call() on success and reset to -1 in the DISCONNECTED callback; it is volatile
     * because Handler runnables and native callbacks read it outside the caller's flow.
     */
    public volatile int cur_call_id = PJSUA_INVALID_ID;
    /**
     * Ends up as the local UDP account id, or as the registered account id when SipConfig.is_reg
     * is set; call() places calls through it.
     */
    private int cur_acc_id = PJSUA_INVALID_ID;

    /**
     * Becomes true only when the delayed ringback runnable actually starts the tone, so
     * disableRingback calls ringback_stop only after a matching start.
     */
    private boolean ringbackOn;
    /**
     * Conference slot of the hold-tone player, filled by init_wait_tone_player; holdCall feeds it
     * into the call's slot.
     */
    private int playerConferencePort;

    // delay before starting ringback after the call is initiated
    private int RINGBACK_DELAY = 1500;

    private boolean isCallOnHold;
    /**
     * Set on CONFIRMED and cleared on DISCONNECTED. It picks the keep-alive interval, blocks
     * ringback from starting, allows unmuteForRingback, and decides whether a quality report is
     * sent.
     */
    private boolean isCallConfirmed = false;

    private Handler keepAliveHandler;
    private Runnable keepAliveRunnable;

    /**
     * Creates the Handler here, so it binds to the constructing thread's Looper, and keep-alive
     * runnables run on that thread. The runnable reposts itself after each request and rereads
     * keepAliveInterval, so it continues until stopKeepAliveTimer removes it.
     */
    public SipControl() {
        SipControl.log("created");

        keepAliveHandler = new Handler();
        keepAliveRunnable = new Runnable() {
            @Override
            public void run() {
                sendKeepAliveRequest();
                keepAliveHandler.postDelayed(this, keepAliveInterval());
            }
        };
    }

    static {
        // Loads the native pjsua library when the class is initialised, before any pjsua.* call
        // can run.
        System.loadLibrary("pjsua");
    }

    // SIP Config

    private SipConfig sipConfig;

    // Event listener

    private SipEventListener sipEventListener;

    /**
     * The listener may be null. on_call_state only handles states inside its listener check, so
     * without a listener the disconnect cleanup (cur_call_id reset, timer stops) does not run.
     */
    public void setEventListener(SipEventListener sipEventListener) {
        this.sipEventListener = sipEventListener;
    }

    /**
     * Runs only once per destroy/init cycle. A failing step is logged and, for most steps,
     * reported through pjsipLogger, but later steps still run and initialized still becomes true.
     */
    public void init(SipConfig sipConfig) {
        if (!this.initialized) {
            this.sipConfig = sipConfig;

            // Single-element arrays serve as out-parameters for the ids that pjsua writes back.
            int[] tp_id = new int[1];
            int[] acc_id = new int[1];

            ringbackOn = false;

            log("initializing");
            this.pjsipLogger = new PjsipLogger();
            int status = pjsua.create();
            if (status != pjsua.PJ_SUCCESS) {
                log("Error creating pjsua: " + status);
                this.pjsipLogger.sendSipError(R.string.sip_err_ctx_call, status);
            }

            pjsua_config cfg = new pjsua_config();
            pjsua.config_default(cfg);
            this.pjsuaCallback = new MyPjsuaCallback();
            cfg.setCb(this.pjsuaCallback);

            pjsua_logging_config log_cfg = new pjsua_logging_config();
            pjsua.logging_config_default(log_cfg);
            // Level 5 sends detailed native log output to PjsipLogger through the log callback.
            log_cfg.setLevel(5);
            log_cfg.setCb(this.pjsipLogger);

            // set user agent - include the build version
            try {
                // Builds a user agent of the form "<app label> <versionName> for Android API level
                // <SDK_INT>", for example "Foo 2.0 for Android API level 28". If the package
                // lookup fails, the default user agent from config_default stays in place.
                AppContext appContext = AppContext.instance();
                PackageManager packageManager = appContext.getPackageManager();
                PackageInfo pInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                String version = pInfo.versionName;
                String appName = (String) packageManager.getApplicationLabel(pInfo.applicationInfo);
                cfg.setUser_agent(appName + " " + version + " for Android API level " +
                        Build.VERSION.SDK_INT);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // The callback and logger must already be set on cfg and log_cfg here, because
            // pjsua.init takes them from these structures.
            status = pjsua.init(cfg, log_cfg, null);
            if (status != pjsua.PJ_SUCCESS) {
                error("Error initializing pjsua", status);
                this.pjsipLogger.sendSipError(R.string.sip_err_ctx_startup, status);
            }

            pjsua_transport_config transportConfig = new pjsua_transport_config();
            pjsua.transport_config_default(transportConfig);
            // The local UDP transport binds to SipConfig.port.
            transportConfig.setPort(sipConfig.port);

            status = pjsua.transport_create(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, transportConfig, tp_id);
            if (status != pjsua.PJ_SUCCESS) {
                error("Error creating transport", status);
                this.pjsipLogger.sendSipError(R.string.sip_err_ctx_startup, status);
            }

            /* Create local "account" for a UDP transport */
            status = pjsua.acc_add_local(tp_id[0], true, acc_id);
            if (status != pjsua.PJ_SUCCESS) {
                error("Error creating local UDP account", status);
                this.pjsipLogger.sendSipError(R.string.sip_err_ctx_startup, status);
            }

            // Holds the local account id for now; the registration branch below overwrites it when
            // is_reg is set.
            this.cur_acc_id = acc_id[0];

            // Builds Digest credentials and an account whose id has the form
            // "sip:<user>@<domain>", routed through SipConfig.proxy.
            if (sipConfig.is_reg) {
                // initialize authentication credentials
                pjsip_cred_info[] cred_info = {new pjsip_cred_info()};

                cred_info[0].setUsername(sipConfig.user);
                // In pjsip, data type 0 marks the credential data as a plain-text password.
                cred_info[0].setData_type(0);
                cred_info[0].setData(sipConfig.pwd);
                cred_info[0].setRealm(sipConfig.realm);
                cred_info[0].setScheme("Digest");

                // create new account
                pjsua_acc_config acc_cfg = new pjsua_acc_config();
                pjsua.acc_config_default(acc_cfg);
                acc_cfg.setId("sip:" + sipConfig.user + "@" + sipConfig.domain);
                acc_cfg.setCred_info(cred_info);
                acc_cfg.setLock_codec(0);
                acc_cfg.setProxy(sipConfig.proxy);

                // Passing true makes this registered account the default account.
                status = pjsua.acc_add(acc_cfg, true, acc_id);
                if (status != pjsua.PJ_SUCCESS) {
                    error("Error creating account " + acc_cfg.getId(),
                            status);
                    this.pjsipLogger.sendSipError(R.string.sip_err_ctx_startup, status);
                }

                this.cur_acc_id = acc_id[0];
            }

            // Ringback and tone-player failures are only logged, not reported through pjsipLogger.
            status = pjsua.ringback_init();
            if (status != pjsua.PJ_SUCCESS) {
                error("Error creating ringback", status);
            }

            int[] playerConferencePortPointer = new int[1];
            // The slot is read from the out-array whatever the status, so it keeps the array's
            // initial 0 if nothing was written.
            status = pjsua.init_wait_tone_player(playerConferencePortPointer);
            this.playerConferencePort = playerConferencePortPointer[0];
            if (status != pjsua.PJ_SUCCESS) {
                error("Error creating tone player", status);
            }

            status = pjsua.start();
            if (status != pjsua.PJ_SUCCESS) {
                error("Error starting pjsua", status);
                this.pjsipLogger.sendSipError(R.string.sip_err_ctx_startup, status);
            }

            // Runs after pjsua.start so that the codec list it reads is the one the running
            // endpoint uses.
            setCodecPriorities();

            // This Handler binds to the thread that calls init. Once startSipLogTimer posts the
            // runnable, it takes a failure-count sample every SIP_LOG_REFRESH_INTERVAL ms and
            // reposts itself until stopSipLogTimer removes it.
            this.handler = new Handler();
            this.sipLogRunnable = new Runnable() {
                @Override
                public void run() {
                    logSipFailed(null);
                    handler.postDelayed(this, SIP_LOG_REFRESH_INTERVAL);
                }
            };

            // Parallel lists: index i in both describes one sample, as elapsed ms since
            // callStartTime and the cumulative failed-packet count at that moment.
            failedPacketTimes = new ArrayList<>();
            failedPacketCounts = new ArrayList<>();

            initialized = true;
            rxPackets = 0;
        }
    }


    /**
     * Set priorities by codec id
     * To have a list of available codecs check {@link #getCodecList()}
     */
    private void setCodecPriorities() {
        // Disables codecs by the name part before the first '/' of the codec id; for example
        // "speex/16000/1" gives "speex" and gets priority 0. It then tries to load G729 and raise
        // it to the top priority. The code assumes ids of the form name/rate/channels.
        Set<String> disabledCodecs = new HashSet<>();

        disabledCodecs.add("speex");
        disabledCodecs.add("iLBC");
        disabledCodecs.add("GSM");

        List<CodecInfo> codecList = getCodecList();
        for (CodecInfo info : codecList) {
            String name = info.id.substring(0, info.id.indexOf("/"));
            if (disabledCodecs.contains(name)) {
                // priority 0 disables the codec
                int result = pjsua.codec_set_priority(info.id, (short) 0);
                if (result != pjsuaConstants.PJ_SUCCESS) {
                    log("Error disabling codec " + info.id);
                }
            }
        }

        pjmedia_endpt endpoint = pjsua.get_pjmedia_endpt();

        // G729's priority is raised only if the codec initialised; the id string must match the id
        // pjsua registers exactly.
        int result = pjsua.pjmedia_codec_g729_init(endpoint);
        if (result == pjsuaConstants.PJ_SUCCESS) {


            debug("g729 initialization successful");

            // 255 is the highest codec priority
            result = pjsua.codec_set_priority("G729/8000/1", (short) 255);
            if (result == pjsuaConstants.PJ_SUCCESS) {
                if (Utils.isDebuggable())
                    debug("g729 codec priority increased successfully");
            }
        }

        // Lists the codecs again after the changes so that debug builds log the effective
        // priorities.
        if (Utils.isDebuggable()) {
            // DEBUG
            codecList = getCodecList();
            debug("Supported codecs: ");
            for (CodecInfo info : codecList) {
                debug("Codec: " + info.id + " - " + info.priority);
            }
        }
    }

    /**
     * Internal class for codec information
     */
    private class CodecInfo {
        /**
         * Snapshot of a codec id and its priority at the time getCodecList ran; later priority
         * changes do not update it.
         */
        String id;
        short priority;

        public CodecInfo(String codec_id, short priority) {
            this.id = codec_id;
            this.priority = priority;
        }
    }

    /**
     * Get the list of codecs available in the SIP client
     *
     * @return List of available codecs
     */
    private List<CodecInfo> getCodecList() {
        // Queries indexes 0 to count-1 and skips any index where pjmedia_get_codec fails, so the
        // list can be shorter than the count.
        List<CodecInfo> codecsList = new LinkedList<>();
        int codecsCount = pjsua.pjmedia_number_codecs();

        for (int i = 0; i < codecsCount; i++) {
            pjsua_codec_info info = new pjsua_codec_info();
            if (pjsua.pjmedia_get_codec(i, info) == pjsuaConstants.PJ_SUCCESS) {
                CodecInfo codec = new CodecInfo(info.getCodec_id(), info.getPriority());
                codecsList.add(codec);
            }
        }

        return codecsList;
    }

    /**
     * Shutdown order: stop keep-alive, stop ringback (which may reconnect call audio), free
     * ringback, destroy pjsua, and only then release the callback and logger wrappers the native
     * stack was calling into. initialized is cleared even when it was already false.
     */
    public void destroy() {
        if (this.initialized) {
            log("destroying");
            stopKeepAliveTimer();
            disableRingback();
            pjsua.ringback_destroy();
            this.ringbackOn = false;
            pjsua.destroy();
            if (this.pjsuaCallback != null) {
                this.pjsuaCallback.delete();
                this.pjsuaCallback = null;
            }
            this.isCallOnHold = false;
            if (this.pjsipLogger != null) {
                this.pjsipLogger.delete();
                this.pjsipLogger = null;
            }
        }

        this.initialized = false;
    }

    /**
     * Launch a call with the given phonenumber and using the already
     * configured domain (server) and account
     *
     * @param destination phonenumber to call
     */
    public void call(String destination) {
        // Without init, an error is reported through the logger if one exists, and nothing is
        // dialled.
        if (!this.initialized) {
            if (pjsipLogger != null)
                pjsipLogger.sendSipError(R.string.sip_err, 902);
            return;
        }
        // The target is "sip:<destination>@<domain>"; for example destination "12345" becomes
        // "sip:12345@" followed by SipConfig.domain.
        String sipUri = "sip:" + destination + "@" + sipConfig.domain;

        int[] call_id = new int[1];
        // cur_call_id and the keep-alive timer are set only on success. The first keep-alive fires
        // after 5000 ms because the call is not yet confirmed.
        int status = pjsua.call_make_call(this.cur_acc_id, sipUri, null, 0,
                null, call_id);
        SipControl.log("call status " + status);
        if (status == pjsua.PJ_SUCCESS) {
            SipControl.log("call initiated");
            this.cur_call_id = call_id[0];
            startKeepALiveTimer();
        } else {
            error("Error making call", status);
            this.pjsipLogger.sendSipError(R.string.sip_err_ctx_call, status);
        }

    }

    /**
     * Hangs up every pjsua call, not only cur_call_id; the id itself is cleared later, when the
     * DISCONNECTED state arrives.
     */
    public void hangup() {
        if (this.cur_call_id != PJSUA_INVALID_ID) {
            disableRingback();
            pjsua.call_hangup_all();
        }
    }

    private static void log(String s) {
        Log.i(TAG, s);
    }

    private static void debug(String s) {
        if (Utils.isDebuggable())
            Log.d(TAG, s);
    }

    private static void error(String s, int status) {
        Log.e(TAG, s + ", status:" + status);
    }

    /**
     * Logs when there is no call, and returns true for any non-negative id.
     */
    public boolean isCallActive() {

        if (this.cur_call_id == PJSUA_INVALID_ID)
            log("No active call");
        return this.cur_call_id > -1;
    }

    /**
     * Returns 0 when there is no call and the connected seconds once the call is CONFIRMED. In any
     * other state (calling, ringing, connecting) it returns null, so callers must handle null.
     */
    public Integer getCallDurationInSeconds() {
        Integer callDuration;

        if (!isCallActive()) {
            callDuration = 0;
        } else {

            pjsua_call_info callInfo = new pjsua_call_info();
            pjsua.call_get_info(this.cur_call_id, callInfo);

            switch (callInfo.getState()) {
                case PJSIP_INV_STATE_CONFIRMED:
                    pj_time_val connectionDuration = callInfo.getConnect_duration();
                    callDuration = connectionDuration.getSec();
                    break;
                default:
                    callDuration = null;
            }

        }

        return callDuration;

    }

    /**
     * pjsua writes a NUL-terminated text dump into a 2048-byte buffer; sep is passed as the indent
     * string. The result is empty when there is no active call.
     */
    public String callDump() {
        String callDump = "";
        String sep = "";

        if (isCallActive()) {
            int BUF_SIZE = 2048;
            byte[] buf = new byte[BUF_SIZE];

            pjsua.call_dump(this.cur_call_id, true, buf, sep);

            int len = 0;
            // Finds the first zero byte. For example, if byte 300 is the first zero, the string
            // covers bytes 0 to 299; if no zero appears, all 2048 bytes are used.
            while (len < BUF_SIZE && buf[len] != 0) {
                len++;
            }

            callDump = new String(buf, 0, len);
        }

        return callDump;
    }

    /**
     * Does nothing without an active call, and ignores the returned status.
     */
    public void sendDTMFTone(String digit) {
        if (isCallActive()) {
            pjsua.call_dial_dtmf(this.cur_call_id, digit);
        }
    }

    private void enableRingback(final pjsip_event e, final pjsua_call_info info) {
        if (!ringbackOn) {

            // The tone starts RINGBACK_DELAY ms later and only if a call is still active and not
            // yet confirmed then, so a call that ends or is answered within the delay gets no
            // ringback. The Handler binds to the calling thread's looper.
            Handler ringbackHandler = new Handler();
            ringbackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isCallActive() && !isCallConfirmed) {
                        ringbackOn = true;
                        debug("Starting ringback");
                        pjsua.ringback_start();
                    }
                }
            }, RINGBACK_DELAY);
        }
    }

    /**
     * Acts only if the tone actually started. unmuteForRingback then restores remote audio to the
     * speaker, but only for a confirmed call.
     */
    private void disableRingback() {
        if (ringbackOn) {
            ringbackOn = false;
            debug("Stopping ringback");
            pjsua.ringback_stop();
            unmuteForRingback();
        }
    }

    /**
     * Disconnects the call slot from slot 0 (the sound device), so remote early media is not
     * played over the local ringback tone; microphone-to-call audio stays connected.
     */
    public void muteForRingback() {
        if (isCallActive()) {
            int conf_port_id = pjsua.call_get_conf_port(this.cur_call_id);
            pjsua.conf_disconnect(conf_port_id, 0);
        }
    }

    /**
     * Reverses muteForRingback, but only once the call is confirmed, so early media stays silent
     * while the call is still ringing.
     */
    public void unmuteForRingback() {
        if (isCallActive() && isCallConfirmed) {
            int conf_port_id = pjsua.call_get_conf_port(this.cur_call_id);
            pjsua.conf_connect(conf_port_id, 0);
        }
    }

    /**
     * Cuts or restores only microphone-to-remote audio (slot 0 to the call slot). The Boolean is
     * unboxed, so null throws a NullPointerException.
     */
    public void mute(Boolean mute) {
        if (isCallActive()) {
            int conf_port_id = pjsua.call_get_conf_port(this.cur_call_id);
            if (mute)
                pjsua.conf_disconnect(0, conf_port_id);
            else
                pjsua.conf_connect(0, conf_port_id);
        }
    }

    public boolean isCallOnHold() {
        return this.isCallOnHold;
    }

    /**
     * Hold works purely in the conference bridge: both audio directions are cut and the tone
     * player is fed to the call. No SIP hold request is sent, and calling it twice has no further
     * effect.
     */
    public void holdCall() {
        if (isCallActive() && !this.isCallOnHold) {
            debug("Holding call");

            // Disconnect mic and speaker from conference
            int conf_port_id = pjsua.call_get_conf_port(this.cur_call_id);
            pjsua.conf_disconnect(conf_port_id, 0);
            pjsua.conf_disconnect(0, conf_port_id);

            // Play the audio on hold
            pjsua.conf_connect(this.playerConferencePort, conf_port_id);
            this.isCallOnHold = true;
        }
    }

    /**
     * Undoes holdCall step by step: it removes the tone player first, then reconnects speaker and
     * microphone.
     */
    public void resumeCall() {
        if (isCallActive() && this.isCallOnHold) {
            debug("Resuming call");

            // Stop playing audio on hold
            int conf_port_id = pjsua.call_get_conf_port(this.cur_call_id);
            pjsua.conf_disconnect(this.playerConferencePort, conf_port_id);

            // Connect mic and speaker to conference
            pjsua.conf_connect(conf_port_id, 0);
            pjsua.conf_connect(0, conf_port_id);
            this.isCallOnHold = false;
        }

    }


    /**
     * Sends an in-dialog OPTIONS request for the current call. The keep-alive runnable ignores the
     * returned flag, so a failed request does not stop the timer.
     */
    private boolean sendKeepAliveRequest() {
        boolean result = false;

        if (cur_call_id != PJSUA_INVALID_ID) {
            pjsua_msg_data msg_data = new pjsua_msg_data();
            int status = pjsua.call_send_request(cur_call_id, "OPTIONS", msg_data);
            if (status == pjsua.PJ_SUCCESS)
                result = true;

        }

        return result;
    }

    private void startKeepALiveTimer() {
        keepAliveHandler.postDelayed(keepAliveRunnable, keepAliveInterval());
    }

    /**
     * 5000 ms while the call is being set up and 10000 ms once it is confirmed; each repost reads
     * this value again.
     */
    private long keepAliveInterval() {
        return isCallConfirmed ? 10000 : 5000;
    }

    private void stopKeepAliveTimer() {
        keepAliveHandler.removeCallbacks(keepAliveRunnable);
    }

    /**
     * Native pjsua invokes these overrides. The ones that only log call the superclass so that its
     * default handling still runs.
     */
    class MyPjsuaCallback extends PjsuaCallback {
        private void log(String s) {
            Log.i("SipCallback", s);
        }

        @Override
        public void on_call_media_state(int call_id) {
            log("======== Call media started (call id: " + call_id + ")");
            pjsua_call_info callInfo = new pjsua_call_info();
            pjsua.call_get_info(call_id, callInfo);
            if (callInfo.getMedia_status() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                int conf_port_id = callInfo.getConf_slot();
                pjsua.conf_connect(conf_port_id, 0);
                pjsua.conf_connect(0, conf_port_id);

                if (ringbackOn)
                    muteForRingback();
            }
        }

        @Override
        public void on_pager(int call_id, String from, String to,
                             String contact, String mime_type, String body) {

            // Incoming pager messages are only logged; no further action is taken.
            log("======== Incoming pager (call id: " + call_id + ")");
            log("From     : " + from);
            log("To       : " + to);
            log("Contact  : " + contact);
            log("Mimetype : " + mime_type);
            log("Body     : " + body);
        }

        @Override
        public void on_call_state(int call_id, pjsip_event e) {
            log("on_call_state, event-type:" + e.getType());
            super.on_call_state(call_id, e);

            pjsua_call_info callInfo = new pjsua_call_info();
            pjsua.call_get_info(call_id, callInfo);

            if (sipEventListener != null) {
                switch (callInfo.getState()) {
                    case PJSIP_INV_STATE_EARLY:
                        sipEventListener.onRinging();
                        break;
                    case PJSIP_INV_STATE_CONNECTING:
                        sipEventListener.onConnecting();
                        break;
                    case PJSIP_INV_STATE_CALLING:
                        sipEventListener.onCalling();
                        enableRingback(e, callInfo);
                        break;
                    case PJSIP_INV_STATE_CONFIRMED:
                        sipEventListener.onConnected();
                        // Set before the sampler starts; from the next repost on, keep-alive also
                        // switches to 10000 ms.
                        isCallConfirmed = true;
                        startSipLogTimer();
                        disableRingback();
                        break;
                    case PJSIP_INV_STATE_DISCONNECTED:
                        // Order matters here: logSip runs while cur_call_id still holds the call,
                        // because it checks isCallActive and reads stream stats by that id. Only
                        // afterwards is the id cleared and the timers and ringback stopped.
                        String callId = callInfo.getCall_id();
                        if (isCallConfirmed) {
                            isCallConfirmed = false;
                            stopSipLogTimer();
                            logSip(callInfo, callId);
                        }
                        cur_call_id = -1;
                        isCallOnHold = false;
                        stopKeepAliveTimer();
                        disableRingback();

                        pjsip_status_code code = callInfo.getLast_status();
                        int statusCode = code.swigValue();
                        String statusMessage = callInfo.getLast_status_text();
                        // Forwards the final SIP status code and text to the logger, then turns
                        // the code into a user-facing message for the listener together with the
                        // connected seconds.
                        pjsipLogger.sendSipError(statusCode, statusMessage);
                        String errorMessage = SipUtil.getFriendlyErrorMessage(statusCode);

                        int duration = callInfo.getConnect_duration().getSec();
                        sipEventListener.onDisconnected(callId, errorMessage, duration);
                        break;
                }
            }
        }

        @Override
        public void on_stream_created(int call_id, pjmedia_stream strm,
                                      long stream_idx, pjmedia_port p_port) {

            log("on_stream_created");
            super.on_stream_created(call_id, strm, stream_idx, p_port);
        }

        @Override
        public void on_stream_destroyed(int call_id, pjmedia_stream strm,
                                        long stream_idx) {

            log("on_stream_destroyed");
            super.on_stream_destroyed(call_id, strm, stream_idx);
        }

        @Override
        public void on_transport_state(pjsip_transport tp,
                                       pjsip_transport_state state, pjsip_transport_state_info info) {

            log("on_transport_state");
            super.on_transport_state(tp, state, info);
        }

        @Override
        public int on_call_media_transport_state(int call_id,
                                                 pjsua_med_tp_state_info info) {

            log("on_call_media_transport_state");
            return super.on_call_media_transport_state(call_id, info);
        }

        @Override
        public void on_call_media_event(int call_id, long med_idx,
                                        pjmedia_event event) {

            log("on_call_media_event");
            super.on_call_media_event(call_id, med_idx, event);
        }

    }

    /**
     * Sampling period of the quality timer in ms; the first sample comes one period after
     * confirmation.
     */
    private int SIP_LOG_REFRESH_INTERVAL = 1000;
    /**
     * Fetched lazily by the background task and cached; if the fetch returns empty, the next
     * report tries again.
     */
    private String logServerUrl;
    /**
     * Set only after a quality report has been queued, so they describe the last reported call.
     */
    public pjsua_call_info lastCallInfo;
    public pjsua_stream_stat lastStreamStat;

    /**
     * Set when the call is confirmed; every sample stores the ms elapsed since then.
     */
    public long callStartTime;

    List<Long> failedPacketTimes;
    List<Long> failedPacketCounts;
    Handler handler;
    private Runnable sipLogRunnable;

    /**
     * Cumulative received RTCP packet count from the latest sample, and the denominator of the
     * failure ratio.
     */
    private long rxPackets;

    /**
     * Takes one final sample through logSipFailed(callInfo) and builds a report only if the media
     * stream check succeeded. Totals come from the last sample, rates come from consecutive
     * samples, and delays come from the jitter buffer.
     */
    private void logSip(pjsua_call_info callInfo, String callId) {
        if (isCallActive()) {
            pj_time_val duration = callInfo.getConnect_duration();
            // Seconds plus the ms fraction; for example 12 s and 500 ms gives 12.5.
            double callDuration = duration.getSec() + duration.getMsec() / 1000.0;
            long streamIdx = callInfo.getMedia().getIndex();

            if (logSipFailed(callInfo)) {
                // The last cumulative failed count, or 0 when no sample was taken.
                long rxFailedPkt = failedPacketCounts.size() == 0 ? 0 : failedPacketCounts.get(failedPacketCounts.size() - 1);
                double rxFailedPct = rxPackets == 0 ? 0 : rxFailedPkt / (double) rxPackets;

                List<Long> failedPerMilliSecond = new ArrayList<>();
                // Example: times [1000, 2000, 3000] and counts [0, 4, 10] give rates of 4 and 6
                // per second, so min 4, max 6 and average 5.
                for (int i = 1; i < failedPacketTimes.size(); i++) {
                    long prevTime = failedPacketTimes.get(i - 1);
                    long currentTime = failedPacketTimes.get(i);
                    long timeDiff = currentTime - prevTime;

                    long prevPkt = failedPacketCounts.get(i - 1);
                    long currentPkt = failedPacketCounts.get(i);
                    long PktDiff = currentPkt - prevPkt;

                    // Divides the count delta by the time delta in seconds and truncates to long.
                    // A zero time gap yields 0 instead of dividing by zero.
                    failedPerMilliSecond.add(timeDiff == 0 ? 0 : (long) (PktDiff / (timeDiff / 1000.0)));
                }

                long rxFailedPerSecondMin;
                long rxFailedPerSecondMax;
                long rxFailedPerSecondAverage;
                if (failedPerMilliSecond.size() == 0) {
                    rxFailedPerSecondMin = 0;
                    rxFailedPerSecondMax = 0;
                    rxFailedPerSecondAverage = 0;
                } else {
                    rxFailedPerSecondMin = Collections.min(failedPerMilliSecond);
                    rxFailedPerSecondMax = Collections.max(failedPerMilliSecond);

                    long sum = 0;
                    for (long num : failedPerMilliSecond) {
                        sum += num;
                    }
                    // Integer division truncates; for example a sum of 9 over 2 rates gives 4.
                    rxFailedPerSecondAverage = sum / failedPerMilliSecond.size();

                }

                pjsua_stream_stat stat = new pjsua_stream_stat();
                pjsua.call_get_stream_stat(cur_call_id, streamIdx, stat);
                pjmedia_jb_state jitterBufferState = stat.getJbuf();

                // Delay figures are read from the jitter buffer state at the moment the call ends.
                long rxDelayAverage = jitterBufferState.getAvg_delay();
                long rxDelayMin = jitterBufferState.getMin_delay();
                long rxDelayMax = jitterBufferState.getMax_delay();

                AppContext appContext = AppContext.instance();
                NetworkInfo networkInfo = Utils.getNetworkInfo();

                String networkType = "";
                int networkRssi = 0;

                // Wi-Fi uses the RSSI from WifiManager and cellular uses SignalStrengthListener.
                // Offline or any other network type sends "" and 0. networkInfo is only read when
                // Utils.isOnline is true.
                if (Utils.isOnline()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        WifiManager wifiManager = (WifiManager) appContext.getSystemService(appContext.WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        networkType = "wifi";
                        networkRssi = connectionInfo.getRssi();
                    } else if (Utils.isCellularNetwork()) {
                        networkType = "cellular";
                        networkRssi = SignalStrengthListener.getCdmaSignalStrength();
                    }
                }

                Constants constants = appContext.getConstants();
                User user = appContext.getUser();

                JSONObject json = new JSONObject();
                try {
                    json.put("environment", constants.getEnv());
                    json.put("user_id", user.getUsername());
                    json.put("user_agent", constants.getUserAgent());
                    json.put("network_type", networkType);
                    json.put("network_rssi", networkRssi);
                    json.put("call_id", callId);
                    json.put("call_duration", callDuration);
                    json.put("call_quality_packets_received", rxPackets);
                    json.put("call_quality_packets_failed_total", rxFailedPkt);
                    json.put("call_quality_packets_failed_per_second_min", rxFailedPerSecondMin);
                    json.put("call_quality_packets_failed_per_second_max", rxFailedPerSecondMax);
                    json.put("call_quality_packets_failed_per_second_average", rxFailedPerSecondAverage);
                    json.put("call_quality_delay_min",rxDelayMin);
                    json.put("call_quality_delay_max",rxDelayMax);
                    json.put("call_quality_delay_average",rxDelayAverage);

                    // The POST runs on an AsyncTask so this callback does not wait on the network.
                    // A JSONException skips both the send and the last* assignments.
                    new SendToQualityLogServer().execute(json);

                    lastCallInfo = callInfo;
                    lastStreamStat = stat;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From the timer, callInfo is null and is fetched for cur_call_id if a call is active. It adds
     * exactly one sample (elapsed ms and cumulative failed packets) and refreshes rxPackets, and
     * returns true only when a sample was added.
     */
    private boolean logSipFailed(pjsua_call_info callInfo) {
        if(callInfo==null && isCallActive()) {
            callInfo = new pjsua_call_info();
            pjsua.call_get_info(this.cur_call_id, callInfo);
        }
        if(callInfo!=null) {
            long streamIdx = callInfo.getMedia().getIndex();
            if (pjsua.check_media_stream(cur_call_id, streamIdx) == pjsua.PJ_SUCCESS) {
                long now = System.currentTimeMillis();
                long duration = now - callStartTime;

                pjsua_stream_stat stat = new pjsua_stream_stat();
                pjsua.call_get_stream_stat(cur_call_id, callInfo.getMedia().getIndex(), stat);
                pjmedia_rtcp_stream_stat sipRxStat = stat.getRtcp().getRx();
                rxPackets = stat.getRtcp().getRx().getPkt();

                // The failed count sums discarded, lost, reordered and duplicated received
                // packets; for example 1 + 3 + 0 + 1 = 5.
                long rxFailedPkt = sipRxStat.getDiscard() + sipRxStat.getLoss() + sipRxStat.getReorder() + sipRxStat.getDup();

                failedPacketTimes.add(duration);
                failedPacketCounts.add(rxFailedPkt);

                return true;
            }
        }
        return false;
    }

    /**
     * Clears the previous call's samples and resets the start time before posting, so elapsed
     * times and rates cover only this call.
     */
    private void startSipLogTimer() {
        failedPacketTimes.clear();
        failedPacketCounts.clear();
        callStartTime = System.currentTimeMillis();
        handler.postDelayed(sipLogRunnable, SIP_LOG_REFRESH_INTERVAL);
    }

    private void stopSipLogTimer() {
        handler.removeCallbacks(sipLogRunnable);
    }

    // Use SendToQualityLogServer.execute(*params) to run
    private class SendToQualityLogServer extends AsyncTask<JSONObject, Void, Void> {


        @Override
        protected Void doInBackground(JSONObject... params) {

            // Runs off the main thread. If the URL is still empty after the lazy fetch, nothing is
            // sent. Only params[0] is posted, as JSON, and the response is ignored.
            Api api = AppContext.instance().getApi();
            try {
                if (TextUtils.isEmpty(logServerUrl))
                    logServerUrl = api.fetchQualityLogServer();

                if (params.length > 0 && !TextUtils.isEmpty(logServerUrl)) {
                    HttpPost request = new HttpPost(logServerUrl);

                    StringEntity jsonEntity = new StringEntity(params[0].toString());
                    request.setEntity(jsonEntity);
                    request.setHeader("Accept", "application/json");
                    request.setHeader("Content-type", "application/json");

                    //Execute request
                    DefaultHttpClient client = new DefaultHttpClient();
                    try {
                        client.execute(request);
                    } finally {
                        // Shuts the client's connection manager down even when execute throws, so
                        // each report leaves no open connections behind.
                        client.getConnectionManager().shutdown();
                    }
                }
            } catch (IOException e) {
                // Network and API failures are only printed; the report is dropped and not
                // retried.
                e.printStackTrace();
            } catch (ApiException e) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
