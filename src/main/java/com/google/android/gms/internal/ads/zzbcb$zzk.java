package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzk extends GeneratedMessageLite<zzbcb$zzk, zzbcb$zzk$zza> {
    private static volatile Parser<zzbcb$zzk> PARSER;
    static final zzbcb$zzk DEFAULT_INSTANCE = new zzbcb$zzk();

    static {
        registerDefaultInstance(zzbcb$zzk.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzk() {
    }

    public static zzbcb$zzk$zza zze(zzbcb$zzk prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzk zzg() {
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
                return new zzbcb$zzk();
            case 4:
                return new zzbcb$zzk$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzk> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzk.class) {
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
