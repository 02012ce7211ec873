/*
 * Builder for zzbcb$zzk, started from its shared DEFAULT_INSTANCE, with only the inherited builder
 * methods.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzk. */
public final class zzbcb$zzk$zza extends GeneratedMessageLite.Builder<zzbcb$zzk, zzbcb$zzk$zza> {
    zzbcb$zzk$zza() {
        super(zzbcb$zzk.DEFAULT_INSTANCE);
    }
}
