package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of AdSignals. */
public final class zzbcb$zza$zzb extends GeneratedMessageLite.Builder<AdSignals, zzbcb$zza$zzb> {
    /**
     * Package-private, so only this package creates it; it starts from the default AdSignals.
     */
    zzbcb$zza$zzb() {
        super(AdSignals.DEFAULT_INSTANCE);
    }

    /**
     * Like every method here, copies the message first if it was already built, so earlier build()
     * results stay unchanged. Returns this for chaining.
     */
    public zzbcb$zza$zzb addItem(AdFormatSpec value) {
        copyOnWrite();
        instance.addItem(value);
        return this;
    }

    public zzbcb$zza$zzb setAdSlot(zzbcb$zzg value) {
        copyOnWrite();
        instance.setAdSlot(value);
        return this;
    }

    public zzbcb$zza$zzb setUserInfo(zzbcb$zzi value) {
        copyOnWrite();
        instance.setUserInfo(value);
        return this;
    }

    public zzbcb$zza$zzb setDeviceConfig(zzbcb$zzk value) {
        copyOnWrite();
        instance.setDeviceConfig(value);
        return this;
    }

    public zzbcb$zza$zzb setLatencyMode(zzbcb$zzq value) {
        copyOnWrite();
        instance.setLatencyMode(value);
        return this;
    }

    public zzbcb$zza$zzb setClientInfo(zzbcb$zzx value) {
        copyOnWrite();
        instance.setClientInfo(value);
        return this;
    }

    public zzbcb$zza$zzb setAppInfo(zzbcb$zzz value) {
        copyOnWrite();
        instance.setAppInfo(value);
        return this;
    }

    /**
     * Takes a FlagValue, the message whose builder is zzbcb$zzac$zza.
     */
    public zzbcb$zza$zzb setFlags(FlagValue value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
    }

    public zzbcb$zza$zzb setRequestInfo(zzbcb$zzah value) {
        copyOnWrite();
        instance.setRequestInfo(value);
        return this;
    }

    public zzbcb$zza$zzb addComponent(zzbcb$zzat value) {
        copyOnWrite();
        instance.addComponent(value);
        return this;
    }

    /**
     * Named setInitiater; callers must use that spelling.
     */
    public zzbcb$zza$zzb setInitiater(zzbcb$zza$zza value) {
        copyOnWrite();
        instance.setInitiater(value);
        return this;
    }
}
