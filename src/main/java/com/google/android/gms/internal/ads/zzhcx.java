package com.google.android.gms.internal.ads;

import com.google.protobuf.Parser;

/** A message parser. */
public interface zzhcx<MessageType> extends Parser<MessageType> {
}
