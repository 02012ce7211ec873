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

public final class zzbcb$zzb$zzg extends GeneratedMessageLite<zzbcb$zzb$zzg, zzbcb$zzb$zzg$zza> implements zzbcb$zzb$zzh {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    private static volatile Parser<zzbcb$zzb$zzg> zze;
    static final zzbcb$zzb$zzg zzd = new zzbcb$zzb$zzg();
    // Presence bits of the optional fields.
    private int zzf;
    private boolean zzg;
    private boolean zzh;
    private int zzi;

    static {
        registerDefaultInstance(zzbcb$zzb$zzg.class, zzd);
    }

    private zzbcb$zzb$zzg() {
    }

    public static zzbcb$zzb$zzg$zza zzc() {
        return zzd.createBuilder();
    }

    public static zzbcb$zzb$zzg$zza zzd(zzbcb$zzb$zzg prototype) {
        return zzd.createBuilder(prototype);
    }

    public static zzbcb$zzb$zzg zzg(InputStream input) throws IOException {
        return parseDelimitedFrom(zzd, input);
    }

    public static zzbcb$zzb$zzg zzm(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(zzd, input, extensionRegistry);
    }

    public static zzbcb$zzb$zzg zzn(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(zzd, data);
    }

    public static zzbcb$zzb$zzg zzo(CodedInputStream input) throws IOException {
        return parseFrom(zzd, input);
    }

    public static zzbcb$zzb$zzg zzp(InputStream input) throws IOException {
        return parseFrom(zzd, input);
    }

    public static zzbcb$zzb$zzg zzq(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(zzd, data);
    }

    public static zzbcb$zzb$zzg zzr(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(zzd, data);
    }

    public static zzbcb$zzb$zzg zzs(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzd, data, extensionRegistry);
    }

    public static zzbcb$zzb$zzg zzt(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(zzd, input, extensionRegistry);
    }

    public static zzbcb$zzb$zzg zzu(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzd, input, extensionRegistry);
    }

    public static zzbcb$zzb$zzg zzv(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzd, data, extensionRegistry);
    }

    public static zzbcb$zzb$zzg zzw(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzd, data, extensionRegistry);
    }

    public static Parser<zzbcb$zzb$zzg> zzx() {
        return zzd.getParserForType();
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
                    Object[] objects = {"zzf", "zzg", "zzh", "zzi"};
                    return newMessageInfo(zzd, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1007\u0000\u0002\u1007\u0001\u0003\u1004\u0002", objects);
                }
            case 3:
                return new zzbcb$zzb$zzg();
            case 4:
                return new zzbcb$zzb$zzg$zza();
            case 5:
                return zzd;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = zze;
                    if (parser == null) {
                        synchronized (zzbcb$zzb$zzg.class) {
                            parser = zze;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(zzd);
                                zze = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    final void zzE() {
        zzf &= ~1;
        zzg = false;
    }

    final void zzF() {
        zzf &= ~2;
        zzh = false;
    }

    final void zzG() {
        zzf &= ~4;
        zzi = 0;
    }

    final void zzH(boolean value) {
        zzf |= 1;
        zzg = value;
    }

    final void zzI(boolean value) {
        zzf |= 2;
        zzh = value;
    }

    final void zzJ(int value) {
        zzf |= 4;
        zzi = value;
    }

    public static zzbcb$zzb$zzg zzf() {
        return zzd;
    }

    @Override
    public int zza() {
        return zzi;
    }

    @Override
    public boolean zzh() {
        return zzg;
    }

    @Override
    public boolean zzi() {
        return zzh;
    }

    @Override
    public boolean zzj() {
        return (zzf & 1) != 0;
    }

    @Override
    public boolean zzk() {
        return (zzf & 2) != 0;
    }

    @Override
    public boolean zzl() {
        return (zzf & 4) != 0;
    }
}
