package com.google.android.gms.internal.ads;

/** Builder of AdFormatSpec. */
public final class AdFormatSpecBuilder extends zzhay<AdFormatSpec, AdFormatSpecBuilder> {
    AdFormatSpecBuilder() {
        super(AdFormatSpec.DEFAULT_INSTANCE);
    }

    public AdFormatSpecBuilder setInner(zzbcb$zzal innerValue) {
        copyOnWrite();
        instance.setInner(innerValue);
        return this;
    }

    public AdFormatSpecBuilder mergeInner(zzbcb$zzal innerValue) {
        copyOnWrite();
        instance.mergeInner(innerValue);
        return this;
    }

    public AdFormatSpecBuilder clearInner() {
        copyOnWrite();
        instance.clearInner();
        return this;
    }

    public AdFormatSpecBuilder setFormat(zzbcb$zzd$zza formatValue) {
        copyOnWrite();
        instance.setFormat(formatValue);
        return this;
    }

    public AdFormatSpecBuilder clearFormat() {
        copyOnWrite();
        instance.clearFormat();
        return this;
    }
}
