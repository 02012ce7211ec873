package com.google.android.gms.internal.ads;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Base of the messages: protobuf's GeneratedMessageLite under the names the messages call. */
public abstract class zzhbe<MessageType extends zzhbe<MessageType, BuilderType>,
        BuilderType extends zzhay<MessageType, BuilderType>>
        extends GeneratedMessageLite<MessageType, BuilderType> {
    protected final BuilderType zzaZ() {
        return newBuilderForType();
    }

    protected final BuilderType zzba(MessageType prototype) {
        return newBuilderForType().mergeFrom(prototype);
    }

    protected final Parser<MessageType> zzbN() {
        return getParserForType();
    }

    protected static Internal.IntList zzbG() {
        return emptyIntList();
    }

    protected static Internal.IntList zzbH(Internal.IntList list) {
        return mutableCopy(list);
    }

    protected static Internal.LongList zzbI() {
        return emptyLongList();
    }

    protected static Internal.LongList zzbJ(Internal.LongList list) {
        return mutableCopy(list);
    }

    protected static <E> Internal.ProtobufList<E> zzbK() {
        return emptyProtobufList();
    }

    protected static <E> Internal.ProtobufList<E> zzbL(Internal.ProtobufList<E> list) {
        return mutableCopy(list);
    }

    protected static Object zzbS(MessageLite defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }

    protected static <T extends zzhbe<T, ?>> void zzcb(Class<T> type, T defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    static <T extends zzhbe<T, ?>> T parseCoded(T defaultInstance, CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, input, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbk(T defaultInstance, InputStream input) throws IOException {
        return parseDelimitedFrom(defaultInstance, input);
    }

    protected static <T extends zzhbe<T, ?>> T zzbl(T defaultInstance, InputStream input, zzhao extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(defaultInstance, input, extensionRegistry.zza);
    }

    protected static <T extends zzhbe<T, ?>> T zzbm(T defaultInstance, zzgzs data) throws zzhbt {
        return zzbr(defaultInstance, data, new zzhao(ExtensionRegistryLite.getEmptyRegistry()));
    }

    protected static <T extends zzhbe<T, ?>> T zzbn(T defaultInstance, zzhac input) throws IOException {
        return parseFrom(defaultInstance, input.zza);
    }

    protected static <T extends zzhbe<T, ?>> T zzbo(T defaultInstance, InputStream input) throws IOException {
        return parseFrom(defaultInstance, input);
    }

    protected static <T extends zzhbe<T, ?>> T zzbp(T defaultInstance, ByteBuffer data) throws zzhbt {
        return zzbv(defaultInstance, data, new zzhao(ExtensionRegistryLite.getEmptyRegistry()));
    }

    protected static <T extends zzhbe<T, ?>> T zzbq(T defaultInstance, byte[] data) throws zzhbt {
        return zzbx(defaultInstance, data, new zzhao(ExtensionRegistryLite.getEmptyRegistry()));
    }

    protected static <T extends zzhbe<T, ?>> T zzbr(T defaultInstance, zzgzs data, zzhao extensionRegistry)
            throws zzhbt {
        try {
            return parseFrom(defaultInstance, data.zza, extensionRegistry.zza);
        } catch (InvalidProtocolBufferException e) {
            throw new zzhbt(e);
        }
    }

    protected static <T extends zzhbe<T, ?>> T zzbs(T defaultInstance, zzhac input, zzhao extensionRegistry)
            throws IOException {
        return parseFrom(defaultInstance, input.zza, extensionRegistry.zza);
    }

    protected static <T extends zzhbe<T, ?>> T zzbu(T defaultInstance, InputStream input, zzhao extensionRegistry)
            throws IOException {
        return parseFrom(defaultInstance, input, extensionRegistry.zza);
    }

    protected static <T extends zzhbe<T, ?>> T zzbv(T defaultInstance, ByteBuffer data, zzhao extensionRegistry)
            throws zzhbt {
        try {
            return parseFrom(defaultInstance, data, extensionRegistry.zza);
        } catch (InvalidProtocolBufferException e) {
            throw new zzhbt(e);
        }
    }

    protected static <T extends zzhbe<T, ?>> T zzbx(T defaultInstance, byte[] data, zzhao extensionRegistry)
            throws zzhbt {
        try {
            return parseFrom(defaultInstance, data, extensionRegistry.zza);
        } catch (InvalidProtocolBufferException e) {
            throw new zzhbt(e);
        }
    }
}
