/*
 * Builder for zzbcb$zzb, seeded from zzbcb$zzb.zzb, with one chainable call.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzb. */
public final class zzbcb$zzb$zzc extends GeneratedMessageLite.Builder<zzbcb$zzb, zzbcb$zzb$zzc> {
    zzbcb$zzb$zzc() {
        super(zzbcb$zzb.zzb);
    }

    public zzbcb$zzb$zzc zzD(zzbcb$zzb$zza element) {
        // Copies the message first if it is shared, so already built messages keep their values.
        copyOnWrite();
        instance.zzD(element);
        return this;
    }
}
