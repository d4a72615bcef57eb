/*
 * Turns the screen positions of watch-face elements into a byte payload in one of two layouts,
 * chosen by protocolType inside getBytes. The old layout is a fixed 22-byte array with two bytes
 * per element and the two style bytes at fixed offsets. The new layout is a run of
 * type-length-value entries, one for each element that is set. A null coordinate or a style of -1
 * means the element is unset. The public fields are read only when getBytes runs, so they must be
 * filled in before that call.
 */
package cn.selnorex.bluetooth.mode;

public class CustomizeWatchFaceBT {
    public static final int CUSTOMIZE_PROTOCOL_OLD = 1;
    public static final int CUSTOMIZE_PROTOCOL_NEW = 2;

    /**
     * The old layout is the default; any value other than CUSTOMIZE_PROTOCOL_NEW also selects it.
     */
    public int protocolType = CUSTOMIZE_PROTOCOL_OLD;

    public byte[] heartRateCoordinate = null;
    public byte[] stepCoordinate = null;
    public byte[] caloriesCoordinate = null;
    public byte[] distanceCoordinate = null;
    public byte[] dateCoordinate = null;
    public byte[] weatherCoordinate = null;
    public byte[] batteryCoordinate = null;
    public byte[] sportTimeCoordinate = null;
    public byte[] secondTimeZoneCoordinate = null;
    /**
     * Written only by the new layout, as one extra byte after the second-time-zone coordinate.
     */
    public int secondTimeZoneColor;
    /**
     * -1 means unset: the new layout then omits the entry, while the old layout writes (byte) -1,
     * which is 0xFF.
     */
    public int watchFaceStyle = -1;
    public int pointStyle = -1;

    public CustomizeWatchFaceBT() {
    }

    /**
     * Offsets are heart rate 0–1, step 2–3, calories 4–5, distance 6–7, date 8–9, watch face style
     * 10, weather 11–12, pointer style 13, battery 14–15, sport time 16–17, and second time zone
     * 18–19; bytes 20 and 21 stay 0.
     */
    private byte[] parseOldBytes() {
        byte[] bytes = new byte[22];
        byte[] heartRateBytes = getOldRealPosition(heartRateCoordinate);
        byte[] stepBytes = getOldRealPosition(stepCoordinate);
        byte[] caloriesBytes = getOldRealPosition(caloriesCoordinate);
        byte[] distanceBytes = getOldRealPosition(distanceCoordinate);
        byte[] dateBytes = getOldRealPosition(dateCoordinate);
        byte[] weatherBytes = getOldRealPosition(weatherCoordinate);
        byte[] batteryBytes = getOldRealPosition(batteryCoordinate);
        byte[] sportTimeBytes = getOldRealPosition(sportTimeCoordinate);
        byte[] secondTimeZoneBytes = getOldRealPosition(secondTimeZoneCoordinate);
        // Only the first two bytes of each coordinate are copied; a non-null array shorter than
        // two makes System.arraycopy throw an IndexOutOfBoundsException.
        System.arraycopy(heartRateBytes, 0, bytes, 0, 2);
        System.arraycopy(stepBytes, 0, bytes, 2, 2);
        System.arraycopy(caloriesBytes, 0, bytes, 4, 2);
        System.arraycopy(distanceBytes, 0, bytes, 6, 2);
        System.arraycopy(dateBytes, 0, bytes, 8, 2);
        bytes[10] = (byte) watchFaceStyle;
        System.arraycopy(weatherBytes, 0, bytes, 11, 2);
        bytes[13] = (byte) pointStyle;
        System.arraycopy(batteryBytes, 0, bytes, 14, 2);
        System.arraycopy(sportTimeBytes, 0, bytes, 16, 2);
        System.arraycopy(secondTimeZoneBytes, 0, bytes, 18, 2);
        return bytes;
    }

    /**
     * Stands in 0xFF 0xFF for a null coordinate so the copies in parseOldBytes never read null; a
     * non-null array is returned as it is.
     */
    private byte[] getOldRealPosition(byte[] oldBytes) {
        return oldBytes == null ? new byte[]{
                -0x01
                , -0x01
        } : oldBytes;
    }

    /**
     * A first pass adds up the entry sizes so the array is sized exactly, and a second pass writes
     * the entries in the same order. Example: a 4-byte heart-rate coordinate plus watchFaceStyle 2
     * gives 6 + 3 = 9 bytes: 0, 4, the four coordinate bytes, then 5, 1, 2.
     */
    private byte[] parseNewBytes() {
        int length = 0;
        length += heartRateCoordinate != null ? heartRateCoordinate.length + 2 : 0;
        length += stepCoordinate != null ? stepCoordinate.length + 2 : 0;
        length += caloriesCoordinate != null ? caloriesCoordinate.length + 2 : 0;
        length += distanceCoordinate != null ? distanceCoordinate.length + 2 : 0;
        length += dateCoordinate != null ? dateCoordinate.length + 2 : 0;
        length += weatherCoordinate != null ? weatherCoordinate.length + 2 : 0;
        length += batteryCoordinate != null ? batteryCoordinate.length + 2 : 0;
        length += sportTimeCoordinate != null ? sportTimeCoordinate.length + 2 : 0;
        // Adds 3 rather than 2 because this entry also carries the color byte after the
        // coordinate.
        length += secondTimeZoneCoordinate != null ? secondTimeZoneCoordinate.length + 3 : 0;
        length += watchFaceStyle != -1 ? 3 : 0;
        length += pointStyle != -1 ? 3 : 0;

        // Each entry: type byte, length byte, payload
        byte[] bytes = null;
        // When nothing is set, the method returns null rather than an empty array, so getBytes can
        // return null in the new layout.
        if (length != 0) {
            bytes = new byte[length];
            int position = 0;
            if (heartRateCoordinate != null) {
                bytes[position++] = 0;
                // The length sits in a single byte, so it records the payload size only for
                // coordinates of up to 255 bytes.
                bytes[position++] = (byte) heartRateCoordinate.length;
                System.arraycopy(heartRateCoordinate, 0, bytes, position, heartRateCoordinate.length);
                position += heartRateCoordinate.length;
            }
            if (stepCoordinate != null) {
                bytes[position++] = 1;
                bytes[position++] = (byte) stepCoordinate.length;
                System.arraycopy(stepCoordinate, 0, bytes, position, stepCoordinate.length);
                position += stepCoordinate.length;
            }
            if (caloriesCoordinate != null) {
                bytes[position++] = 2;
                bytes[position++] = (byte) caloriesCoordinate.length;
                System.arraycopy(caloriesCoordinate, 0, bytes, position, caloriesCoordinate.length);
                position += caloriesCoordinate.length;
            }
            if (distanceCoordinate != null) {
                bytes[position++] = 3;
                bytes[position++] = (byte) distanceCoordinate.length;
                System.arraycopy(distanceCoordinate, 0, bytes, position, distanceCoordinate.length);
                position += distanceCoordinate.length;
            }
            if (dateCoordinate != null) {
                bytes[position++] = 4;
                bytes[position++] = (byte) dateCoordinate.length;
                System.arraycopy(dateCoordinate, 0, bytes, position, dateCoordinate.length);
                position += dateCoordinate.length;
            }
            if (weatherCoordinate != null) {
                // Type codes do not follow the write order: 5 and 7 belong to the two style
                // entries, which are written last.
                bytes[position++] = 6;
                bytes[position++] = (byte) weatherCoordinate.length;
                System.arraycopy(weatherCoordinate, 0, bytes, position, weatherCoordinate.length);
                position += weatherCoordinate.length;
            }
            if (batteryCoordinate != null) {
                bytes[position++] = 8;
                bytes[position++] = (byte) batteryCoordinate.length;
                System.arraycopy(batteryCoordinate, 0, bytes, position, batteryCoordinate.length);
                position += batteryCoordinate.length;
            }
            if (sportTimeCoordinate != null) {
                bytes[position++] = 9;
                bytes[position++] = (byte) sportTimeCoordinate.length;
                System.arraycopy(sportTimeCoordinate, 0, bytes, position, sportTimeCoordinate.length);
                position += sportTimeCoordinate.length;
            }
            if (secondTimeZoneCoordinate != null) {
                bytes[position++] = 10;
                // The length counts the coordinate plus the trailing color byte.
                bytes[position++] = (byte) (secondTimeZoneCoordinate.length + 1);
                System.arraycopy(secondTimeZoneCoordinate, 0, bytes, position, secondTimeZoneCoordinate.length);
                position += secondTimeZoneCoordinate.length;
                bytes[position++] = (byte) secondTimeZoneColor;
            }
            // Each style entry has a fixed payload length of 1.
            if (watchFaceStyle != -1) {
                bytes[position++] = 5;
                bytes[position++] = 0x01;
                bytes[position++] = (byte) watchFaceStyle;
            }
            if (pointStyle != -1) {
                bytes[position++] = 7;
                bytes[position++] = 0x01;
                bytes[position++] = (byte) pointStyle;
            }
        }
        return bytes;
    }

    public byte[] getBytes() {
        byte[] bytes;
        switch (protocolType) {
            case CUSTOMIZE_PROTOCOL_NEW:
                bytes = parseNewBytes();
                break;
            case CUSTOMIZE_PROTOCOL_OLD:
            default:
                bytes = parseOldBytes();
                break;
        }
        return bytes;
    }
}
