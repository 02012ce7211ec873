/*
 * Builds a SignalsEntry through chained calls: each method calls copyOnWrite so the builder holds
 * its own copy of the message, forwards its value to the message and returns the builder.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of SignalsEntry. */
public final class zzbcb$zzv$zza extends GeneratedMessageLite.Builder<SignalsEntry, zzbcb$zzv$zza> {
    zzbcb$zzv$zza() {
        super(SignalsEntry.DEFAULT_INSTANCE);
    }

    public zzbcb$zzv$zza setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
    }

    public zzbcb$zzv$zza addIntValue(int value) {
        copyOnWrite();
        instance.addIntValue(value);
        return this;
    }

    /**
     * The whole iterable goes to the message in one call after a single copyOnWrite, rather than
     * one addIntValue per element.
     */
    public zzbcb$zzv$zza addAllIntValues(Iterable<? extends Integer> iterable) {
        copyOnWrite();
        instance.addAllIntValues(iterable);
        return this;
    }

    public zzbcb$zzv$zza setConfig(zzbcb$zzap value) {
        copyOnWrite();
        instance.setConfig(value);
        return this;
    }

    public zzbcb$zzv$zza setType(zzbcb$zzq value) {
        copyOnWrite();
        instance.setType(value);
        return this;
    }
}
