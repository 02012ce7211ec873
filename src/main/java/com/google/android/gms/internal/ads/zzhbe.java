package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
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

/** Base of the messages with parse methods: protobuf's GeneratedMessageLite, its helpers under the names they call. */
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

    protected static <T extends zzhbe<T, ?>> T zzbk(T defaultInstance, InputStream input) throws IOException {
        return parseDelimitedFrom(defaultInstance, input);
    }

    protected static <T extends zzhbe<T, ?>> T zzbl(T defaultInstance, InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbm(T defaultInstance, ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data);
    }

    protected static <T extends zzhbe<T, ?>> T zzbn(T defaultInstance, CodedInputStream input) throws IOException {
        return parseFrom(defaultInstance, input);
    }

    protected static <T extends zzhbe<T, ?>> T zzbo(T defaultInstance, InputStream input) throws IOException {
        return parseFrom(defaultInstance, input);
    }

    protected static <T extends zzhbe<T, ?>> T zzbp(T defaultInstance, ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data);
    }

    protected static <T extends zzhbe<T, ?>> T zzbq(T defaultInstance, byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data);
    }

    protected static <T extends zzhbe<T, ?>> T zzbr(T defaultInstance, ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbs(T defaultInstance, CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(defaultInstance, input, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbu(T defaultInstance, InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(defaultInstance, input, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbv(T defaultInstance, ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, extensionRegistry);
    }

    protected static <T extends zzhbe<T, ?>> T zzbx(T defaultInstance, byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, extensionRegistry);
    }
}
