package com.google.android.gms.internal.ads;

/** The operations zzhbe hands to a message's zzde, in the order of protobuf's MethodToInvoke. */
public enum zzhbd {
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    BUILD_MESSAGE_INFO,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER
}
