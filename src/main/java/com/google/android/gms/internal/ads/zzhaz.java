package com.google.android.gms.internal.ads;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** The parser of a message, built on its default instance. */
public final class zzhaz<T extends zzhbe<T, ?>> extends AbstractParser<T> implements zzhcx<T> {
    private final T defaultInstance;

    public zzhaz(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return zzhbe.parseCoded(defaultInstance, input, extensionRegistry);
    }
}
