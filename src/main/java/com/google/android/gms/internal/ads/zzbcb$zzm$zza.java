/*
 * Builder for zzbcb$zzm, started from its shared DEFAULT_INSTANCE, with only the inherited builder
 * methods.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzm. */
public final class zzbcb$zzm$zza extends GeneratedMessageLite.Builder<zzbcb$zzm, zzbcb$zzm$zza> {
    zzbcb$zzm$zza() {
        super(zzbcb$zzm.DEFAULT_INSTANCE);
    }
}
