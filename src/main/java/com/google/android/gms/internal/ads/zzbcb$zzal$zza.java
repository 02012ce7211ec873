/*
 * Builder for zzbcb$zzal, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzal. */
public final class zzbcb$zzal$zza extends GeneratedMessageLite.Builder<zzbcb$zzal, zzbcb$zzal$zza> {
    zzbcb$zzal$zza() {
        super(zzbcb$zzal.DEFAULT_INSTANCE);
    }
}
