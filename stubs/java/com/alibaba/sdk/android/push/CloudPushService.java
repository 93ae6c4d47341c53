/*
 * Stand-in for the Alibaba Cloud push SDK (not served). No push server can be reached here, so this
 * keeps the registration state in memory (device id, bound account, do-not-disturb window,
 * vendor channels) and answers each callback on the main looper.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mChannels = new LinkedHashSet<>();
    private String mDeviceId;
    private String mAccount;
    /** {startHour, startMinute, endHour, endMinute}, or null when do-not-disturb is off. */
    private int[] mDoNotDisturb;

    /** Registers this device; onSuccess receives the device id. */
    public void register(Context context, final CommonCallback callback) {
        synchronized (this) {
            if (mDeviceId == null) {
                // The id is random and lives only in this process, so each launch gets a new one,
                // unlike the SDK's device id, which stays the same for the install.
                mDeviceId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        final String deviceId = mDeviceId;
        mHandler.post(() -> callback.onSuccess(deviceId));
    }

    /** Binds {@code account} to this device, replacing any earlier binding. */
    public void bindAccount(String account, final CommonCallback callback) {
        if (account == null || account.isEmpty()) {
            mHandler.post(() -> callback.onFailed("INVALID_ACCOUNT", "account is empty"));
            return;
        }
        mAccount = account;
        mHandler.post(() -> callback.onSuccess(account));
    }

    public void unbindAccount(final CommonCallback callback) {
        mAccount = null;
        mHandler.post(() -> callback.onSuccess("unbind"));
    }

    /** Silences pushes between start and end (hour 0-23, minute 0-59). */
    public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute,
                                final CommonCallback callback) {
        if (!validTime(startHour, startMinute) || !validTime(endHour, endMinute)) {
            mHandler.post(() -> callback.onFailed("INVALID_TIME", "hour must be 0-23 and minute 0-59"));
            return;
        }
        mDoNotDisturb = new int[]{startHour, startMinute, endHour, endMinute};
        mHandler.post(() -> callback.onSuccess("do not disturb set"));
    }

    private static boolean validTime(int hour, int minute) {
        return hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59;
    }

    public void closeDoNotDisturbMode() {
        mDoNotDisturb = null;
    }

    /** Id given by register, or null before it. */
    public String getDeviceId() {
        return mDeviceId;
    }

    public String getBoundAccount() {
        return mAccount;
    }

    /** The do-not-disturb window as {startHour, startMinute, endHour, endMinute}, or null. */
    public int[] getDoNotDisturb() {
        return mDoNotDisturb == null ? null : mDoNotDisturb.clone();
    }

    /** Vendor channels registered through the *Register classes, e.g. "xiaomi". */
    public Set<String> getRegisteredChannels() {
        return new LinkedHashSet<>(mChannels);
    }

    /** Called by the vendor *Register stand-ins. */
    public void addChannel(String channel) {
        mChannels.add(channel);
    }
}
