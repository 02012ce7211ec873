package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzx extends GeneratedMessageLite<zzbcb$zzx, zzbcb$zzx$zza> {
    private static volatile Parser<zzbcb$zzx> PARSER;
    static final zzbcb$zzx DEFAULT_INSTANCE = new zzbcb$zzx();

    static {
        registerDefaultInstance(zzbcb$zzx.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzx() {
    }

    public static zzbcb$zzx$zza zze(zzbcb$zzx prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzx zzg() {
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
                return new zzbcb$zzx();
            case 4:
                return new zzbcb$zzx$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzx> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzx.class) {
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
