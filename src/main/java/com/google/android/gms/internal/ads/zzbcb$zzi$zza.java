/*
 * Builder for zzbcb$zzi, started from its shared DEFAULT_INSTANCE, with only the inherited builder
 * methods.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzi. */
public final class zzbcb$zzi$zza extends GeneratedMessageLite.Builder<zzbcb$zzi, zzbcb$zzi$zza> {
    zzbcb$zzi$zza() {
        super(zzbcb$zzi.DEFAULT_INSTANCE);
    }
}
