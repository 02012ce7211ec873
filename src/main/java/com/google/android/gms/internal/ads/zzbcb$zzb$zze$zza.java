/*
 * Builder for zzbcb$zzb$zze with chainable boolean and int setters, each forwarding to the
 * same-named method on the builder's message.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzb$zze. */
public final class zzbcb$zzb$zze$zza extends GeneratedMessageLite.Builder<zzbcb$zzb$zze, zzbcb$zzb$zze$zza> {
    zzbcb$zzb$zze$zza() {
        super(zzbcb$zzb$zze.zzc);
    }

    public zzbcb$zzb$zze$zza zzC(boolean value) {
        // The write must follow this copy step so that messages built earlier are not changed.
        copyOnWrite();
        instance.zzC(value);
        return this;
    }

    public zzbcb$zzb$zze$zza zzD(int value) {
        copyOnWrite();
        instance.zzD(value);
        return this;
    }
}
