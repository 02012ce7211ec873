/*
 * Builder for zzbcb$zzb$zza, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzb$zza. */
public final class zzbcb$zzb$zza$zza extends GeneratedMessageLite.Builder<zzbcb$zzb$zza, zzbcb$zzb$zza$zza> {
    zzbcb$zzb$zza$zza() {
        super(zzbcb$zzb$zza.DEFAULT_INSTANCE);
    }
}
