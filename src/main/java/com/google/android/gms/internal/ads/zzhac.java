package com.google.android.gms.internal.ads;

import com.google.protobuf.CodedInputStream;

/** Wraps protobuf's CodedInputStream, which cannot be subclassed. */
public final class zzhac {
    final CodedInputStream zza;

    public zzhac(CodedInputStream input) {
        zza = input;
    }
}
