package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the message builders: protobuf's GeneratedMessageLite.Builder, its mergeFrom and buildPartial
 * under the names the messages call.
 */
public abstract class zzhay<MessageType extends GeneratedMessageLite<MessageType, BuilderType>,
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
}
