package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzah extends GeneratedMessageLite<zzbcb$zzah, zzbcb$zzah$zza> {
    private static volatile Parser<zzbcb$zzah> PARSER;
    static final zzbcb$zzah DEFAULT_INSTANCE = new zzbcb$zzah();

    static {
        registerDefaultInstance(zzbcb$zzah.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzah() {
    }

    public static zzbcb$zzah$zza zzl(zzbcb$zzah prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzah zzn() {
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
                return new zzbcb$zzah();
            case 4:
                return new zzbcb$zzah$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzah> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzah.class) {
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
