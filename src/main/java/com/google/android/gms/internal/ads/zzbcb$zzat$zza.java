/*
 * Builder for zzbcb$zzat, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzat. */
public final class zzbcb$zzat$zza extends GeneratedMessageLite.Builder<zzbcb$zzat, zzbcb$zzat$zza> {
    zzbcb$zzat$zza() {
        super(zzbcb$zzat.DEFAULT_INSTANCE);
    }
}
