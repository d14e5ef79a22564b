/*
 * Builds a float from ba[0..3] with ba[0] least significant: bytes 00 00 80 3F give 1.0f.
 */
package stdlib;

public final class LittleEndianFloats {
    public static float readFloat(byte[] ba) {
        int val = 0;
        for (int i = 3; i >= 0; --i) {
            val = val << 8;
            val |= ( ba[i] & 0xFF );
        }
        return Float.intBitsToFloat(val);
    }
}
