/*
 * Base for read-only collections: subclasses supply size, iteration and copyElements, and toArray
 * either copies a range of a backing array or fills an array through copyElements.
 */
package app.registry;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

/**
 * Read-only collection base; every mutating method throws.
 */
public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
    /**
     * For an empty collection toArray() returns this shared array itself, not a new one.
     */
    public static final Object[] EMPTY_ARRAY = {};

    /**
     * A subclass that returns an array from getInternalArray must override both index methods,
     * since toArray reads them then.
     */
    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    /**
     * Null means no backing array, which sends toArray to allocate a new array and call
     * copyElements.
     */
    public Object[] getInternalArray() {
        return null;
    }

    public abstract int copyElements(Object[] array);

    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection newElements) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection oldElements) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    public final Object[] toArray(Object[] other) {
        // Forces a NullPointerException for a null argument before any work.
        other.getClass();
        final int size = size();
        int otherSize = other.length;
        // With size 3, a length-1 argument gets a new length-3 array of its component type, a
        // length-5 one gets other[3] set to null, and a length-3 one is filled in place.
        if (otherSize < size) {
            final Object[] internal = getInternalArray();
            if (internal != null) {
                return Arrays.copyOfRange(internal, getStartIndex(), getEndIndex(), other.getClass());
            }
            other = (Object[]) Array.newInstance(other.getClass().getComponentType(),
                                                                   size);
        } else if (otherSize > size) {
            other[size] = null;
        }
        copyElements(other);
        return other;
    }
}
