/*
 * Builder for zzbcb$zzar, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzar. */
public final class zzbcb$zzar$zza extends GeneratedMessageLite.Builder<zzbcb$zzar, zzbcb$zzar$zza> {
    zzbcb$zzar$zza() {
        super(zzbcb$zzar.DEFAULT_INSTANCE);
    }
}
