package com.google.android.gms.internal.ads;

import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

/** Thrown when bytes do not hold a valid message. */
public class zzhbt extends InvalidProtocolBufferException {
    private static final long serialVersionUID = 1L;

    zzhbt(InvalidProtocolBufferException cause) {
        super((IOException) cause);
    }
}
