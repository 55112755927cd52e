package app.registry;

/**
 * Utility class for packing float values.
 */
public abstract class FloatPacker {

    /**
     * Packs two single-precision float values into a single {@code long}.
     *
     * <p>The packing uses the raw integer representations of the floats as provided by
     * {@link Float#floatToRawIntBits(float)}, which keeps NaN payloads and sign bits intact.
     * The first float occupies the high 32 bits, and the second occupies the low 32 bits,
     * combined via bit-wise operations to produce a single 64-bit value.</p>
     *
     * @param floatOne the first float to pack into the high 32 bits of the result
     * @param floatTwo the second float to pack into the low 32 bits of the result
     * @return a {@code long} whose high 32 bits are the raw int bits of {@code floatOne}
     *         and whose low 32 bits are the raw int bits of {@code floatTwo}
     */
    public static final long packFloats(float floatOne, float floatTwo) {
        // Widened to long before shifting, since shifting an int by 32 would leave it unchanged.
        long highInt = ((long)Float.floatToRawIntBits(floatOne)) << 32;
        // The mask stops sign extension; without it a negative float such as -1.0f would set all
        // 32 high bits and wipe out floatOne.
        long lowInt = Float.floatToRawIntBits(floatTwo) & 0xFFFFFFFFL;
        // For example, 1.0f and 2.0f give 0x3F80000040000000.
        return (highInt | lowInt);
    }
}
