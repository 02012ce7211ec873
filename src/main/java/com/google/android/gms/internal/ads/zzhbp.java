package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;
import java.util.ArrayList;

/** A repeated field's list of longs. */
public final class zzhbp extends zzhbq<Long> implements Internal.LongList {
    zzhbp(ArrayList<Long> elements, boolean modifiable) {
        super(elements, modifiable);
    }

    public long zza(int index) {
        return getLong(index);
    }

    public long zzd(int index, long element) {
        return setLong(index, element);
    }

    public void zzg(long element) {
        addLong(element);
    }

    @Override
    public long getLong(int index) {
        return get(index);
    }

    @Override
    public void addLong(long element) {
        add(element);
    }

    @Override
    public long setLong(int index, long element) {
        return set(index, element);
    }

    @Override
    public zzhbp mutableCopyWithCapacity(int capacity) {
        return new zzhbp(copy(capacity), true);
    }
}
