package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzb. */
public final class zzbcb$zzb$zzc extends zzhay<zzbcb$zzb, zzbcb$zzb$zzc> {
    zzbcb$zzb$zzc() {
        super(zzbcb$zzb.zzb);
    }

    public zzbcb$zzb$zzc zzD(zzbcb$zzb$zza element) {
        copyOnWrite();
        instance.zzD(element);
        return this;
    }
}
