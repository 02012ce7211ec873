/*
 * Declares read accessors: a ByteString, a String, ints, an int read by index with its list, and
 * three booleans.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import java.util.List;

/** Read access to SignalsEntry. */
public interface zzbcb$zzw {
    ByteString zzr();

    String zzs();

    int zzb();

    int zza(int index);

    List<Integer> zzt();

    zzbcb$zzap zzq();

    zzbcb$zzq zzc();

    boolean zzu();

    boolean zzv();

    boolean zzw();
}
