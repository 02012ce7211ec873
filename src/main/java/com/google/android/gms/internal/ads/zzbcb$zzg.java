package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzg extends GeneratedMessageLite<zzbcb$zzg, zzbcb$zzg$zza> {
    private static volatile Parser<zzbcb$zzg> PARSER;
    static final zzbcb$zzg DEFAULT_INSTANCE = new zzbcb$zzg();

    static {
        registerDefaultInstance(zzbcb$zzg.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzg() {
    }

    public static zzbcb$zzg$zza zze(zzbcb$zzg prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzg zzg() {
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
                return new zzbcb$zzg();
            case 4:
                return new zzbcb$zzg$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzg> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzg.class) {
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
