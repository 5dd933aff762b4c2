/*
 * Adapts an Android Parcel to androidx VersionedParcel, so versioned objects are written and read
 * as numbered fields. On write, setOutputField reserves a size-and-id header for each field, and
 * closeField back-fills the size once the field's values are written. On read, readField walks
 * those headers between start and end, skipping whole fields until the requested id appears. Value
 * reads and writes go straight to the parcel at its current data position, so within a field they
 * must come in the order written. Sub-parcels share the same Parcel and the same method and class
 * caches.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {

    public final Parcel parcel;
    /**
     * start and end bound the region readField scans. position is the offset of the next field
     * header not yet read.
     */
    public final int start;
    public final int end;

    public int position;
    /**
     * Two spaces longer for each nested sub-parcel.
     */
    public final String prefix;

    /**
     * Maps each field id to the offset of its size slot, which closeField rewrites.
     */
    public final SparseIntArray positions = new SparseIntArray();

    /**
     * A currentField of -1 means no field is open, so closeField does nothing. A fieldNumber of -1
     * means no header has been read yet.
     */
    public int currentField = -1;
    public int fieldNumber = -1;

    public ParcelVersionedParcel(Parcel p) {
        // Covers the parcel from its current data position to its data size, with fresh caches.
        this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<>(),
                new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelVersionedParcel(Parcel p, int start, int end, String prefix,
                                 ArrayMap<String, Method> readCache,
                                 ArrayMap<String, Method> writeCache,
                                 ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        parcel = p;
        this.start = start;
        this.end = end;
        position = start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelVersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position. It ends at the parent's end if no
        // field has been read, or otherwise at the parent's position, which is the end of the
        // current field. For example, with parent end 200 and position moved to 64, the sub-parcel
        // ends at 64.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                position == start ? end : position, prefix + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        // Written as 1 or 0; any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        final int length = parcel.readInt();
        // A length of -1 is how writeByteArray marks null.
        if (length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean readField(int fieldId) {
        // Each header is a size, then an id, and the size counts from the header's start. For
        // example, field 1 at offset 0 with size 12 and field 2 at 12: reading field 2 reads
        // header 0, jumps to 12, reads id 2, and returns true.
        while (position < end) {
            if (fieldNumber == fieldId) {
                return true;
            }
            // Compares the ids as decimal text and stops when the current id sorts after the
            // requested one, for example current 3 with 2 requested. The header stays buffered for
            // a later call.
            if (String.valueOf(fieldNumber).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // The next field we have is different from the field requested,
            // so need to skip ahead.
            parcel.setDataPosition(position);
            int size = parcel.readInt();
            // The parcel is left just after this header, so on a match the field's values are the
            // next to read.
            fieldNumber = parcel.readInt();

            position += size;
        }
        return fieldNumber == fieldId;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final long readLong() {
        return parcel.readLong();
    }

    @Override
    public final float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public final double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public final IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public final Bundle readBundle() {
        // Unparcels with this class's class loader.
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void setOutputField(int fieldId) {
        // closeField runs first, so the previous field gets its size before a new header is
        // started.
        closeField();
        currentField = fieldId;
        positions.put(currentField, parcel.dataPosition());
        // A size placeholder that closeField overwrites; the field id follows it.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public final void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            // -1 marks null so the reader returns null instead of an array.
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            // Writes len, not the array length, so the reader gets exactly the bytes written.
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public final void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public final void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public final void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public final void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public final void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public final void writeCharSequence(CharSequence s) {
        // Uses the same format that CHAR_SEQUENCE_CREATOR reads in readCharSequence.
        TextUtils.writeToParcel(s, parcel, 0);
    }

    @Override
    public final void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public final void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public final void writeString(String val) {
        parcel.writeString(val);
    }

    // Writes the size of the field that is currently open into its header slot.
    @Override
    public final void closeField() {
        // This must run after the last field's values are written, or that field's size stays 0.
        if (currentField >= 0) {
            int position = positions.get(currentField);
            int currentPosition = parcel.dataPosition();
            parcel.setDataPosition(position);
            // For example, with a field opened at offset 40 and data now at 72, 32 is written at
            // 40 and the position goes back to 72. The size includes the eight-byte header.
            int size = currentPosition - position;
            parcel.writeInt(size);
            parcel.setDataPosition(currentPosition);
        }
    }
}
