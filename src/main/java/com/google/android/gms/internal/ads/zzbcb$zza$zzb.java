package com.google.android.gms.internal.ads;

/** Builder of AdSignals. */
public final class zzbcb$zza$zzb extends zzhay<AdSignals, zzbcb$zza$zzb> {
    zzbcb$zza$zzb() {
        super(AdSignals.DEFAULT_INSTANCE);
    }

    public zzbcb$zza$zzb setItem(int index, AdFormatSpec value) {
        copyOnWrite();
        instance.setItem(index, value);
        return this;
    }

    public zzbcb$zza$zzb addItem(AdFormatSpec value) {
        copyOnWrite();
        instance.addItem(value);
        return this;
    }

    public zzbcb$zza$zzb insertItem(int index, AdFormatSpec value) {
        copyOnWrite();
        instance.insertItem(index, value);
        return this;
    }

    public zzbcb$zza$zzb addAllItems(Iterable<? extends AdFormatSpec> values) {
        copyOnWrite();
        instance.addAllItems(values);
        return this;
    }

    public zzbcb$zza$zzb clearItems() {
        copyOnWrite();
        instance.clearItems();
        return this;
    }

    public zzbcb$zza$zzb removeItem(int index) {
        copyOnWrite();
        instance.removeItem(index);
        return this;
    }

    public zzbcb$zza$zzb setAdSlot(zzbcb$zzg value) {
        copyOnWrite();
        instance.setAdSlot(value);
        return this;
    }

    public zzbcb$zza$zzb mergeAdSlot(zzbcb$zzg value) {
        copyOnWrite();
        instance.mergeAdSlot(value);
        return this;
    }

    public zzbcb$zza$zzb clearAdSlot() {
        copyOnWrite();
        instance.clearAdSlot();
        return this;
    }

    public zzbcb$zza$zzb setUserInfo(zzbcb$zzi value) {
        copyOnWrite();
        instance.setUserInfo(value);
        return this;
    }

    public zzbcb$zza$zzb mergeUserInfo(zzbcb$zzi value) {
        copyOnWrite();
        instance.mergeUserInfo(value);
        return this;
    }

    public zzbcb$zza$zzb clearUserInfo() {
        copyOnWrite();
        instance.clearUserInfo();
        return this;
    }

    public zzbcb$zza$zzb setDeviceConfig(zzbcb$zzk value) {
        copyOnWrite();
        instance.setDeviceConfig(value);
        return this;
    }

    public zzbcb$zza$zzb mergeDeviceConfig(zzbcb$zzk value) {
        copyOnWrite();
        instance.mergeDeviceConfig(value);
        return this;
    }

    public zzbcb$zza$zzb clearDeviceConfig() {
        copyOnWrite();
        instance.clearDeviceConfig();
        return this;
    }

    public zzbcb$zza$zzb setLatencyMode(zzbcb$zzq value) {
        copyOnWrite();
        instance.setLatencyMode(value);
        return this;
    }

    public zzbcb$zza$zzb clearLatencyMode() {
        copyOnWrite();
        instance.clearLatencyMode();
        return this;
    }

    public zzbcb$zza$zzb setClientInfo(zzbcb$zzx value) {
        copyOnWrite();
        instance.setClientInfo(value);
        return this;
    }

    public zzbcb$zza$zzb mergeClientInfo(zzbcb$zzx value) {
        copyOnWrite();
        instance.mergeClientInfo(value);
        return this;
    }

    public zzbcb$zza$zzb clearClientInfo() {
        copyOnWrite();
        instance.clearClientInfo();
        return this;
    }

    public zzbcb$zza$zzb setAppInfo(zzbcb$zzz value) {
        copyOnWrite();
        instance.setAppInfo(value);
        return this;
    }

    public zzbcb$zza$zzb mergeAppInfo(zzbcb$zzz value) {
        copyOnWrite();
        instance.mergeAppInfo(value);
        return this;
    }

    public zzbcb$zza$zzb clearAppInfo() {
        copyOnWrite();
        instance.clearAppInfo();
        return this;
    }

    public zzbcb$zza$zzb setFlags(FlagValue value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
    }

    public zzbcb$zza$zzb mergeFlags(FlagValue value) {
        copyOnWrite();
        instance.mergeFlags(value);
        return this;
    }

    public zzbcb$zza$zzb clearFlags() {
        copyOnWrite();
        instance.clearFlags();
        return this;
    }

    public zzbcb$zza$zzb setRequestInfo(zzbcb$zzah value) {
        copyOnWrite();
        instance.setRequestInfo(value);
        return this;
    }

    public zzbcb$zza$zzb mergeRequestInfo(zzbcb$zzah value) {
        copyOnWrite();
        instance.mergeRequestInfo(value);
        return this;
    }

    public zzbcb$zza$zzb clearRequestInfo() {
        copyOnWrite();
        instance.clearRequestInfo();
        return this;
    }

    public zzbcb$zza$zzb setComponent(int index, zzbcb$zzat value) {
        copyOnWrite();
        instance.setComponent(index, value);
        return this;
    }

    public zzbcb$zza$zzb addComponent(zzbcb$zzat value) {
        copyOnWrite();
        instance.addComponent(value);
        return this;
    }

    public zzbcb$zza$zzb insertComponent(int index, zzbcb$zzat value) {
        copyOnWrite();
        instance.insertComponent(index, value);
        return this;
    }

    public zzbcb$zza$zzb addAllComponents(Iterable<? extends zzbcb$zzat> values) {
        copyOnWrite();
        instance.addAllComponents(values);
        return this;
    }

    public zzbcb$zza$zzb clearComponents() {
        copyOnWrite();
        instance.clearComponents();
        return this;
    }

    public zzbcb$zza$zzb removeComponent(int index) {
        copyOnWrite();
        instance.removeComponent(index);
        return this;
    }

    public zzbcb$zza$zzb setInitiater(zzbcb$zza$zza value) {
        copyOnWrite();
        instance.setInitiater(value);
        return this;
    }

    public zzbcb$zza$zzb clearInitiater() {
        copyOnWrite();
        instance.clearInitiater();
        return this;
    }
}
