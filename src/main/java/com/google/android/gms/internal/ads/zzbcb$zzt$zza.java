package com.google.android.gms.internal.ads;

/** Builder of AdRequestSignals. */
public final class zzbcb$zzt$zza extends zzhay<AdRequestSignals, zzbcb$zzt$zza> {
    zzbcb$zzt$zza() {
        super(AdRequestSignals.DEFAULT_INSTANCE);
    }

    public zzbcb$zzt$zza clearAppInfo() {
        copyOnWrite();
        instance.clearAppInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeAppInfo(AdSignals value) {
        copyOnWrite();
        instance.mergeAppInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setAppInfo(AdSignals value) {
        copyOnWrite();
        instance.setAppInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearBatteryInfo() {
        copyOnWrite();
        instance.clearBatteryInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeBatteryInfo(zzbcb$zzb value) {
        copyOnWrite();
        instance.mergeBatteryInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setBatteryInfo(zzbcb$zzb value) {
        copyOnWrite();
        instance.setBatteryInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearAdInfo() {
        copyOnWrite();
        instance.clearAdInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeAdInfo(zzbcb$zzm value) {
        copyOnWrite();
        instance.mergeAdInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setAdInfo(zzbcb$zzm value) {
        copyOnWrite();
        instance.setAdInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearClientInfo() {
        copyOnWrite();
        instance.clearClientInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeClientInfo(zzbcb$zzo value) {
        copyOnWrite();
        instance.mergeClientInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setClientInfo(zzbcb$zzo value) {
        copyOnWrite();
        instance.setClientInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setSignalValueBytes(zzgzs value) {
        copyOnWrite();
        instance.setSignalValueBytes(value);
        return this;
    }

    public zzbcb$zzt$zza clearSignalValue() {
        copyOnWrite();
        instance.clearSignalValue();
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

    public zzbcb$zzt$zza clearDeviceType() {
        copyOnWrite();
        instance.clearDeviceType();
        return this;
    }

    public zzbcb$zzt$zza clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
    }

    public zzbcb$zzt$zza setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
    }

    public zzbcb$zzt$zza clearGeoInfo() {
        copyOnWrite();
        instance.clearGeoInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeGeoInfo(zzbcb$zzab value) {
        copyOnWrite();
        instance.mergeGeoInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setGeoInfo(zzbcb$zzab value) {
        copyOnWrite();
        instance.setGeoInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearNetworkInfo() {
        copyOnWrite();
        instance.clearNetworkInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeNetworkInfo(zzbcb$zzaf value) {
        copyOnWrite();
        instance.mergeNetworkInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setNetworkInfo(zzbcb$zzaf value) {
        copyOnWrite();
        instance.setNetworkInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearTimingInfo() {
        copyOnWrite();
        instance.clearTimingInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeTimingInfo(zzbcb$zzar value) {
        copyOnWrite();
        instance.mergeTimingInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setTimingInfo(zzbcb$zzar value) {
        copyOnWrite();
        instance.setTimingInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearFlags() {
        copyOnWrite();
        instance.clearFlags();
        return this;
    }

    public zzbcb$zzt$zza setFlags(int value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
    }

    public zzbcb$zzt$zza clearScreenInfo() {
        copyOnWrite();
        instance.clearScreenInfo();
        return this;
    }

    public zzbcb$zzt$zza mergeScreenInfo(zzbcb$zzbl value) {
        copyOnWrite();
        instance.mergeScreenInfo(value);
        return this;
    }

    public zzbcb$zzt$zza setScreenInfo(zzbcb$zzbl value) {
        copyOnWrite();
        instance.setScreenInfo(value);
        return this;
    }

    public zzbcb$zzt$zza clearLongValues() {
        copyOnWrite();
        instance.clearLongValues();
        return this;
    }

    public zzbcb$zzt$zza addLongValue(long value) {
        copyOnWrite();
        instance.addLongValue(value);
        return this;
    }

    public zzbcb$zzt$zza setLongValue(int index, long value) {
        copyOnWrite();
        instance.setLongValue(index, value);
        return this;
    }

    public zzbcb$zzt$zza addAllLongValues(Iterable<? extends Long> iterable) {
        copyOnWrite();
        instance.addAllLongValues(iterable);
        return this;
    }
}
