/*
 * Builder for zzbcb$zzba, seeded from zzbcb$zzba.zzf, with five chainable setters: two take nested
 * messages (zzbcb$zzaw, zzbcb$zzq) and three take ints, each forwarding to the same-named method
 * on the builder's message.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzba. */
public final class zzbcb$zzba$zza extends GeneratedMessageLite.Builder<zzbcb$zzba, zzbcb$zzba$zza> {
    zzbcb$zzba$zza() {
        super(zzbcb$zzba.zzf);
    }

    public zzbcb$zzba$zza zzS(zzbcb$zzaw value) {
        // Detaches the builder's message from any built copy first, so a value set here never
        // alters a message already returned.
        copyOnWrite();
        instance.zzS(value);
        return this;
    }

    public zzbcb$zzba$zza zzT(zzbcb$zzq value) {
        copyOnWrite();
        instance.zzT(value);
        return this;
    }

    public zzbcb$zzba$zza zzU(int value) {
        copyOnWrite();
        instance.zzU(value);
        return this;
    }

    public zzbcb$zzba$zza zzV(int value) {
        copyOnWrite();
        instance.zzV(value);
        return this;
    }

    public zzbcb$zzba$zza zzW(int value) {
        copyOnWrite();
        instance.zzW(value);
        return this;
    }
}
