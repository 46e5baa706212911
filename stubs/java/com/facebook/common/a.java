// Stand-in for the SafeParcel reader and writer helpers (obfuscated name com.facebook.common.a).
// The layout is the one the callers write: an object opens with a header for id 20293 followed by
// its size; each field opens with a header (size << 16) | id, or 0xFFFF0000 | id followed by the
// size as an int.
package com.facebook.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class a {
    /** A Parcel that does not hold the layout it should. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    private static void expect(Parcel parcel, int header, int wanted) {
        int size = size(parcel, header);
        if (size != wanted)
            throw new ParseException("Expected size " + wanted + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int N(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != 20293)
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        int end = start + size;
        if (end < start || end > parcel.dataSize())
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        return end;
    }

    /** Skips a field. */
    public static void M(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Checks that the object was read to its end. */
    public static void w(Parcel parcel, int end) {
        if (parcel.dataPosition() != end)
            throw new ParseException("Overread allowed size end=" + end, parcel);
    }

    public static boolean E(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static float F(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readFloat();
    }

    public static int H(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readInt();
    }

    public static long I(Parcel parcel, int header) {
        expect(parcel, header, 8);
        return parcel.readLong();
    }

    /** A long that may be absent (size 0). */
    public static Long J(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0)
            return null;
        if (size != 8)
            throw new ParseException("Expected size 8 got " + size, parcel);
        return parcel.readLong();
    }

    public static String p(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0)
            return null;
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle m(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0)
            return null;
        Bundle value = parcel.readBundle(a.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T o(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0)
            return null;
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Opens a field or object with a long header; returns where its content starts. */
    public static int W(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Closes what W opened, writing its size. */
    public static void Y(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a Parcelable field. */
    public static void R(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                parcel.writeInt(id);
            return;
        }
        int start = W(parcel, id);
        value.writeToParcel(parcel, flags);
        Y(parcel, start);
    }

    /** Checks an argument. */
    public static void l(boolean valid) {
        if (!valid)
            throw new IllegalArgumentException();
    }

    /** Checks that a reference is set. */
    public static <T> T h(T reference, String message) {
        if (reference == null)
            throw new NullPointerException(message);
        return reference;
    }

    /** Null-safe equality. */
    public static boolean x(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
