package com.google.android.gms.internal.ads;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Base of the messages: protobuf's GeneratedMessageLite under the names the messages call. */
public abstract class zzhbe<MessageType extends zzhbe<MessageType, BuilderType>,
        BuilderType extends zzhay<MessageType, BuilderType>>
        extends GeneratedMessageLite<MessageType, BuilderType> {
    private static final zzhbq<Object> EMPTY_LIST = new zzhbq<>(new ArrayList<>(0), false);
    private static final zzhbp EMPTY_LONG_LIST = new zzhbp(new ArrayList<>(0), false);
    private static final zzhbm EMPTY_INT_LIST = new zzhbm(new ArrayList<>(0), false);

    /** Answers protobuf's requests through the message's own zzde. */
    protected abstract Object zzde(zzhbd method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return zzde(zzhbd.valueOf(method.name()), arg0, arg1);
    }

    protected final BuilderType zzaZ() {
        return newBuilderForType();
    }

    protected final BuilderType zzba(MessageType prototype) {
        return newBuilderForType().mergeFrom(prototype);
    }

    @SuppressWarnings("unchecked")
    protected final zzhcx<MessageType> zzbN() {
        return (zzhcx<MessageType>) getParserForType();
    }

    protected static zzhbm zzbG() {
        return EMPTY_INT_LIST;
    }

    protected static zzhbm zzbH(zzhbm list) {
        return list.mutableCopyWithCapacity(list.size() * 2);
    }

    protected static zzhbp zzbI() {
        return EMPTY_LONG_LIST;
    }

    protected static zzhbp zzbJ(zzhbp list) {
        return list.mutableCopyWithCapacity(list.size() * 2);
    }

    @SuppressWarnings("unchecked")
    protected static <E> zzhbq<E> zzbK() {
        return (zzhbq<E>) EMPTY_LIST;
    }

    protected static <E> zzhbq<E> zzbL(zzhbq<E> list) {
        return list.mutableCopyWithCapacity(list.size() * 2);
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

    /** Parses through the message's parser: protobuf's own byte-array path only takes its own lists. */
    protected static <T extends zzhbe<T, ?>> T zzbx(T defaultInstance, byte[] data, zzhao extensionRegistry)
            throws zzhbt {
        try {
            return defaultInstance.zzbN().parseFrom(data, extensionRegistry.zza);
        } catch (InvalidProtocolBufferException e) {
            throw new zzhbt(e);
        }
    }
}
