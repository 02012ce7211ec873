/*
 * Builder for zzbcb$zzb$zzg with two boolean setters and one int setter; each returns the builder
 * so calls can be chained.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzb$zzg. */
public final class zzbcb$zzb$zzg$zza extends GeneratedMessageLite.Builder<zzbcb$zzb$zzg, zzbcb$zzb$zzg$zza> {
    zzbcb$zzb$zzg$zza() {
        super(zzbcb$zzb$zzg.zzd);
    }

    public zzbcb$zzb$zzg$zza zzH(boolean value) {
        // Calling copyOnWrite before each write keeps messages already returned by build
        // unchanged; the other setters keep the same order.
        copyOnWrite();
        instance.zzH(value);
        return this;
    }

    public zzbcb$zzb$zzg$zza zzI(boolean value) {
        copyOnWrite();
        instance.zzI(value);
        return this;
    }

    public zzbcb$zzb$zzg$zza zzJ(int value) {
        copyOnWrite();
        instance.zzJ(value);
        return this;
    }
}
