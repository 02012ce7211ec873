package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;

/** Wraps protobuf's ByteString, which cannot be subclassed. */
public final class zzgzs {
    final ByteString zza;

    public zzgzs(ByteString bytes) {
        zza = bytes;
    }

    public static zzgzs zzw(String text) {
        return new zzgzs(ByteString.copyFromUtf8(text));
    }

    public String zzx() {
        return zza.toStringUtf8();
    }
}
