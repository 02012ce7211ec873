package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;
import java.util.AbstractList;
import java.util.ArrayList;

/** A repeated field's list of messages: mutable until protobuf makes it immutable. */
public class zzhbq<E> extends AbstractList<E> implements Internal.ProtobufList<E> {
    private final ArrayList<E> elements;
    private boolean modifiable;

    zzhbq(ArrayList<E> elements, boolean modifiable) {
        this.elements = elements;
        this.modifiable = modifiable;
    }

    public boolean zzc() {
        return modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public void makeImmutable() {
        modifiable = false;
    }

    @Override
    public zzhbq<E> mutableCopyWithCapacity(int capacity) {
        return new zzhbq<>(copy(capacity), true);
    }

    final ArrayList<E> copy(int capacity) {
        ArrayList<E> copy = new ArrayList<>(Math.max(capacity, elements.size()));
        copy.addAll(elements);
        return copy;
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        elements.add(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        return elements.remove(index);
    }

    private void ensureIsMutable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
