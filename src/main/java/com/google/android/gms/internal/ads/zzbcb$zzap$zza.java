/*
 * Builder for zzbcb$zzap, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzap. */
public final class zzbcb$zzap$zza extends GeneratedMessageLite.Builder<zzbcb$zzap, zzbcb$zzap$zza> {
    zzbcb$zzap$zza() {
        super(zzbcb$zzap.DEFAULT_INSTANCE);
    }
}
