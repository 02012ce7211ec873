package com.google.android.gms.internal.ads;

/** Builder of SignalsEntry. */
public final class zzbcb$zzv$zza extends zzhay<SignalsEntry, zzbcb$zzv$zza> {
    zzbcb$zzv$zza() {
        super(SignalsEntry.DEFAULT_INSTANCE);
    }

    public zzbcb$zzv$zza clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
    }

    public zzbcb$zzv$zza setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
    }

    public zzbcb$zzv$zza setNameBytes(zzgzs value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
    }

    public zzbcb$zzv$zza clearIntValues() {
        copyOnWrite();
        instance.clearIntValues();
        return this;
    }

    public zzbcb$zzv$zza addIntValue(int value) {
        copyOnWrite();
        instance.addIntValue(value);
        return this;
    }

    public zzbcb$zzv$zza setIntValue(int index, int value) {
        copyOnWrite();
        instance.setIntValue(index, value);
        return this;
    }

    public zzbcb$zzv$zza addAllIntValues(Iterable<? extends Integer> iterable) {
        copyOnWrite();
        instance.addAllIntValues(iterable);
        return this;
    }

    public zzbcb$zzv$zza mergeConfig(zzbcb$zzap value) {
        copyOnWrite();
        instance.mergeConfig(value);
        return this;
    }

    public zzbcb$zzv$zza setConfig(zzbcb$zzap value) {
        copyOnWrite();
        instance.setConfig(value);
        return this;
    }

    public zzbcb$zzv$zza clearConfig() {
        copyOnWrite();
        instance.clearConfig();
        return this;
    }

    public zzbcb$zzv$zza setType(zzbcb$zzq value) {
        copyOnWrite();
        instance.setType(value);
        return this;
    }

    public zzbcb$zzv$zza clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
    }
}
