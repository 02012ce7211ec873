/*
 * Protobuf enum with one constant, numbered 0. zzb maps a number back to its constant and returns
 * null for any other number, and the shared verifier accepts exactly the numbers zzb maps. zza
 * returns a constant's number.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;

/** Who initiated an ad request. */
public enum zzbcb$zza$zza {
    AD_INITIATER_UNSPECIFIED(0);

    private static final Internal.EnumVerifier VERIFIER = number -> zzb(number) != null;
    private final int value;

    zzbcb$zza$zza(int value) {
        this.value = value;
    }

    public final int zza() {
        return value;
    }

    public static zzbcb$zza$zza zzb(int value) {
        switch (value) {
            case 0:
                return AD_INITIATER_UNSPECIFIED;
            default:
                return null;
        }
    }

    public static Internal.EnumVerifier zze() {
        return VERIFIER;
    }
}
