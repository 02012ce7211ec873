package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzbl extends GeneratedMessageLite<zzbcb$zzbl, zzbcb$zzbl$zza> {
    private static volatile Parser<zzbcb$zzbl> PARSER;
    static final zzbcb$zzbl DEFAULT_INSTANCE = new zzbcb$zzbl();

    static {
        registerDefaultInstance(zzbcb$zzbl.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzbl() {
    }

    public static zzbcb$zzbl$zza zzd(zzbcb$zzbl prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzbl zzi() {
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
                return new zzbcb$zzbl();
            case 4:
                return new zzbcb$zzbl$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzbl> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzbl.class) {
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
