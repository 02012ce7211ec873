package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;
import java.util.ArrayList;

/** A repeated field's list of ints. */
public final class zzhbm extends zzhbq<Integer> implements Internal.IntList {
    zzhbm(ArrayList<Integer> elements, boolean modifiable) {
        super(elements, modifiable);
    }

    public int zzd(int index) {
        return getInt(index);
    }

    public int zze(int index, int element) {
        return setInt(index, element);
    }

    public void zzi(int element) {
        addInt(element);
    }

    @Override
    public int getInt(int index) {
        return get(index);
    }

    @Override
    public void addInt(int element) {
        add(element);
    }

    @Override
    public int setInt(int index, int element) {
        return set(index, element);
    }

    @Override
    public zzhbm mutableCopyWithCapacity(int capacity) {
        return new zzhbm(copy(capacity), true);
    }
}
