/*
 * Wraps a native terminal library behind a single Java facade. Mini_Init brings the device link up
 * through JniCall, trying at most twice. After that, most public methods return -128 if the
 * library did not load and -1 if init has not succeeded. Otherwise they take Interface.acquire,
 * make one JniCall or BjniMethod call, release, and hand back that call's result. A thread started
 * by batteryDetStart wakes about every 1.5 seconds: it caches battery readings for
 * Mini_battery_detect, re-inits the link after three failed readings, and drives a low-power state
 * machine fed by a screen on/off BroadcastReceiver registered in Mini_lowpower_init. Camera and
 * picture calls go to the Common instance, and ID card reads parse the raw record with IDCardProc
 * and can decode the photo to a PNG file or a caller buffer.
 */
package slam.syd.ajni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import scan.syd.idcard.reg.Common;

import slam.syd.bjni.BjniMethod;

public class AJniMethod {
    /**
     * The print-type values run from 1 to 3 and index mStrPrintType at value minus one.
     * getSystemProperty writes these same numbers into mPrintType as literals rather than through
     * the constants, so renumbering here changes nothing by itself.
     */
    private static final byte PRINT_TYPE_CM = 2;
    private static final byte PRINT_TYPE_CT = 3;
    private static final byte PRINT_TYPE_CU = 1;
    /**
     * The system-type values 0 to 7 match the positions of the eight labels in mStrSystemType.
     * getSystemProperty uses mSystemType directly as an index into that array, so any new value
     * needs a matching label or the log line throws ArrayIndexOutOfBoundsException.
     */
    private static final byte SYSTEM_TYPE_M66_CM = 2;
    private static final byte SYSTEM_TYPE_M66_CT = 3;
    private static final byte SYSTEM_TYPE_M66_CU = 1;
    private static final byte SYSTEM_TYPE_M66_NSB = 4;
    private static final byte SYSTEM_TYPE_M86_CM = 6;
    private static final byte SYSTEM_TYPE_M86_JN = 7;
    private static final byte SYSTEM_TYPE_M86_NSB = 5;
    private static final byte SYSTEM_TYPE_NO_SET = 0;
    private static final String TAG = "AJni";
    private Context mContext;
    private Common mCommon;
    private BroadcastReceiver m_receiver;
    /**
     * Static, so it is shared by every AJniMethod instance. It starts at 0, the first label in
     * mStrSystemType, and is only ever raised to 2 by getSystemProperty.
     */
    private static byte mSystemType = 0;
    private static byte mPrintType = 1;
    /**
     * Display labels indexed by mSystemType. The array holds eight entries, so valid indexes are 0
     * through 7.
     */
    private static final String[] mStrSystemType = {"未设置", "M66联通迷你电子营业厅", "M66福建移动末梢", "M66西藏电信", "M66山东农商宝/农信通", "M86山东农商宝/农信通", "M86内蒙移动", "M86加纳"};
    /**
     * Three labels indexed by mPrintType minus one. mPrintType is only set to 1 or 2, so only the
     * first two labels are reached by the shown code.
     */
    private static final String[] mStrPrintType = {"联通规范", "移动规范", "电信规范"};
    /**
     * Filled lazily by Mini_Init from JniCall.getInstance(). Until then it is null, so every path
     * that calls through mJni first checks mInitok, which can only become true after mJni is set.
     */
    private JniCall mJni = null;
    /**
     * Returned by Mini_version_get for any ver_type above 5. Its 19 bytes are copied without a
     * terminator, so the caller's buffer must hold at least 19 bytes.
     */
    private String mJarVersion = "2015.09.22-10:30:00";
    /**
     * Set true only by baseInit on a successful native init, and cleared by baseInit on failure or
     * by Mini_release. Most wrappers refuse to touch the device while it is false.
     */
    private boolean mInitok = false;
    /**
     * Counts consecutive failed readings in the battery thread. A success resets it to 0, and the
     * third failure in a row also resets it after triggering a release, pause and re-init.
     */
    private byte mPwrDetFail = 0;
    /**
     * One-element arrays used as out-parameters for the native battery call. The battery thread
     * and the wake-up step in lowpowerProc write them; Mini_battery_detect only copies them out.
     * Both arrays hold 0 until the first successful reading.
     */
    private byte[] mPwrType = new byte[1];
    private short[] mPwrVol = new short[1];
    /**
     * Starts with no permits. batteryDetExit adds one, and the battery thread's polling loop ends
     * as soon as it takes one; permits left over from earlier calls are drained when a new thread
     * starts.
     */
    private Semaphore mBatDetExit = new Semaphore(0);
    /**
     * Low-power state. 0 is normal polling, 1 is screen off and counting ticks, 2 is low power
     * entered, and -1 means the screen came back on while in state 2, so the next tick must exit
     * low power.
     */
    private byte mLowPowerMode = 0;
    /**
     * Tick counter for mLowPowerMode. -1 means freshly reset, so the first increment lands on 0.
     * State 1 counts up to 5 and state 2 counts up to 100, both well inside the byte range.
     */
    private byte mLowPowerCnt = -1;
    /**
     * When 0, the screen-off countdown still runs but expires without entering low power. It
     * starts at 1 and is changed only through Mini_lowpower_active.
     */
    private byte mLowPowerActive = 1;
    /**
     * Written by the receiver under the instance monitor. lowpowerProc reads it under the same
     * monitor to decide whether to re-arm state 1 after a wake-up reading.
     */
    private boolean mScreenOff = false;
    private static byte[] mResult = new byte[10];

    public AJniMethod() {
        this.mCommon = null;
        // One receiver serves both screen broadcasts. It is registered and unregistered through
        // Mini_lowpower_init and Mini_lowpower_deinit, and it only changes fields, so every device
        // call stays on the battery thread.
        this.m_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Locks the same monitor that lowpowerProc uses when it re-arms state 1. This
                // prevents a screen event from landing between that method's mScreenOff check and
                // its mode write.
                synchronized (AJniMethod.this) {
                    // If low power was already entered (state 2), the exit is not done here.
                    // Instead the state becomes -1 and the battery thread calls Mini_lowpower_exit
                    // on its next tick. From state 1, dropping to 0 simply cancels the pending
                    // countdown.
                    if (action.equals("android.intent.action.SCREEN_ON")) {
                        AJniMethod.this.mScreenOff = false;
                        if (AJniMethod.this.mLowPowerMode == 2) {
                            AJniMethod.this.mLowPowerMode = (byte) -1;
                        } else {
                            AJniMethod.this.mLowPowerMode = (byte) 0;
                        }
                        AJniMethod.this.mLowPowerCnt = (byte) -1;
                        Log.i(AJniMethod.TAG, " screen on...");
                    } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                        // Starts the countdown at 0. lowpowerProc raises it once per tick and
                        // enters low power when it reaches 5, which is about five ticks after the
                        // screen turns off.
                        AJniMethod.this.mScreenOff = true;
                        AJniMethod.this.mLowPowerMode = (byte) 1;
                        AJniMethod.this.mLowPowerCnt = (byte) 0;
                        Log.i(AJniMethod.TAG, " screen off...");
                    }
                }
            }
        };
        // mCommon was set to null just above, so this check always passes and the instance always
        // takes Common.getInstance().
        if (this.mCommon == null) {
            this.mCommon = Common.getInstance();
        }
    }

    /**
     * Passes the path straight to Common with no library or init check. It can therefore be called
     * before Mini_Init.
     */
    public void Mini_InitLibDir(String libDirPath) {
        this.mCommon.initLibDir(libDirPath);
        Log.i(TAG, " initLibDir ok!");
    }

    /**
     * Returns 1 if already initialised, -128 if the native library did not load, and -1 if
     * Interface.tryAcquire fails or both init attempts fail; otherwise it returns 1 after setting
     * a system property on the device.
     */
    public int Mini_Init() {
        int rt = 1;
        if (this.mInitok) {
            Log.e(TAG, " already init ok!");
            return 1;
        }
        if (this.mJni == null) {
            this.mJni = JniCall.getInstance();
        }
        if (!JniCall.mLoadLibraryOk) {
            return -128;
        }
        // The audio init and switch happen before the lock is tried and whatever the init outcome,
        // so each retry of Mini_Init after a failure runs them again.
        BjniMethod.Mini_audio_init();
        BjniMethod.Mini_audio_switch((byte) 1);
        // tryAcquire does not wait: if another call holds the interface, Mini_Init fails at once
        // with -1 rather than blocking.
        boolean ch = Interface.tryAcquire();
        if (!ch) {
            return -1;
        }
        if (!baseInit()) {
            Interface.release();
            rt = -1;
        } else {
            Log.v(TAG, " mInitok=" + this.mInitok);
            // Runs only after baseInit has succeeded and while the interface is still held, so no
            // other wrapper can reach the device between the init and this property write.
            this.mJni.Mini_system_property_set((byte) 0, (byte) 1);
            Interface.release();
        }
        return rt;
    }

    /**
     * Tears down audio and the native link only when init had succeeded, yet returns 1 either way.
     * The only other results are -128 for an unloaded library and -1 when Interface.acquire fails.
     */
    public int Mini_release() {
        int rt = 1;
        if (!JniCall.mLoadLibraryOk) {
            return -128;
        }
        boolean ch = Interface.acquire();
        if (!ch) {
            return -1;
        }
        if (this.mInitok) {
            BjniMethod.Mini_audio_switch((byte) 0);
            BjniMethod.Mini_audio_deinit();
            this.mJni.Mini_release();
            Log.i(TAG, " 串口卸载!");
            this.mInitok = false;
        }
        Interface.release();
        return rt;
    }

    /**
     * Tries the native init at most twice. For example, if the first try fails and the second
     * returns 1, the sequence is fail, release, a 2-second sleep, then success, and the method
     * returns true. If both fail, the caller waits about 4 seconds plus native time before getting
     * false.
     */
    private boolean baseInit() {
        boolean flag = false;
        int ct = 0;
        while (true) {
            if (ct >= 2) {
                break;
            } else if (this.mJni.Mini_Init(Interface.getOSType()) == 1) {
                // A successful init forces the terminal type to 1. Mini_camera_init and
                // Mini_terminal_type_get later read this value.
                Interface.mTerminalType = (byte) 1;
                this.mInitok = true;
                flag = true;
                break;
            } else {
                // Releasing after a failed init lets the next attempt start from a clean native
                // state instead of stacking a second init on a half-open one.
                this.mJni.Mini_release();
                SystemClock.sleep(2000L);
                ct++;
            }
        }
        if (!flag) {
            this.mInitok = false;
        }
        return flag;
    }

    /**
     * Reads version string type 3 into a 64-byte buffer and sets the print and system types from
     * the substrings it contains. On a -1 result it only logs and still parses whatever is in the
     * buffer, which is all zeros if the native call wrote nothing.
     */
    private void getSystemProperty() {
        byte[] buf = new byte[64];
        int rt = this.mJni.Mini_version_get((byte) 3, buf);
        if (rt == -1) {
            Log.i(TAG, " 获取M3应用版本失败!");
        }
        String str_ver = Interface.GetSubString(new String(buf));
        // A version string containing both M86 and CMCC, or both M86 and NSB, selects print type
        // 2. Every other string, including an empty one, selects 1.
        if ((str_ver.indexOf("M86") != -1 && str_ver.indexOf("CMCC") != -1) || (str_ver.indexOf("M86") != -1 && str_ver.indexOf("NSB") != -1)) {
            mPrintType = (byte) 2;
        } else {
            mPrintType = (byte) 1;
        }
        // Only the M66 plus CMCC pairing changes mSystemType. Any other string leaves the static
        // value as it was, which is 0 unless an earlier call set it.
        if (str_ver.indexOf("M66") != -1 && str_ver.indexOf("CMCC") != -1) {
            mSystemType = (byte) 2;
        }
        Log.i(TAG, " 系统类型：" + mStrSystemType[mSystemType]);
        // mPrintType is 1 or 2 at this point, so the index is 0 or 1.
        Log.i(TAG, " 打印类型：" + mStrPrintType[mPrintType - 1]);
    }

    /**
     * Each call starts a new thread, and nothing here prevents two pollers from running at once.
     * Each batteryDetExit permit stops only one of them.
     */
    public void batteryDetStart() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // drain any pending exit requests before starting
                    do {
                    } while (AJniMethod.this.mBatDetExit.tryAcquire(0L, TimeUnit.MILLISECONDS));
                    Log.i(AJniMethod.TAG, " battery proc running...");
                    // tryAcquire with a 1500 ms timeout serves both as the tick delay and as the
                    // stop signal. A timeout returns false and runs one more tick, while a permit
                    // from batteryDetExit ends the loop at once.
                    while (!AJniMethod.this.mBatDetExit.tryAcquire(1500L, TimeUnit.MILLISECONDS)) {
                        // When lowpowerProc returns true, that tick belongs to the low-power logic
                        // and normal detection is skipped. Detection also waits until init has
                        // succeeded.
                        if (!AJniMethod.this.lowpowerProc() && AJniMethod.this.mInitok) {
                            // Uses the non-blocking tryAcquire so a tick is simply skipped while
                            // an application call holds the interface, rather than making the
                            // poller queue behind it.
                            boolean ch = Interface.tryAcquire();
                            if (ch) {
                                int rt = AJniMethod.this.mJni.Mini_battery_detect(AJniMethod.this.mPwrType, AJniMethod.this.mPwrVol);
                                if (rt == 1) {
                                    // When mOsSubType is 3, the reading is cached for
                                    // Mini_battery_detect but not pushed back through
                                    // Mini_battery_update.
                                    if (Interface.mOsSubType != 3) {
                                        AJniMethod.this.mJni.Mini_battery_update(AJniMethod.this.mPwrType[0], AJniMethod.this.mPwrVol[0]);
                                    }
                                    AJniMethod.this.mPwrDetFail = (byte) 0;
                                } else {
                                    AJniMethod aJniMethod = AJniMethod.this;
                                    aJniMethod.mPwrDetFail = (byte) (aJniMethod.mPwrDetFail + 1);
                                    // On three failures in a row, for example fail, fail, fail
                                    // across about 4.5 seconds of ticks, the count returns to 0
                                    // and the thread releases the link, pauses 3 seconds in
                                    // resetM3 and calls Mini_Init again, all while still holding
                                    // the interface.
                                    if (AJniMethod.this.mPwrDetFail >= 3) {
                                        AJniMethod.this.mPwrDetFail = (byte) 0;
                                        AJniMethod.this.mJni.Mini_release();
                                        AJniMethod.this.resetM3();
                                        AJniMethod.this.mJni.Mini_Init(Interface.getOSType());
                                    }
                                }
                                Interface.release();
                            }
                        }
                    }
                    Log.i(AJniMethod.TAG, " battery detect proc exit...");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns true when the tick is taken by low-power handling, so the caller skips detection. It
     * returns false in state 0, when an expired countdown is suppressed by mLowPowerActive being
     * 0, or when a wake-up exit fails.
     */
    private boolean lowpowerProc() {
        // State -1 is set by the receiver when the screen comes on during low power. If
        // Mini_lowpower_exit returns early, before reaching lowpowerReset, the state stays -1 and
        // the exit is tried again on the next tick.
        if (this.mLowPowerMode == -1) {
            Mini_lowpower_exit();
        } else if (this.mLowPowerMode == 0) {
            return false;
        } else {
            // The receiver's screen-off branch sets the count to 0, so the ticks raise it 1, 2, 3,
            // 4, 5 and low power is entered on the fifth tick, about 7.5 seconds after the screen
            // turned off. Mini_lowpower_enter then sets state 2 on success or 0 on failure.
            if (this.mLowPowerMode == 1) {
                this.mLowPowerCnt = (byte) (this.mLowPowerCnt + 1);
                if (this.mLowPowerCnt == 5) {
                    this.mLowPowerCnt = (byte) -1;
                    // With entering suppressed, the state stays 1 and the count restarts from -1.
                    // The countdown therefore expires again every six ticks and normal detection
                    // runs on each of those expiries.
                    if (this.mLowPowerActive == 0) {
                        return false;
                    }
                    Mini_lowpower_enter();
                }
            } else if (this.mLowPowerMode == 2) {
                // Entry from state 1 leaves the count at -1, so it takes 101 ticks, about 151
                // seconds, to reach 100 and wake for one reading. Every tick in between returns
                // true, so the device is left alone while in low power.
                this.mLowPowerCnt = (byte) (this.mLowPowerCnt + 1);
                if (this.mLowPowerCnt >= 100) {
                    this.mLowPowerCnt = (byte) 0;
                    // Mini_lowpower_exit ends through lowpowerReset, which sets the mode to 0.
                    // That is why mode 1 is set explicitly below once the reading is taken, unless
                    // the screen has come back on meanwhile. On failure, mode 0 is kept and
                    // detection runs on this tick.
                    int rt = Mini_lowpower_exit();
                    if (rt == -1) {
                        return false;
                    }
                    if (this.mInitok) {
                        // Uses the blocking acquire here, unlike the poller's tryAcquire, so the
                        // wake-up reading waits for any application call instead of being skipped.
                        boolean ch = Interface.acquire();
                        if (ch) {
                            if (this.mJni.Mini_battery_detect(this.mPwrType, this.mPwrVol) == 1) {
                                Log.i(TAG, " mPwrType=" + ((int) this.mPwrType[0]) + ", mPwrVol=" + ((int) this.mPwrVol[0]));
                                if (Interface.mOsSubType != 3) {
                                    this.mJni.Mini_battery_update(this.mPwrType[0], this.mPwrVol[0]);
                                }
                            }
                            Interface.release();
                        }
                    }
                    synchronized (this) {
                        if (this.mScreenOff) {
                            this.mLowPowerMode = (byte) 1;
                            this.mLowPowerCnt = (byte) -1;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shows the pattern most wrappers below follow. The result is -128 if the library did not
     * load, -1 if not initialised, if acquire fails or if the call throws, and otherwise whatever
     * the underlying call returns, here BjniMethod.Mini_audio_init.
     */
    public int Mini_audio_init() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = BjniMethod.Mini_audio_init();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Same checks and results as Mini_audio_init. The status byte goes to BjniMethod unchanged;
     * Mini_Init passes 1 and Mini_release passes 0.
     */
    public int Mini_audio_switch(byte status) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = BjniMethod.Mini_audio_switch(status);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Same checks as Mini_audio_init. Mini_release performs the same deinit itself while holding
     * the interface, so calling this afterwards returns -1 because mInitok is then false.
     */
    public int Mini_audio_deinit() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = BjniMethod.Mini_audio_deinit();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Only pauses for 3 seconds. The battery thread calls it between releasing and re-initialising
     * the link, and Mini_lowpower_exit calls it before its last deinit attempt.
     */
    private void resetM3() {
        int terminalType = Interface.mTerminalType;
        SystemClock.sleep(3000L);
    }

    /**
     * Adds one semaphore permit. A running battery thread takes it within its current 1.5-second
     * wait and exits; if no thread is running, the permit waits until the next batteryDetStart
     * drains it.
     */
    public void batteryDetExit() {
        this.mBatDetExit.release();
    }

    /**
     * Passes the switch byte to the native log control under the usual checks. The result is the
     * native return value or -1 on exception.
     */
    public int Mini_log_switch(byte sw) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_log_switch(sw);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Forwards the timeout to the native layer unchanged. Its unit and range are whatever the
     * native call accepts.
     */
    public int Mini_wait_timeout_set(int overtime) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_wait_timeout_set(overtime);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Reads nothing from the device: it copies the first byte of Interface.mFactoryCode into
     * man_code[0] under the lock and returns 1. If the copy throws, for example on an empty
     * man_code array, the result stays -1.
     */
    public int Mini_manufacturers_get(byte[] man_code) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    man_code[0] = Interface.mFactoryCode[0];
                    Interface.release();
                    rt = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * Version types up to 5, including negative bytes, go to the device under the usual checks.
     * Any higher type returns the 19-byte mJarVersion string without touching the device, and does
     * not require the library to have loaded or init to have succeeded.
     */
    public int Mini_version_get(byte ver_type, byte[] ver) {
        int rt = -1;
        if (ver_type <= 5) {
            try {
                if (!JniCall.mLoadLibraryOk) {
                    return -128;
                }
                if (!this.mInitok) {
                    rt = -1;
                } else {
                    boolean ch = Interface.acquire();
                    if (!ch) {
                        rt = -1;
                    } else {
                        rt = this.mJni.Mini_version_get(ver_type, ver);
                        Interface.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                rt = -1;
            }
        } else {
            // getBytes uses the platform default charset, and the digits and separators in
            // mJarVersion encode to one byte each, so exactly 19 bytes are copied to the start of
            // ver.
            byte[] tempArr = this.mJarVersion.getBytes();
            System.arraycopy(tempArr, 0, ver, 0, tempArr.length);
            rt = 1;
        }
        return rt;
    }

    /**
     * Returns the last reading cached by the battery thread or the low-power wake-up, not a fresh
     * measurement. Before the first successful reading both outputs are 0, while the result is
     * still 1.
     */
    public int Mini_battery_detect(byte[] pwr_type, short[] pwr_vol) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    pwr_type[0] = this.mPwrType[0];
                    pwr_vol[0] = this.mPwrVol[0];
                    Interface.release();
                    rt = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * Forwards the led selector and switch byte unchanged under the usual checks.
     */
    public int Mini_led_control(byte led, byte sw) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_led_control(led, sw);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * pres and pdata are out-parameters filled by the native power-up. Mini_sim_pwrup reuses this
     * same native call with fixed slot and baud values.
     */
    public int Mini_psam_pwrup(byte slot, byte baudrate, short[] pres, byte[] pdata) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_pwrup(slot, baudrate, pres, pdata);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    public int Mini_psam_pwrdown(byte slot) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_pwrdown(slot);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Takes no slot and returns the native detect result directly, so its meaning for each value
     * is set by the native layer.
     */
    public int Mini_psam_Detect() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_detect();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * The slot choice is state kept in the native layer. A later call that takes an explicit slot
     * may not depend on it, so the order of selection and use is left to the caller.
     */
    public int Mini_psam_slotidx_sel(byte idx) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_slotidx_sel(idx);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * txlen and prxlen use char, Java's unsigned 16-bit type, so lengths from 0 to 65535 pass
     * through without sign problems. prxlen[0] is the out-parameter for the received length.
     */
    public int Mini_psam_apdu(byte[] txbuf, char txlen, byte slot, byte[] prx, char[] prxlen) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_apdu(txbuf, txlen, slot, prx, prxlen);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * information, psam_id and attributes are out-parameters filled by the native call. The
     * wrapper only adds the usual checks and locking.
     */
    public int Mini_psam_information_get(Psam_information_cls information, byte slot, byte[] psam_id, byte[] attributes) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_information_get(information, slot, psam_id, attributes);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Passes the key, mode and PIN data to the native DES routine unchanged, with no length checks
     * here. key_len and pin_num are up to the caller to keep consistent with the arrays.
     */
    public int Mini_psam_des_encrypt(byte[] des_key, byte key_len, byte encrypt_mode, byte[] pin_block, byte pin_num, byte[] pin_str) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_des_encrypt(des_key, key_len, encrypt_mode, pin_block, pin_num, pin_str);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Reads the card id for the given slot into psam_id. The two buffers are passed through for
     * the native exchange.
     */
    public int Mini_psam_id_get(byte slot, byte[] psam_id, byte[] ptxbuf, byte[] pRxbuf) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_id_get(slot, psam_id, ptxbuf, pRxbuf);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * The verbose logs bracket the native call and record its result, and both are written while
     * the interface is still held.
     */
    public int Mini_psam_poweron_password_vef(byte[] passwd, byte pswlen, byte[] prx, byte miflag, byte[] psam_id) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    Log.v(TAG, " verifying pswd begin");
                    rt = this.mJni.Mini_psam_poweron_password_vef(passwd, pswlen, prx, miflag, psam_id);
                    Log.v(TAG, " verify res=" + rt);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Passes both old and new passwords with their lengths to the native call in one step. The
     * wrapper does not check that the lengths fit the arrays.
     */
    public int Mini_psam_poweron_password_modify(byte[] oldpasswd, byte oldpswlen, byte[] prx, byte miflag, byte[] newpasswd, byte newpswlen, byte[] psam_id) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_poweron_password_modify(oldpasswd, oldpswlen, prx, miflag, newpasswd, newpswlen, psam_id);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Powers up through the card path with slot 0 and baud value 2. It therefore shares slot 0
     * with any Mini_psam_pwrup(0, ...) caller.
     */
    public int Mini_sim_pwrup(short[] pres, byte[] pdata) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_pwrup((byte) 0, (byte) 2, pres, pdata);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Powers down slot 0 through the card path, which is the same as calling Mini_psam_pwrdown
     * with slot 0.
     */
    public int Mini_sim_pwrdown() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_pwrdown((byte) 0);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Reads the ICCID into pRxbuf, with ptxbuf passed through for the native exchange.
     */
    public int Mini_sim_iccid_get(byte[] ptxbuf, byte[] pRxbuf) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_iccid_get(ptxbuf, pRxbuf);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * All array arguments besides PUK_Key are handed to the native check as buffers; the wrapper
     * neither sizes nor reads them.
     */
    public int Mini_sim_blank_check(byte SIM_PUK_ID, byte[] PUK_Key, byte[] PUK_Leftcnt, byte[] SWPIN_Leftcnt, byte[] PIN_SWATCH, byte[] SW) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_blank_check(SIM_PUK_ID, PUK_Key, PUK_Leftcnt, SWPIN_Leftcnt, PIN_SWATCH, SW);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * timeout_sw is passed alongside the IMSI buffer as an array, leaving the native call free to
     * write into it.
     */
    public int Mini_sim_imsi_write(byte[] pIMSI, byte[] timeout_sw) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_imsi_write(pIMSI, timeout_sw);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    public int Mini_sim_smsc_write(byte[] pSmsc, byte iLen) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_smsc_write(pSmsc, iLen);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Writes len bytes from pbuf at the location chosen by staid, stom and extid. All three
     * selectors are passed through unchanged.
     */
    public int Mini_sim_info_write(byte staid, byte stom, byte extid, byte[] pbuf, byte len) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_info_write(staid, stom, extid, pbuf, len);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * max_len bounds the read into pbuf, and plen[0] receives the length the native call reports.
     */
    public int Mini_sim_info_read(byte staid, byte stom, byte[] plen, byte[] pbuf, byte max_len) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_sim_info_read(staid, stom, plen, pbuf, max_len);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Same checks and locking as the other card calls. The five arguments go unchanged to the
     * native logon check.
     */
    public int Mini_psam_logon_pswd_verify(byte[] passwd, byte pswlen, byte slot, byte[] empty, byte[] psam_id) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_logon_pswd_verify(passwd, pswlen, slot, empty, psam_id);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * information is filled by the native call after the info password is checked for the given
     * slot.
     */
    public int Mini_psam_userinfo_get(byte[] info_passwd, byte pswlen, byte slot, byte[] psam_id, byte[] ptxbuf, Psam_information_cls information) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_userinfo_get(info_passwd, pswlen, slot, psam_id, ptxbuf, information);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * slot and the two length arrays are arrays, so the native search can report which slot and
     * how many bytes it used.
     */
    public int Mini_psam_search(byte[] passwd_info, byte[] slot, byte[] ptxbuf, byte[] prxbuf, byte[] ptxbuf_len, byte[] prxbuf_len, byte[] psam_id, byte[] psam_no) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_search(passwd_info, slot, ptxbuf, prxbuf, ptxbuf_len, prxbuf_len, psam_id, psam_no);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Unlike Mini_psam_search, the slot here is an input byte. The remaining buffers and length
     * arrays are passed through unchanged.
     */
    public int Mini_psam_history_get(byte slot, byte[] passwd_info, byte[] ptxbuf, byte[] prxbuf, byte[] ptxbuf_len, byte[] prxbuf_len, byte[] psam_id, byte[] psam_no) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_psam_history_get(slot, passwd_info, ptxbuf, prxbuf, ptxbuf_len, prxbuf_len, psam_id, psam_no);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Beyond the usual checks, this runs only when the first factory code byte is 2, 3 or 8; any
     * other code returns -1 without touching the device. The work is done by BjniMethod rather
     * than mJni.
     */
    public int Mini_psam_change_deskey(byte slot_idx, byte[] passwd, byte pwd_len, byte mode, byte[] encrypt_passwd) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok || (Interface.mFactoryCode[0] != 2 && Interface.mFactoryCode[0] != 3 && Interface.mFactoryCode[0] != 8)) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = BjniMethod.Mini_psam_change_deskey_java(slot_idx, passwd, pwd_len, mode, encrypt_passwd);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Goes to BjniMethod rather than mJni; op_type and sw are passed through unchanged.
     */
    public int Mini_gpiod_switch(byte op_type, byte sw) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = BjniMethod.Mini_gpiod_switch(op_type, sw);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Returns the native status value directly, so callers must compare it with the native layer's
     * codes, not just with 1.
     */
    public int Mini_printer_status_get() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_status_get();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Sends the whole value array as printer parameters; its length is whatever the caller
     * allocated.
     */
    public int Mini_printer_parameter_set(byte[] value) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_parameter_set(value);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * strdata is passed as bytes, so the caller chooses the text encoding before printing with the
     * given font.
     */
    public int Mini_printer_font_print(byte font, byte[] strdata) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_font_print(font, strdata);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * The native call takes six arguments, and h_scale is passed in the last two positions.
     */
    public int Mini_printer_bmp_print(short max_width, short max_high, byte[] bmp_data, byte v_scale, byte h_scale) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_bmp_print(max_width, max_high, bmp_data, v_scale, h_scale, h_scale);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Starts the print through the native layer. It is paired with Mini_printer_stop, each under
     * its own acquire.
     */
    public int Mini_printer_start() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_start();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    public int Mini_printer_stop() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_stop();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Passes the density byte unchanged; no range check is done here.
     */
    public int Mini_printer_density_set(byte value) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_density_set(value);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Returns the native paper-present result directly under the usual checks.
     */
    public int Mini_printer_IsPaperExist() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_IsPaperExist();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * temp[0] receives the reading from the native call.
     */
    public int Mini_printer_TempDet(int[] temp) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_printer_TempDet(temp);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * The card type is passed as an int, and the native result is returned unchanged.
     */
    public int Mini_rfid_card_is_find(int type) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_rfid_card_is_find(type);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Unlike most wrappers, there is no library check and no catch here. An exception from the
     * native call reaches the caller directly, and only mInitok and acquire can turn the result
     * into -1.
     */
    public int Mini_magnetic_swipe(byte timeout, byte[] trackbuf, byte[] trackleng, byte[] filter, byte[] filternum) {
        int rt = -1;
        if (!this.mInitok) {
            rt = -1;
        } else {
            boolean ch = Interface.acquire();
            if (!ch) {
                rt = -1;
            } else {
                rt = this.mJni.Mini_magnetic_swipe(timeout, trackbuf, trackleng, filter, filternum);
                Interface.release();
            }
        }
        return rt;
    }

    /**
     * Like Mini_magnetic_swipe, this skips the library check and the catch, so only mInitok and
     * acquire guard the native modem init.
     */
    public int Mini_modem_init() {
        int rt = -1;
        if (!this.mInitok) {
            rt = -1;
        } else {
            boolean ch = Interface.acquire();
            if (!ch) {
                rt = -1;
            } else {
                rt = this.mJni.Mini_modem_init();
                Interface.release();
            }
        }
        return rt;
    }

    /**
     * Resets the modem through the native layer with the usual checks and catch.
     */
    public int Mini_modem_reset() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_modem_reset();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * prxlen[0] receives the number of bytes placed in prxdata, and the timeout byte goes to the
     * native call unchanged.
     */
    public int Mini_modem_rec_data(byte[] prxdata, int[] prxlen, byte timeout) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_modem_rec_data(prxdata, prxlen, timeout);
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Ends modem use through the native layer; it is the counterpart of Mini_modem_init.
     */
    public int Mini_modem_deinit() {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (!this.mInitok) {
                rt = -1;
            } else {
                boolean ch = Interface.acquire();
                if (!ch) {
                    rt = -1;
                } else {
                    rt = this.mJni.Mini_modem_deinit();
                    Interface.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rt = -1;
        }
        return rt;
    }

    /**
     * Picks JPEG-style quality from the terminal type: 50 when it is still 0, otherwise 80. Since
     * a successful Mini_Init sets the type to 1, calling this after init gives 80 and calling it
     * before gives 50.
     */
    public void Mini_camera_init(Context context) {
        try {
            int quality = 50;
            if (Interface.mTerminalType != 0) {
                quality = 80;
            }
            this.mCommon.init(context, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's quality with no terminal-type logic, no library check and no init check.
     */
    public void Mini_camera_init(Context context, int quality) {
        try {
            this.mCommon.init(context, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera setup and teardown go to Common only. None of these camera methods takes the
     * interface lock, so they can run alongside device calls.
     */
    public void Mini_camera_deinit() {
        try {
            this.mCommon.deinit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text overlay calls come in pairs: this form passes a position, and the one-argument form
     * leaves placement to Common.
     */
    public void Mini_camera_set_tip_info(String tip_info, int x, int y) {
        try {
            this.mCommon.setTipInfo(tip_info, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_tip_info(String tip_info) {
        try {
            this.mCommon.setTipInfo(tip_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_exit_info(String exit_info, int x, int y) {
        try {
            this.mCommon.setExitInfo(exit_info, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_exit_info(String exit_info) {
        try {
            this.mCommon.setExitInfo(exit_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the retake prompt text and its position on Common; there is no form without a position.
     */
    public void Mini_camera_set_takeagain_info(String takeagain_info, int x, int y) {
        try {
            this.mCommon.setTakeAgainInfo(takeagain_info, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_takeok_info(String takeok_info, int x, int y) {
        try {
            this.mCommon.setTakeOkInfo(takeok_info, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The angle is passed to Common unchanged, and any exception is only logged.
     */
    public void Mini_camera_set_display_orientation(int angle) {
        try {
            this.mCommon.setDisplayOrientation(angle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_flash_mode(int flash_mode) {
        try {
            this.mCommon.setFlashMode(flash_mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_focus_mode(int focus_mode) {
        try {
            this.mCommon.setFocusMode(focus_mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Mini_camera_set_non_recognition(boolean non_recognition) {
        try {
            this.mCommon.setNonRecognition(non_recognition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Common's result, or -1 if Common throws. There is no library check here.
     */
    public int Mini_camera_ratio(int x, int y) {
        try {
            int rt = this.mCommon.Mini_camera_ratio(x, y);
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Pushes the current terminal type into Common before each capture, so a type changed by a
     * later Mini_Init is picked up. It needs the library but not init or the interface lock, and
     * returns -1 if Common throws.
     */
    public int Mini_camera_play(byte[] image_data, byte[] image_format, int[] image_len) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else {
                this.mCommon.setTerminalType(Interface.mTerminalType);
                rt = this.mCommon.Mini_camera_play(image_data, image_format, image_len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * The level goes straight to Common for later analysis calls and is not checked here.
     */
    public void Mini_pic_set_blurdetect_level(int level) {
        try {
            this.mCommon.setBlurDetectLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Analyses an image already in memory through Common. It returns -128 without the library and
     * -1 on exception, and does not need init.
     */
    public int Mini_pic_ana(byte[] image_data, byte[] image_format, int image_len, byte[] ana_data, int[] ana_len) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else {
                rt = this.mCommon.Mini_pic_ana(image_data, image_format, image_len, ana_data, ana_len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * Returns null when the library did not load or Common throws, so callers must null-check
     * before using the array.
     */
    public String[] Mini_pic_ana(byte[] image_data, byte[] image_format, int image_len) {
        String[] rt = null;
        try {
            if (JniCall.mLoadLibraryOk) {
                rt = this.mCommon.Mini_pic_ana(image_data, image_format, image_len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * Unregisters any earlier registration first, so a second call with a new context does not
     * leave the receiver registered twice. The receiver is then registered separately for screen
     * on and screen off. A null context returns -1 before anything changes.
     */
    public int Mini_lowpower_init(Context context) {
        int rt = -1;
        try {
            if (!JniCall.mLoadLibraryOk) {
                rt = -128;
            } else if (context == null) {
                rt = -1;
            } else {
                Mini_lowpower_deinit();
                this.mContext = context;
                IntentFilter filter_on = new IntentFilter("android.intent.action.SCREEN_ON");
                context.registerReceiver(this.m_receiver, filter_on);
                IntentFilter filter_off = new IntentFilter("android.intent.action.SCREEN_OFF");
                context.registerReceiver(this.m_receiver, filter_off);
                rt = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * Returns -1 if no context was stored, which includes a second deinit in a row. On success it
     * clears mContext, so a later init starts fresh.
     */
    public int Mini_lowpower_deinit() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (this.mContext == null) {
                return -1;
            }
            this.mContext.unregisterReceiver(this.m_receiver);
            this.mContext = null;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Besides storing the flag, this drops any countdown or pending state back to 0. If the screen
     * is already off, low power will not be entered again until the next screen-off broadcast.
     */
    public void Mini_lowpower_active(byte enable) {
        if (JniCall.mLoadLibraryOk) {
            this.mLowPowerActive = enable;
            this.mLowPowerMode = (byte) 0;
            this.mLowPowerCnt = (byte) -1;
        }
    }

    /**
     * Any failure, whether not initialised, acquire failing, both native attempts failing or an
     * exception, leaves the state at 0, so the battery thread resumes normal detection. Only
     * success sets state 2.
     */
    public int Mini_lowpower_enter() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                this.mLowPowerMode = (byte) 0;
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                this.mLowPowerMode = (byte) 0;
                return -1;
            }
            // At most two native attempts with a 1-second sleep after each failure, so a full
            // failure holds the interface for about 2 seconds.
            for (int ct = 0; ct < 2; ct = (byte) (ct + 1)) {
                int rt = this.mJni.Mini_lowpower_init();
                if (rt == 1) {
                    this.mLowPowerMode = (byte) 2;
                    Log.i(TAG, " enter lowpower ok...");
                    Interface.release();
                    return 1;
                }
                Log.e(TAG, " enter lowpower fail...");
                SystemClock.sleep(1000L);
            }
            Interface.release();
            this.mLowPowerMode = (byte) 0;
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            this.mLowPowerMode = (byte) 0;
            return -1;
        }
    }

    /**
     * Releases the interface taken by Mini_lowpower_exit, so every call that reaches this method
     * must have acquired first. flag only selects the log message, and the state resets to 0 in
     * both cases.
     */
    private void lowpowerReset(int flag) {
        this.mLowPowerMode = (byte) 0;
        this.mLowPowerCnt = (byte) -1;
        if (flag == 0) {
            Log.i(TAG, " exit lowpower ok...");
        } else {
            Log.e(TAG, " exit lowpower fail on step3...");
        }
        Interface.release();
    }

    /**
     * Escalates through up to three native deinit attempts. The second attempt comes after a
     * 3-second wait and only for terminal type 2, and the last comes after resetM3's 3-second
     * pause. Every attempt that reaches the device ends through lowpowerReset, while the early -1
     * returns leave the state untouched.
     */
    public int Mini_lowpower_exit() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_lowpower_deinit();
            if (rt == 1) {
                lowpowerReset(0);
                return 1;
            }
            Log.e(TAG, " exit lowpower fail on step1...");
            // With the terminal type forced to 1 by baseInit, this branch is reached only if
            // something else has set the type to 2.
            if (Interface.mTerminalType == 2) {
                SystemClock.sleep(3000L);
                int rt2 = this.mJni.Mini_lowpower_deinit();
                if (rt2 == 1) {
                    lowpowerReset(0);
                    return 1;
                }
            }
            Log.e(TAG, " exit lowpower fail on step2...");
            // The third attempt waits on resetM3 while still holding the interface, so other
            // callers block or are skipped for those 3 seconds.
            resetM3();
            int rt3 = this.mJni.Mini_lowpower_deinit();
            if (rt3 == 1) {
                lowpowerReset(0);
                return 1;
            }
            lowpowerReset(1);
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The no-argument form uses 115200, 8, 1 and 0 for the bit rate, data bits, stop bits and
     * verify type.
     */
    public int Mini_ps2_init() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_init(115200, 8, 1, 0);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int Mini_ps2_init(int bit_rate, int data_bit, int stop_bit, int verify_type) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_init(bit_rate, data_bit, stop_bit, verify_type);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adding a device name switches the call to Mini_ps2_port_init; the other two forms use
     * Mini_ps2_init.
     */
    public int Mini_ps2_init(String device_name, int bit_rate, int data_bit, int stop_bit, int verify_type) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_port_init(device_name, bit_rate, data_bit, stop_bit, verify_type);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * snd_len is passed separately from pbuf, so it can send fewer bytes than the array holds.
     */
    public int Mini_ps2_write(byte[] pbuf, short snd_len) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_write(pbuf, snd_len);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the native result. No length out-parameter is taken, so callers depend on that
     * result to know what was read.
     */
    public int Mini_ps2_read(byte[] pbuf) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_read(pbuf);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int Mini_ps2_deinit() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_ps2_deinit();
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the native detect result under the usual checks.
     */
    public int Mini_dataflash_detect() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_dataflash_detect();
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A static setting on IDCardProc with no library or init check. It therefore affects every
     * later Parse_card_info, whichever instance calls it.
     */
    public void Mini_idcard_set_communicate_type(int type) {
        try {
            IDCardProc.setCommunicateType(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the usual order of checks, but returns -1 directly from the uninitialised branch
     * instead of through a shared variable.
     */
    public int Mini_idcard_enter_transparent() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (this.mInitok) {
                boolean ch = Interface.acquire();
                if (!ch) {
                    return -1;
                }
                int rt = this.mJni.Mini_idcard_enter_transparent();
                Interface.release();
                return rt;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int Mini_idcard_exit_transparent() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_idcard_exit_transparent();
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Unlike the mJni wrappers, the catch here also releases, so an exception from BjniMethod does
     * not leave the interface held. Without this release, all later acquires would fail.
     */
    public int Mini_com_write(byte[] pbuf, short snd_len) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_com_write_java(pbuf, snd_len);
            Interface.release();
            return rt;
        } catch (Exception e) {
            Interface.release();
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The two-argument read uses the read-all call and reports the byte count through prcv[0].
     */
    public int Mini_com_read(byte[] pbuf, short[] prcv) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_com_read_all_java(pbuf, prcv);
            Interface.release();
            return rt;
        } catch (Exception e) {
            Interface.release();
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The single-buffer read uses a different BjniMethod call and returns its result, with no
     * separate length out-parameter.
     */
    public int Mini_com_read(byte[] pbuf) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_com_read_java(pbuf);
            Interface.release();
            return rt;
        } catch (Exception e) {
            Interface.release();
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Checks for the ID card reader through the native layer under the usual checks.
     */
    public int Mini_idcard_device_detect() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = this.mJni.Mini_idcard_device_detect();
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Delegates with null plen and pdata, so Parse_card_info gets nulls for the raw-copy outputs.
     */
    public int Mini_idcard_read(int timeout, IDCardInfo pcinfo) {
        return Mini_idcard_read(timeout, pcinfo, null, null);
    }

    public int Mini_idcard_read(int timeout, IDCardInfo pcinfo, short[] plen, byte[] pdata) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            // Holds the raw card record from the native read; len[0] receives its length. The
            // 2048-byte size is the read limit this wrapper offers.
            byte[] data = new byte[2048];
            short[] len = new short[1];
            int rt = this.mJni.Mini_idcard_read((short) timeout, data, len);
            // Any native result other than 1, including a timeout reported by the native layer, is
            // returned unchanged after releasing the interface, and pcinfo is left untouched.
            if (rt != 1) {
                Interface.release();
                return rt;
            }
            IDCardProc tools = new IDCardProc();
            // Parses the raw record into pcinfo. plen and pdata go through to the parser as it
            // receives them here.
            tools.Parse_card_info(data, pcinfo, plen, pdata);
            Interface.release();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Besides parsing, this copies the raw record into pdata, so plen must not be null and pdata
     * must hold at least len[0] bytes. It also writes the photo data to image.wlt in the external
     * storage root and deletes it again, then decodes the photo into a PNG at images_path.
     */
    public int Mini_idcard_read(int timeout, IDCardInfo pcinfo, short[] plen, byte[] pdata, String images_path) {
        int rt = 0;
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            byte[] data = new byte[2048];
            short[] len = new short[1];
            byte[] wlt = new byte[2048];
            int[] wltlen = new int[1];
            rt = this.mJni.Mini_idcard_read((short) timeout, data, len);
            if (rt != 1) {
                Interface.release();
                return rt;
            }
            // The raw copy is made before parsing, so pdata holds the exact native record even if
            // photo decoding fails later.
            plen[0] = len[0];
            System.arraycopy(data, 0, pdata, 0, plen[0]);
            IDCardProc tools = new IDCardProc();
            tools.Parse_card_info(data, pcinfo, wltlen, wlt);
            try {
                String sDStateDir = Environment.getExternalStorageDirectory().toString();
                String name_wlt = String.valueOf(sDStateDir) + "/image.wlt";
                FileOutputStream out = new FileOutputStream(name_wlt);
                try {
                    out.write(wlt, 0, wltlen[0]);
                    out.flush();
                } finally {
                    out.close();
                    // The photo is decoded from wlt in memory below, so the copy on shared storage goes.
                    new File(name_wlt).delete();
                }
                // decode the WLT photo data and save it as a PNG
                byte[] bmp = new byte[38862];
                rt = com.guoguang.jni.JniCall.Huaxu_Wlt2Bmp(wlt, bmp, 708);
                if (rt == 1) {
                    // Keeps the first 38556 bytes of the 38862-byte decode buffer, which is 102 ×
                    // 126 × 3 and matches the width and height given to createMyBitmap. The
                    // remaining 306 bytes are not copied.
                    byte[] bmp_data = new byte[38556];
                    for (int i = 0; i < bmp_data.length; i++) {
                        bmp_data[i] = bmp[i];
                    }
                    Bitmap bmp_out = MyBitmap.createMyBitmap(bmp_data, 102, 126);
                    File file = new File(images_path);
                    BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    bmp_out.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } else {
                    // A failed decode deletes any older image at images_path so a stale photo is
                    // not mistaken for this card. It still returns 1, because the card data itself
                    // was read and parsed.
                    File file2 = new File(images_path);
                    if (file2.exists()) {
                        file2.delete();
                    }
                    int rt2 = 1;
                    Interface.release();
                    return rt2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                rt = -1;
            }
            Interface.release();
            return rt;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Same as the five-argument form without the raw copy, so plen and pdata need not be supplied.
     * The photo is still written to images_path as a PNG.
     */
    public int Mini_idcard_read(int timeout, IDCardInfo pcinfo, String images_path) {
        int rt = 0;
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            byte[] data = new byte[2048];
            short[] len = new short[1];
            byte[] wlt = new byte[2048];
            int[] wltlen = new int[1];
            rt = this.mJni.Mini_idcard_read((short) timeout, data, len);
            if (rt != 1) {
                Interface.release();
                return rt;
            }
            IDCardProc tools = new IDCardProc();
            tools.Parse_card_info(data, pcinfo, wltlen, wlt);
            try {
                String sDStateDir = Environment.getExternalStorageDirectory().toString();
                String name_wlt = String.valueOf(sDStateDir) + "/image.wlt";
                FileOutputStream out = new FileOutputStream(name_wlt);
                try {
                    out.write(wlt, 0, wltlen[0]);
                    out.flush();
                } finally {
                    out.close();
                    // The photo is decoded from wlt in memory below, so the copy on shared storage goes.
                    new File(name_wlt).delete();
                }
                // decode the WLT photo data and save it as a PNG
                byte[] bmp = new byte[38862];
                rt = com.guoguang.jni.JniCall.Huaxu_Wlt2Bmp(wlt, bmp, 708);
                if (rt == 1) {
                    byte[] bmp_data = new byte[38556];
                    for (int i = 0; i < bmp_data.length; i++) {
                        bmp_data[i] = bmp[i];
                    }
                    Bitmap bmp_out = MyBitmap.createMyBitmap(bmp_data, 102, 126);
                    File file = new File(images_path);
                    BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    bmp_out.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } else {
                    File file2 = new File(images_path);
                    if (file2.exists()) {
                        file2.delete();
                    }
                    int rt2 = 1;
                    Interface.release();
                    return rt2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                rt = -1;
            }
            Interface.release();
            return rt;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Decodes straight into the caller's buffer with no PNG step and no file. The buffer must be
     * as large as the decoder writes; the other overloads give it 38862 bytes.
     */
    public int Mini_idcard_read(int timeout, IDCardInfo pcinfo, byte[] images_buffer) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            byte[] data = new byte[2048];
            short[] len = new short[1];
            byte[] wlt = new byte[2048];
            int[] wltlen = new int[1];
            int rt = this.mJni.Mini_idcard_read((short) timeout, data, len);
            if (rt != 1) {
                Interface.release();
                return rt;
            }
            IDCardProc tools = new IDCardProc();
            tools.Parse_card_info(data, pcinfo, wltlen, wlt);
            try {
                // Uses the JniCall class from another package, not mJni. Its result becomes the
                // method's result, so 1 means the card was read and the photo decoded.
                rt = com.guoguang.jni.JniCall.Huaxu_Wlt2Bmp(wlt, images_buffer, 708);
            } catch (Exception e) {
                e.printStackTrace();
                rt = -1;
            }
            Interface.release();
            return rt;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns -2 rather than the usual -1 when not initialised, when acquire fails or when an
     * exception occurs, which keeps those cases apart from a -1 returned by the native update
     * itself.
     */
    public int Mini_m3_updata(byte[] flash0, byte[] appdata, byte m86_type, int nPkgCount) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -2;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -2;
            }
            int rt = this.mJni.Mini_m3_updata(flash0, appdata, m86_type, nPkgCount);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Returns the terminal type held in Interface, which baseInit sets to 1 on a successful init.
     * The debug logs run before any check except the library one.
     */
    public int Mini_terminal_type_get() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            Log.d(TAG, "mInitok" + this.mInitok);
            Log.d(TAG, "Interface.mTerminalType=" + ((int) Interface.mTerminalType));
            if (this.mInitok) {
                boolean ch = Interface.acquire();
                if (ch) {
                    int rt = Interface.mTerminalType;
                    Interface.release();
                    return rt;
                }
                return -1;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns Interface.mOsSubType under the lock. The battery code compares this same value with
     * 3 to decide whether to push readings back.
     */
    public int Mini_os_type_get() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (this.mInitok) {
                boolean ch = Interface.acquire();
                if (ch) {
                    int rt = Interface.mOsSubType;
                    Interface.release();
                    return rt;
                }
                return -1;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Uses BjniMethod instead of mJni. An exception returns -1 without the release that the
     * Mini_com methods perform.
     */
    public int Mini_buzzer_switch(byte sw) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_buzzer_switch_java(sw);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The scan-gun calls all go to BjniMethod, each wrapped in its own acquire and release.
     */
    public int Mini_scangun_clear_buffer() {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_scangun_clear_buffer_java();
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Passes the on/off byte unchanged to BjniMethod.
     */
    public int Mini_scangun_control(byte onoff) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_scangun_control_java(onoff);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * snd_len bounds the bytes sent from snd_buf.
     */
    public int Mini_scangun_send(byte[] snd_buf, short snd_len) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_scangun_send_java(snd_buf, snd_len);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Fills rcv_buf and returns BjniMethod's result.
     */
    public int Mini_scangun_recv(byte[] rcv_buf) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_scangun_recv_java(rcv_buf);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Sends and receives in one call under a single acquire, so no other caller's device call can
     * fall between the two halves, unlike separate send and receive calls.
     */
    public int Mini_scangun_snd_and_rcv(byte[] snd_buf, short snd_len, byte[] rcv_buf) {
        try {
            if (!JniCall.mLoadLibraryOk) {
                return -128;
            }
            if (!this.mInitok) {
                return -1;
            }
            boolean ch = Interface.acquire();
            if (!ch) {
                return -1;
            }
            int rt = BjniMethod.Mini_scangun_snd_and_rcv_java(snd_buf, snd_len, rcv_buf);
            Interface.release();
            return rt;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int Mini_lcd_write_line(byte x, byte y, byte timeout, byte[] menu) {
        return -1;
    }

    public int Mini_lcd_control(byte timeout, byte mode) {
        return -1;
    }

    public int Mini_sim_seqno_get_cmcc(byte[] seqno, byte[] seqData, byte[] rtn) {
        return -1;
    }

    public int Mini_sim_iccid_get_cmcc(byte[] ptxbuf, byte[] pRxbuf) {
        return -1;
    }

    public int Mini_sim_iccid_write_cmcc(byte[] pIccid, byte iLen) {
        return -1;
    }

    public int Mini_sim_imsi_get_cmcc(byte[] ptxbuf, byte[] pRxbuf) {
        return -1;
    }

    public int Mini_sim_imsi_write_cmcc(byte[] pImsi, byte iLen) {
        return -1;
    }

    public int Mini_sim_smsc_get_cmcc(byte[] ptxbuf, byte[] pRxbuf) {
        return -1;
    }

    public int Mini_sim_smsc_write_cmcc(byte[] pSmsc, byte iLen) {
        return -1;
    }

    public int Mini_sim_pin_modify_cmcc(byte[] oldPin, byte oLen, byte[] newPin, byte nLen, byte[] PUKKEY, byte pLen, byte[] rtn, byte retry, byte rLen) {
        return -1;
    }

    public int Mini_sim_write_all_cmcc(byte[] imsi, byte iLen, byte[] iccid, byte cLen, byte[] smsc, byte sLen, byte[] authKey, byte aKLen, byte[] opc, byte oLen, byte[] puk1, byte pLen, byte[] puk1_key, byte pkLen, byte[] pin, byte pinLen, byte[] pinkey, byte pinkLen, byte[] puk2, byte pu2Len, byte[] puk2key, byte pu2kLen, byte[] extra, byte extraLen) {
        return -1;
    }

    public int Mini_sim_seqno_get_cmcc_new(byte[] seqData, byte[] seqLen) {
        return -1;
    }

    public int Mini_sim_iccid_imsi_get_cmcc_new(byte[] iccid, byte[] iccLen, byte[] imsi, byte[] imsiLen) {
        return -1;
    }

    public int Mini_sim_write_cmcc_new(byte[] keyData, byte[] para) {
        return -1;
    }

    public int Mini_sim_write_cmcc_norm(byte[] keyData, byte[] para) {
        return -1;
    }

    public int Mini_sim_write_all_cmcc_new(byte[] keyData, short key_data_len, byte[] Keystr_ret, short[] Keystr_ret_len) {
        return -1;
    }
}
