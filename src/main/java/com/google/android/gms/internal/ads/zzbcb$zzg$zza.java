/*
 * Builder for zzbcb$zzg, started from its shared DEFAULT_INSTANCE, with only the inherited builder
 * methods.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzg. */
public final class zzbcb$zzg$zza extends GeneratedMessageLite.Builder<zzbcb$zzg, zzbcb$zzg$zza> {
    zzbcb$zzg$zza() {
        super(zzbcb$zzg.DEFAULT_INSTANCE);
    }
}
