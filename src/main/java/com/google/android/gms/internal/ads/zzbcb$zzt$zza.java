/*
 * Builds an AdRequestSignals message through chained calls. Each setter or adder first calls
 * copyOnWrite, then forwards its argument to the method of the same name on the builder's message
 * and returns the builder. The builder starts from the message's shared default instance, and
 * build() hands the finished message out.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of AdRequestSignals. */
public final class zzbcb$zzt$zza extends GeneratedMessageLite.Builder<AdRequestSignals, zzbcb$zzt$zza> {
    zzbcb$zzt$zza() {
        // The builder begins from the shared default instance; the copyOnWrite call in each setter
        // keeps that shared instance unchanged.
        super(AdRequestSignals.DEFAULT_INSTANCE);
    }

    /**
     * Forwards to the message's mergeAppInfo, not setAppInfo; in generated protobuf code a merge
     * combines the given fields with the value already present instead of replacing it.
     */
    public zzbcb$zzt$zza mergeAppInfo(AdSignals value) {
        // Must come before any change to instance: protobuf's builder copies the message here when
        // it is still shared, as after build(), so a message already built is not altered.
        copyOnWrite();
        instance.mergeAppInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setAppInfo(AdSignals value) {
        copyOnWrite();
        instance.setAppInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setBatteryInfo(zzbcb$zzb value) {
        copyOnWrite();
        instance.setBatteryInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setAdInfo(zzbcb$zzm value) {
        copyOnWrite();
        instance.setAdInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setClientInfo(zzbcb$zzo value) {
        copyOnWrite();
        instance.setClientInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setSignalValue(String value) {
        copyOnWrite();
        instance.setSignalValue(value);
        return this;
    }

    public zzbcb$zzt$zza setDeviceType(zzbcb$zzq value) {
        copyOnWrite();
        instance.setDeviceType(value);
        return this;
    }

    public zzbcb$zzt$zza setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
    }

    public zzbcb$zzt$zza setGeoInfo(zzbcb$zzab value) {
        copyOnWrite();
        instance.setGeoInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setNetworkInfo(zzbcb$zzaf value) {
        copyOnWrite();
        instance.setNetworkInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setTimingInfo(zzbcb$zzar value) {
        copyOnWrite();
        instance.setTimingInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setFlags(int value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
    }

    public zzbcb$zzt$zza setScreenInfo(zzbcb$zzbl value) {
        copyOnWrite();
        instance.setScreenInfo(value);
        return this;
    }

    public zzbcb$zzt$zza addLongValue(long value) {
        copyOnWrite();
        instance.addLongValue(value);
        return this;
    }

    /**
     * One copyOnWrite covers the whole iterable, which reaches the message in a single call rather
     * than one addLongValue per element.
     */
    public zzbcb$zzt$zza addAllLongValues(Iterable<? extends Long> iterable) {
        copyOnWrite();
        instance.addAllLongValues(iterable);
        return this;
    }
}
