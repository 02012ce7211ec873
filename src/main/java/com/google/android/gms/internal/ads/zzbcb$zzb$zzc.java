package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzb. */
public final class zzbcb$zzb$zzc extends zzhay<zzbcb$zzb, zzbcb$zzb$zzc> {
    zzbcb$zzb$zzc() {
        super(zzbcb$zzb.zzb);
    }

    public zzbcb$zzb$zzc zzC(Iterable<? extends zzbcb$zzb$zza> iterable) {
        copyOnWrite();
        instance.zzC(iterable);
        return this;
    }

    public zzbcb$zzb$zzc zzD(zzbcb$zzb$zza element) {
        copyOnWrite();
        instance.zzD(element);
        return this;
    }

    public zzbcb$zzb$zzc zzE(int index, zzbcb$zzb$zza element) {
        copyOnWrite();
        instance.zzE(index, element);
        return this;
    }

    public zzbcb$zzb$zzc zzF() {
        copyOnWrite();
        instance.zzF();
        return this;
    }

    public zzbcb$zzb$zzc zzH(int index) {
        copyOnWrite();
        instance.zzH(index);
        return this;
    }

    public zzbcb$zzb$zzc zzI(int index, zzbcb$zzb$zza element) {
        copyOnWrite();
        instance.zzI(index, element);
        return this;
    }
}
