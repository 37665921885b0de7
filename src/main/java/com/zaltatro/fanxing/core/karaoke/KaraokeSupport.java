/*
 * Turns in-ear monitoring (hearing one's own microphone) on and off by writing key=value strings
 * to AudioManager.setParameters. A lazily created singleton probes the device once at
 * construction, fixes one backend in mode (0 ear-back, 1 device KTV parameters, 2 karaoke keys),
 * then switches ear return off so it starts from a known state. enableEarReturn and
 * disableEarReturn dispatch on that mode. applyEffectPreset writes reverb, mic EQ and echo values
 * taken from static preset tables, holding the shared lock.
 */
package com.zaltatro.fanxing.core.karaoke;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.vivo.a.a_2;

import java.util.StringTokenizer;

public class KaraokeSupport {

    private static volatile KaraokeSupport instance;
    /**
     * Keys for the mode-2 path; karaokeEnableKey carries the play source from setKtvPlaySource, 1
     * when starting and 0 when releasing.
     */
    private final String karaokeEnableKey = "audio_karaoke_enable";
    private final String volumeKey = "audio_karaoke_volume";
    private final String eqKey = "audio_karaoke_EQ";
    private final String reverbKey = "audio_karaoke_Reverb";
    private final String supportKey = "audio_karaoke_support";
    private final String ktvModeKey = "audio_karaoke_ktvmode";
    /**
     * Consulted only in isVivoKtvAvailable, and only below Lollipop.
     */
    private a_2 helper = null;
    private AudioManager audioManager = null;
    private Context context = null;
    /**
     * Guards parameter writes in setKtvPlaySource, setMicVolume, setExtSpeaker and
     * applyEffectPreset; monitors are reentrant, so applyEffectPreset can call setExtSpeaker while
     * already holding it.
     */
    private final Object lock = new Object();
    // 0: ears_back, 1: vivo ktv, 2: karaoke ktv mode, -1: unsupported
    int mode = -1;
    private int state = 0;
    public static int modeNone;
    public static int modeEarBack;
    public static int modeVivoKtv;
    public static int modeKaraoke;

    /**
     * Probe order sets priority: ear-back wins only if its parameter reads 1 at this moment, then
     * the manufacturer/model check, then the mode-2 check. If no AudioManager is obtained, mode
     * stays -1 and the final disableEarReturn only logs.
     */
    private KaraokeSupport(Context context) {
        helper = new a_2(context);
        this.context = context;
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            if (isEarBackOn()) {
                mode = 0;
            } else if (isVivoKtvAvailable()) {
                mode = 1;
            } else if (isOtherDeviceSupported()) {
                mode = 2;
            }
        }
        disableEarReturn();
    }

    /**
     * The context comes from LoginNavigator.getContext(), so that must be available before the
     * first call; every later call returns the same instance and never probes again.
     */
    public static KaraokeSupport getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field makes the unsynchronized null check see a
            // fully built instance. The monitor is SystemKaraokeSupport.class, so other code locking that
            // class contends with first creation.
            synchronized (SystemKaraokeSupport.class) {
                if (instance == null) {
                    instance = new KaraokeSupport(LoginNavigator.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Without an AudioManager the string is logged as an error and dropped instead of throwing.
     */
    private void sendParameter(String str) {
        if (audioManager == null) {
            Log.e("KaraokeSupportWrapper",
                    "Error: cannot get AudioManager service!");
            return;
        }
        audioManager.setParameters(str);
    }

    public boolean isEarBackOn() {
        if (audioManager == null) {
            Log.e("KaraokeSupportWrapper",
                    "Error: cannot get AudioManager service!");
            return false;
        }
        // A null or empty reply counts as off; otherwise the reply must parse as a base-10
        // integer, only 1 counts as on, and a non-numeric reply throws NumberFormatException.
        String params = audioManager.getParameters("ears_back");
        if (params == null || "".equals(params))
            return false;
        return Integer.parseInt(params, 10) == 1;
    }

    private void enableEarBack() {
        sendParameter("ears_back=on");
    }

    private void disableEarBack() {
        sendParameter("ears_back=off");
    }

    public boolean isVivoKtvAvailable() {
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        // The substring match is case-sensitive and applies to either the manufacturer or the
        // model string.
        if ((manufacturer != null && manufacturer.trim().contains("vivo"))
                || (model != null && model.trim().contains("vivo"))) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return helper.a();
            } else {
                // The reply must split on '=' into exactly two tokens, key then value:
                // "vivo_ktv_mic_type=1" gives true, "vivo_ktv_mic_type=2" gives false, and a reply
                // with no '=' gives one token and false.
                final String vivoKtvString = audioManager.getParameters("vivo_ktv_mic_type");
                final StringTokenizer tokenizer = new StringTokenizer(vivoKtvString, "=");
                if (tokenizer.countTokens() != 2)
                    return false;
                if (tokenizer.nextToken().equals("vivo_ktv_mic_type")) {
                    final int vivoMicType = Integer.parseInt(tokenizer.nextToken());
                    return (vivoMicType == 1 || vivoMicType == 0);
                }
                return false;
            }
        }
        return false;
    }

    private void enableVivoKtvMode() {
        audioManager.setParameters("vivo_ktv_mode=1");
    }

    /**
     * Acts only in modes 1 and 2; in mode 0 or -1 it writes nothing.
     */
    public void disableVivoKtvMode() {
        if (mode == 1) {
            audioManager.setParameters("vivo_ktv_mode=0");
        } else if (mode == 2) {
            audioManager.setParameters(ktvModeKey + "=disable");
        }
    }

    private void setKtvPlaySource(int source) {
        synchronized (lock) {
            if (null != audioManager) {
                if (mode == 1) {
                    audioManager.setParameters("vivo_ktv_play_source=" + source);
                } else if (mode == 2) {
                    audioManager.setParameters(karaokeEnableKey + "=" + source);
                }
            }
        }
    }

    /**
     * Maps volume linearly onto 0..15 and truncates: -5 gives 0, 0 gives (5/10)*15 = 7.5, sent as
     * 7, and 5 gives 15. The key is written whatever the mode.
     */
    public void setMicVolume(float volume) {
        synchronized (lock) {
            if (null != audioManager) {
                int value = (int) ((volume + 5) / 10.0f * 15);
                audioManager.setParameters("vivo_ktv_volume_mic=" + value);
            }
        }
    }

    /**
     * Mode-2 start: KTV mode on, EQ reset to 0, play source 1, then releaseResources, whose body
     * is empty.
     */
    private void enableKaraokeKtv() {
        audioManager.setParameters(ktvModeKey + "=enable");
        audioManager.setParameters(eqKey + "=0");
        setKtvPlaySource(1);
        releaseResources();
    }

    /**
     * Mode-1 start: the mode is switched on before the play source is set, then the player is
     * started.
     */
    private void startVivoKtv() {
        enableVivoKtvMode();
        setKtvPlaySource(1);
        startKtvPlayer();
    }

    private KtvPlayer ktvPlayer = null;
    /**
     * The player is created once and reused; a running player is left alone, so repeated enables
     * don't restart it, and stopKtvPlayer keeps the instance for the next start.
     */
    private void startKtvPlayer() {
        if (ktvPlayer == null)
            ktvPlayer = new KtvPlayer();
        if (!ktvPlayer.isRunning()) {
            ktvPlayer.start();
        }
    }

    private void stopKtvPlayer() {
        if (ktvPlayer != null) {
            if (ktvPlayer.isRunning())
                ktvPlayer.stop();
        }
    }

    /**
     * -1 means leave effects unchanged. Otherwise effect indexes the preset tables, so 0..8 are
     * valid and larger values throw ArrayIndexOutOfBoundsException. Echo must come last because
     * applyReverbParams writes echo_enable=0; preset 4 then turns echo back on.
     */
    public void applyEffectPreset(int effect) {
        if (effect == -1)
            return;
        synchronized (lock) {
            setExtSpeaker(0);
            setReverbPreset(effect);
            applyReverbParams(effect);
            applyMicEq(effect);
            applyEchoParams(effect);
        }
    }

    public void setExtSpeaker(int flag) {
        synchronized (lock) {
            if (null != audioManager) {
                audioManager.setParameters("vivo_ktv_ext_speaker=" + flag);
            }
        }
    }

    private void setReverbPreset(int effect) {
        // Only effect 7 selects reverb preset 4; every other effect selects 0.
        if (effect == 7) {
            audioManager.setParameters("vivo_ktv_reverb_preset=4");
        } else {
            audioManager.setParameters("vivo_ktv_reverb_preset=0");
        }
    }

    /**
     * Sends the six values of one reverbPresets row in column order; for index 0 that is roomsize
     * 200, damp 1000, wet 500, dry 4500, width 1000, gain 1500. It then disables echo.
     */
    private void applyReverbParams(int index) {
        loadReverbParams();
        audioManager.setParameters("vivo_ktv_rb_roomsize=" + reverbPresets[index][0]);
        audioManager.setParameters("vivo_ktv_rb_damp=" + reverbPresets[index][1]);
        audioManager.setParameters("vivo_ktv_rb_wet=" + reverbPresets[index][2]);
        audioManager.setParameters("vivo_ktv_rb_dry=" + reverbPresets[index][3]);
        audioManager.setParameters("vivo_ktv_rb_width=" + reverbPresets[index][4]);
        audioManager.setParameters("vivo_ktv_rb_gain=" + reverbPresets[index][5]);
        audioManager.setParameters("vivo_ktv_echo_enable=0");
    }

    /**
     * Keeps only the characters '0'..'9' in order, so "vivo_ktv_rb_wet=1200" gives "1200"; signs
     * and every other character are dropped.
     */
    private String extractDigits(String str) {
        String result = "";
        str = str.trim();
        if (null == str || "".equals(str))
            return result;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                result += str.charAt(i);
            }
        }
        return result;
    }

    private boolean reverbLoaded = false;
    private int[] reverbParams = new int[6];

    private void loadReverbParams() {
        if (reverbLoaded)
            return;
        String param = "";
        // The flag is set before the reads, so a reply that fails to parse is not read again on
        // the next call.
        reverbLoaded = true;
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_roomsize"));
        // An empty digit string, such as a reply with no digits, is stored as 0.
        reverbParams[0] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_damp"));
        reverbParams[1] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_wet"));
        reverbParams[2] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_dry"));
        reverbParams[3] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_width"));
        reverbParams[4] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_rb_gain"));
        reverbParams[5] = "".equals(param) ? 0 : Integer.parseInt(param);
    }

    /**
     * Table values are offsets and 8 is added before sending: row 2 {3, 4, 2, 0, -3} sends 11, 12,
     * 10, 8 and 5, and the table range -3..5 becomes 5..13.
     */
    private void applyMicEq(int index) {
        loadMicEqParams();
        audioManager.setParameters("vivo_ktv_miceq_band1=" + (eqPresets[index][0] + 8));
        audioManager.setParameters("vivo_ktv_miceq_band2=" + (eqPresets[index][1] + 8));
        audioManager.setParameters("vivo_ktv_miceq_band3=" + (eqPresets[index][2] + 8));
        audioManager.setParameters("vivo_ktv_miceq_band4=" + (eqPresets[index][3] + 8));
        audioManager.setParameters("vivo_ktv_miceq_band5=" + (eqPresets[index][4] + 8));
    }

    private boolean eqLoaded = false;
    private int[] eqParams = new int[5];

    /**
     * Reads the five current band values once, with the same empty-to-0 rule as loadReverbParams.
     */
    private void loadMicEqParams() {
        if (eqLoaded)
            return;
        String param = "";
        eqLoaded = true;
        param = extractDigits(audioManager.getParameters("vivo_ktv_miceq_band1"));
        eqParams[0] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_miceq_band2"));
        eqParams[1] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_miceq_band3"));
        eqParams[2] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_miceq_band4"));
        eqParams[3] = "".equals(param) ? 0 : Integer.parseInt(param);
        param = extractDigits(audioManager.getParameters("vivo_ktv_miceq_band5"));
        eqParams[4] = "".equals(param) ? 0 : Integer.parseInt(param);
    }

    /**
     * Only effect 4 enables echo, and it uses the single echoPresets row: feedback 3200, delay
     * 150, wet 1500, dry 2000.
     */
    private void applyEchoParams(int index) {
        if (index == 4) {
            audioManager.setParameters("vivo_ktv_echo_enable=1");
            audioManager.setParameters("vivo_ktv_echo_feedback=" + echoPresets[0][0]);
            audioManager.setParameters("vivo_ktv_echo_delay=" + echoPresets[0][1]);
            audioManager.setParameters("vivo_ktv_echo_wet=" + echoPresets[0][2]);
            audioManager.setParameters("vivo_ktv_echo_dry=" + echoPresets[0][3]);
        }
    }

    /**
     * Rows are indexed by the effect number passed to applyEffectPreset; this table and eqPresets
     * both have nine rows, 0..8.
     */
    private static final int[][] reverbPresets = {
            /**
             * 参数顺序：
             * roomsize,damp,wet,dry,width,gain
             */
            {200, 1000, 500, 4500, 1000, 1500},
            {5000, 4500, 1200, 4500, 6500, 1200},
            {4500, 8192, 1000, 4000, 6500, 1500},
            {2500, 3000, 1500, 4000, 5000, 1500},
            {3500, 5500, 1500, 5000, 5500, 1500},
            {4000, 3000, 1000, 2500, 5500, 1200},
            {500, 5000, 800, 4500, 3000, 1200},
            {20, 500, 60, 4500, 5000, 1500},
            {1000, 1000, 1000, 1000, 1000, 1200},
    };
    private static final int[][] eqPresets = {
            {0, 0, 0, 2, 2},
            {0, 0, 0, 0, 0},
            {3, 4, 2, 0, -3},
            {3, 2, 0, 0, 2},
            {3, 2, 0, -1, -3},
            {2, 2, 2, 0, 0},
            {5, 2, -2, 1, 3},
            {-2, 0, 1, 2, 1},
            {0, 0, 0, 0, 0},
    };
    private static final int[][] echoPresets = {
            // 参数顺序
            // feedback,delay,wet,dry
            {3200, 150, 1500, 2000},
    };

    /**
     * Mode-1 release: play source 0, KTV mode off, then the player thread is stopped.
     */
    private void releaseKtvEffects() {
        setKtvPlaySource(0);
        disableVivoKtvMode();
        stopKtvPlayer();
    }

    /**
     * Mode-2 release: the same two parameter writes, with no player involved.
     */
    private void releaseVivoKtv() {
        setKtvPlaySource(0);
        disableVivoKtvMode();
    }

    /**
     * Dispatches on the mode fixed at construction; an unsupported device only logs.
     */
    public void enableEarReturn() {
        switch (mode) {
            case 0:
                enableEarBack();
                break;
            case 1:
                startVivoKtv();
                break;
            case 2:
                enableKaraokeKtv();
                break;
            default:
                Log.e("KugouPlayer", "can't support ear return! ");
        }
    }

    public void disableEarReturn() {
        switch (mode) {
            case 0:
                disableEarBack();
                break;
            case 1:
                releaseKtvEffects();
                break;
            case 2:
                releaseVivoKtv();
                break;
            default:
                Log.e("KugouPlayer", "can't support ear return! ");
        }
    }

    public void releaseResources() {
    }

    public boolean isOtherDeviceSupported() {
        return false;
    }

    public boolean isEarReturnSupported() {
        // True if any of ear-back, vivo KTV or the SystemKaraokeSupport check reports support. This is
        // checked live, independent of the mode fixed at construction.
        return isEarBackOn() || isVivoKtvAvailable() || SystemKaraokeSupport.getDefault().isLiveAvailable();
    }

}
