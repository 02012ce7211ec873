package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzap extends GeneratedMessageLite<zzbcb$zzap, zzbcb$zzap$zza> {
    private static volatile Parser<zzbcb$zzap> PARSER;
    static final zzbcb$zzap DEFAULT_INSTANCE = new zzbcb$zzap();

    static {
        registerDefaultInstance(zzbcb$zzap.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzap() {
    }

    public static zzbcb$zzap$zza zzd(zzbcb$zzap prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzap zzf() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case 3:
                return new zzbcb$zzap();
            case 4:
                return new zzbcb$zzap$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzap> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzap.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
