package com.google.android.gms.internal.ads;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

/** Base of the message builders: protobuf's GeneratedMessageLite.Builder. */
public abstract class zzhay<MessageType extends zzhbe<MessageType, BuilderType>,
        BuilderType extends zzhay<MessageType, BuilderType>>
        extends GeneratedMessageLite.Builder<MessageType, BuilderType> {

    protected zzhay(MessageType defaultInstance) {
        super(defaultInstance);
    }

    public BuilderType zzbj(MessageType message) {
        return mergeFrom(message);
    }

    public MessageType zzbs() {
        return buildPartial();
    }

    /** Reads through CodedInputStream: protobuf's byte-array path only takes its own lists. */
    @Override
    public BuilderType mergeFrom(byte[] input, int offset, int length, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        CodedInputStream coded = CodedInputStream.newInstance(input, offset, length);
        BuilderType builder;
        try {
            builder = mergeFrom(coded, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new RuntimeException("Reading from byte array should not throw IOException.", e);
        }
        coded.checkLastTagWas(0);
        return builder;
    }
}
