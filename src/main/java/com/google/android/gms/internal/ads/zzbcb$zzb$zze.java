package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbcb$zzb$zze extends GeneratedMessageLite<zzbcb$zzb$zze, zzbcb$zzb$zze$zza> implements zzbcb$zzb$zzf {
    public static final int zza = 1;
    public static final int zzb = 2;
    private static volatile Parser<zzbcb$zzb$zze> zzd;
    static final zzbcb$zzb$zze zzc = new zzbcb$zzb$zze();
    // Presence bits of the optional fields.
    private int zze;
    private boolean zzf;
    private int zzg;

    static {
        registerDefaultInstance(zzbcb$zzb$zze.class, zzc);
    }

    private zzbcb$zzb$zze() {
    }

    public static zzbcb$zzb$zze$zza zzc() {
        return zzc.createBuilder();
    }

    public static zzbcb$zzb$zze$zza zzd(zzbcb$zzb$zze prototype) {
        return zzc.createBuilder(prototype);
    }

    public static zzbcb$zzb$zze zzj(InputStream input) throws IOException {
        return parseDelimitedFrom(zzc, input);
    }

    public static zzbcb$zzb$zze zzk(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(zzc, input, extensionRegistry);
    }

    public static zzbcb$zzb$zze zzl(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(zzc, data);
    }

    public static zzbcb$zzb$zze zzm(CodedInputStream input) throws IOException {
        return parseFrom(zzc, input);
    }

    public static zzbcb$zzb$zze zzn(InputStream input) throws IOException {
        return parseFrom(zzc, input);
    }

    public static zzbcb$zzb$zze zzo(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(zzc, data);
    }

    public static zzbcb$zzb$zze zzp(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(zzc, data);
    }

    public static zzbcb$zzb$zze zzq(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzc, data, extensionRegistry);
    }

    public static zzbcb$zzb$zze zzr(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(zzc, input, extensionRegistry);
    }

    public static zzbcb$zzb$zze zzs(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzc, input, extensionRegistry);
    }

    public static zzbcb$zzb$zze zzt(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzc, data, extensionRegistry);
    }

    public static zzbcb$zzb$zze zzu(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzc, data, extensionRegistry);
    }

    public static Parser<zzbcb$zzb$zze> zzv() {
        return zzc.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"zze", "zzf", "zzg"};
                    return newMessageInfo(zzc, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1007\u0000\u0002\u1004\u0001", objects);
                }
            case 3:
                return new zzbcb$zzb$zze();
            case 4:
                return new zzbcb$zzb$zze$zza();
            case 5:
                return zzc;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = zzd;
                    if (parser == null) {
                        synchronized (zzbcb$zzb$zze.class) {
                            parser = zzd;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(zzc);
                                zzd = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    final void zzA() {
        zze &= ~1;
        zzf = false;
    }

    final void zzB() {
        zze &= ~2;
        zzg = 0;
    }

    final void zzC(boolean value) {
        zze |= 1;
        zzf = value;
    }

    final void zzD(int value) {
        zze |= 2;
        zzg = value;
    }

    public static zzbcb$zzb$zze zzi() {
        return zzc;
    }

    @Override
    public int zza() {
        return zzg;
    }

    @Override
    public boolean zzf() {
        return zzf;
    }

    @Override
    public boolean zzg() {
        return (zze & 1) != 0;
    }

    @Override
    public boolean zzh() {
        return (zze & 2) != 0;
    }
}
