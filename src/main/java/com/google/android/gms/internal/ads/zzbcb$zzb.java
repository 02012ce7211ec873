package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbcb$zzb extends GeneratedMessageLite<zzbcb$zzb, zzbcb$zzb$zzc> implements zzbcb$zzc {
    public static final int zza = 1;
    private static volatile Parser<zzbcb$zzb> zzc;
    static final zzbcb$zzb zzb = new zzbcb$zzb();
    private Internal.ProtobufList<zzbcb$zzb$zza> zzd = emptyProtobufList();

    static {
        registerDefaultInstance(zzbcb$zzb.class, zzb);
    }

    private zzbcb$zzb() {
    }

    final void zzC(Iterable<? extends zzbcb$zzb$zza> iterable) {
        zzG();
        addAll(iterable, zzd);
    }

    final void zzD(zzbcb$zzb$zza element) {
        element.getClass();
        zzG();
        zzd.add(element);
    }

    final void zzE(int index, zzbcb$zzb$zza element) {
        element.getClass();
        zzG();
        zzd.add(index, element);
    }

    final void zzF() {
        zzd = emptyProtobufList();
    }

    // Replaces the list with a mutable copy when it is not mutable yet.
    private void zzG() {
        Internal.ProtobufList<zzbcb$zzb$zza> list = zzd;
        if (!list.isModifiable()) {
            zzd = mutableCopy(list);
        }
    }

    final void zzH(int index) {
        zzG();
        zzd.remove(index);
    }

    final void zzI(int index, zzbcb$zzb$zza element) {
        element.getClass();
        zzG();
        zzd.set(index, element);
    }

    public static zzbcb$zzb$zzc zzd() {
        return zzb.createBuilder();
    }

    public static zzbcb$zzb$zzc zze(zzbcb$zzb prototype) {
        return zzb.createBuilder(prototype);
    }

    public static zzbcb$zzb zzh(InputStream input) throws IOException {
        return parseDelimitedFrom(zzb, input);
    }

    public static zzbcb$zzb zzi(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(zzb, input, extensionRegistry);
    }

    public static zzbcb$zzb zzj(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(zzb, data);
    }

    public static zzbcb$zzb zzk(CodedInputStream input) throws IOException {
        return parseFrom(zzb, input);
    }

    public static zzbcb$zzb zzm(InputStream input) throws IOException {
        return parseFrom(zzb, input);
    }

    public static zzbcb$zzb zzn(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(zzb, data);
    }

    public static zzbcb$zzb zzo(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(zzb, data);
    }

    public static zzbcb$zzb zzp(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzb, data, extensionRegistry);
    }

    public static zzbcb$zzb zzq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzb, input, extensionRegistry);
    }

    public static zzbcb$zzb zzr(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzb, input, extensionRegistry);
    }

    public static zzbcb$zzb zzs(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzb, data, extensionRegistry);
    }

    public static zzbcb$zzb zzt(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzb, data, extensionRegistry);
    }

    public static Parser<zzbcb$zzb> zzu() {
        return zzb.getParserForType();
    }

    @Override
    public int zza() {
        return zzd.size();
    }

    @Override
    public zzbcb$zzb$zza zzb(int index) {
        return zzd.get(index);
    }

    public zzbcb$zzb$zzb zzc(int index) {
        return zzd.get(index);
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
                    Object[] objects = {"zzd", zzbcb$zzb$zza.class};
                    return newMessageInfo(zzb, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
                }
            case 3:
                return new zzbcb$zzb();
            case 4:
                return new zzbcb$zzb$zzc();
            case 5:
                return zzb;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = zzc;
                    if (parser == null) {
                        synchronized (zzbcb$zzb.class) {
                            parser = zzc;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(zzb);
                                zzc = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static zzbcb$zzb zzg() {
        return zzb;
    }

    @Override
    public List<zzbcb$zzb$zza> zzl() {
        return zzd;
    }

    public List<? extends zzbcb$zzb$zzb> zzv() {
        return zzd;
    }
}
