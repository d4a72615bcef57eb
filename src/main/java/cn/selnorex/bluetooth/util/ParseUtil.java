/*
 * Gathers static helpers for byte payloads handled around Bluetooth: little-endian conversions
 * between numbers and byte arrays, date and hex formatting, a UTF-16LE text encoding that stores
 * characters above U+FFFF as four-byte code points, two code tables each for language and reminder
 * type, and firmware file and checksum fields. The methods keep no state between calls. Text goes
 * out through stringToUnicode2 and then stringToUnicode, and comes back through unicodeToString,
 * which uses returnByteList, byte2String and byte2String2. getBinContent strips a leading header
 * from a file, and getBinLength and getApolloCrcCheck build length and CRC fields from a byte
 * array.
 */
package cn.selnorex.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.bluetooth.BluetoothAppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ParseUtil {


    /**
     * Returns true only when the system BluetoothManager and its default adapter both exist and
     * the adapter is enabled, so a device without Bluetooth reports false.
     * BluetoothAppContext.INSTANCE must already hold a context.
     */
    public static boolean checkBluetoothSwitch() {
        boolean mIsBluetoothOn = false;
        BluetoothManager bluetoothManager = (BluetoothManager) BluetoothAppContext.INSTANCE.getContext().
                getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mIsBluetoothOn = true;
            }
        }
        return mIsBluetoothOn;
    }

    /**
     * Reads seven bytes from start: a little-endian two-byte year, then month, day, hour, minute
     * and second as unsigned bytes, with no zero padding. For example, E8 07 03 05 09 04 07 gives
     * "2024-3-5 9:4:7".
     */
    public static String getDateTime(byte[] data1, int start) {

        int Year = (int) (ParseUtil.bytesToLong(data1, start, start + 1));
        int Month = data1[start + 2] & 0xFF;
        int Day = data1[start + 3] & 0xFF;
        int Hour = data1[start + 4] & 0xFF;
        int Minute = data1[start + 5] & 0xFF;
        int Second = data1[start + 6] & 0xFF;

        return Year + "-" + Month + "-" + Day + " " + Hour + ":" + Minute + ":" + Second;
    }

    /**
     * Sums the unsigned bytes from startIndex to endIndex inclusive, least significant first, so
     * 34 12 gives 0x1234 = 4660. Returns -1 only when the range is reversed. Up to eight bytes fit
     * in the result.
     */
    public static long bytesToLong(byte[] bytes, int startIndex, int endIndex) {
        long result = -1;
        long sum = 0;
        if(startIndex > endIndex){
            return result;
        }

        int n = 0;
        for (int i = startIndex; i < endIndex + 1; i++) {
            long temp = (long) (bytes[i] & 0xff) << n;
            sum += temp;
            n += 8;
        }

        return sum;
    }

    /**
     * 将int转换为byte数组
     *
     * @param number     值
     * @param arrayCount 长度
     * @return 最大长度为4
     */
    public static byte[] intToByteArray(int number, int arrayCount) {
        byte[] data = new byte[arrayCount];
        for (int i = 0; i < arrayCount; i++) {
            // Byte i takes bits i*8 to i*8+7, so 0x1234 with arrayCount 2 gives {0x34, 0x12}, and
            // with arrayCount 1 the high byte is dropped.
            data[i] = (byte) ((number >> (i * 8)) & 0xff);
        }
        return data;
    }

    /**
     * 将long转换为byte数组
     *
     * @param number     值
     * @param arrayCount 长度
     * @return 最大长度为8
     */
    public static byte[] longToByteArray(long number, int arrayCount) {
        byte[] data = new byte[arrayCount];
        for (int i = 0; i < arrayCount; i++) {
            data[i] = (byte) ((number >> (i * 8)) & 0xff);
        }
        return data;
    }

    /**
     * Formats the instant in the fixed GMT+8 zone, and appends the offset only when boolTZ is
     * true.
     */
    public static String eightTZTimeStampToStringTZ(long timeStamp, boolean boolTZ) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf_z = new SimpleDateFormat("ZZ", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // A value of ten or fewer characters is treated as seconds, so 1700000000 becomes
        // 1700000000000 ms. A minus sign counts toward the length.
        if ((timeStamp + "").length() <= 10) {
            timeStamp *= 1000;
        }
        // Only sdf was given GMT+8, so this offset comes from the device's default time zone.
        String sz = sdf_z.format(timeStamp);
        return sdf.format(timeStamp) + (boolTZ ? sz : "");
    }

    /**
     * Writes each byte as two uppercase hex digits followed by a space, so {0x0A, (byte) 0xFF}
     * gives "0A FF " with a trailing space. An empty array gives "".
     */
    public static String byteArrayToHexString(byte[] bArray) {
        String hs = "";
        String hsStr = "0123456789ABCDEF";
        for (int n = 0; n < bArray.length; n++) {
            String tempStr = String.valueOf(hsStr.charAt((bArray[n] & 0xf0) >> 4));
            tempStr += String.valueOf(hsStr.charAt((bArray[n] & 0x0f)));
            hs = hs + tempStr + " ";
        }
        return hs;
    }

    /**
     * Formats d in the default zone and subtracts 1 from its month to match the zero-based
     * Calendar.MONTH. The result is true only when year, month and day all equal today's.
     */
    public static boolean checkDateIsToday(Date d) {
        int nYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(d));
        int nMonth = Integer.parseInt(new SimpleDateFormat("MM").format(d)) - 1;
        int nDay = Integer.parseInt(new SimpleDateFormat("dd").format(d));

        int nCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        int nCurrentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int nCurrentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if ((nYear == nCurrentYear) && (nMonth == nCurrentMonth)
                && (nDay == nCurrentDay)) {
            return true;
        }

        return false;
    }

    //this method converts unicode bytes to string, including emoji
    public static String unicodeToString(final byte[] unicodeArray) {
        String content = "";
        int[] emojiIndexArray = new int[unicodeArray.length / 2];
        for (int j = 0; j < emojiIndexArray.length; j++) {
            emojiIndexArray[j] = -2;
        }
        List<String> contentList = new ArrayList<>();
        int dex = 0;
        int length = 0;
        for (int i = 0; i < unicodeArray.length - 1; i += 2) {
            if (i < unicodeArray.length - 3) {
                // Only four-byte values whose third byte is exactly 1, meaning U+10000 to U+1FFFF,
                // are recognized here.
                if (unicodeArray[i + 2] == 1 && unicodeArray[i + 3] == 0) {
                    emojiIndexArray[dex] = i;
                    length++;
                    // This skips the two extra bytes of the four-byte unit, along with the loop's
                    // own step.
                    i += 2;
                } else {
                    if (unicodeArray[i] != 0 || unicodeArray[i + 1] != 0) {
                        emojiIndexArray[dex] = -1;
                        length++;
                    } else {
                        if (unicodeArray[i] > 0 && unicodeArray[i + 1] == 0) {
                            emojiIndexArray[dex] = -1;
                            length++;
                        }
                    }
                }
            } else {
                if (unicodeArray[i] != 0 || unicodeArray[i + 1] != 0) {
                    emojiIndexArray[dex] = -1;
                    length++;
                } else {
                    if (unicodeArray[i] > 0 && unicodeArray[i + 1] == 0) {
                        emojiIndexArray[dex] = -1;
                        length++;
                    }
                }
            }
            if (dex > emojiIndexArray.length - 1) {
                break;
            }
            dex++;
        }
        int[] emojiIntArray = new int[length];
        for (int i = 0; i < length; i++) {
            emojiIntArray[i] = emojiIndexArray[i];
        }

        int chineseStartNum = 0;
        int emojiStartNum = 0;
        int dexC = 0;
        // The second pass decodes the entries in order. Offset entries read four bytes, and -1
        // entries read two bytes at the running byte count dexC. For the example, this yields "A"
        // and then U+1F63D.
        for (int i = 0; i < length; i++) {
            int startNum = emojiIntArray[i];
            if (startNum >= 0) {
                emojiStartNum = startNum;
                String s = returnByteList(unicodeArray, emojiStartNum);
                contentList.add(s);
                dexC += 4;
            } else {
                if (startNum < 0) {
                    if (dexC > 0 && chineseStartNum < dexC) {
                        chineseStartNum = dexC;
                    }
                    byte[] array = new byte[2];
                    System.arraycopy(unicodeArray, chineseStartNum, array, 0, array.length);
                    contentList.add(byte2String2(array));
                    dexC += 2;
                }
            }
        }

        for (String cont : contentList) {
            content = content + cont;
        }
        LogUtil.e("---", "3004--666---399-content:" + content);
        return content;
    }

    /**
     * Reads four little-endian bytes as a code point and splits it into a UTF-16 surrogate pair.
     * For 0x1F63D: 0x1F63D - 0x10000 = 63037, and 63037 / 1024 = 61 with remainder 573. That gives
     * high 0xD800+61 = 0xD83D and low 0xDC00+573 = 0xDE3D, which are written as escapes and
     * decoded by unicode2String.
     */
    private static String byte2String(byte[] d) {
        int allNum = ParseUtil.bytesToInt(d, 0);
        int h = (int) (55296 + Math.floor((allNum - 65536) / 1024));
        int l = (allNum - 65536) % 1024 + 56320;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\\u").append(String.valueOf(Integer.toHexString(h))).append("\\u").append(Integer.toHexString(l));
        return unicode2String(stringBuilder.toString());
    }

    /**
     * Decodes each byte pair as UTF-16 little-endian without a byte-order mark. A final odd byte
     * is ignored. After an exception, the text decoded so far is returned.
     */
    private static String byte2String2(final byte[] unicodeArray) {
        String content = "";
        byte[] transitionByte = null;
        try {
            for (int i = 0, len = unicodeArray.length / 2; i < len; i++) {
                transitionByte = new byte[]{unicodeArray[i * 2], unicodeArray[i * 2 + 1]};
                content = content + new String(transitionByte, "UnicodeLittleUnmarked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Splits the escaped form of content into units. An escape starting with "d83" is joined with
     * the next escape and stored as a four-byte little-endian code point. Every other unit is
     * stored as two UTF-16LE bytes. "A" plus U+1F63D gives 41 00 3D F6 01 00, the layout that
     * unicodeToString reads.
     */
    public static byte[] stringToUnicode(final String content) {
        String s = stringToUnicode2(content);
        LogUtil.e("---", "3004---content-" + s);
        List<String> strList = new ArrayList<>();
        List<byte[]> arrayByte = new ArrayList<>();
        String[] arrS = s.split("\\\\u");
        String[] arr;
        if (TextUtils.isEmpty(arrS[0])) {
            arr = new String[arrS.length - 1];
            for (int i = 1; i < arrS.length; i++) {
                arr[i - 1] = arrS[i];
            }
        } else {
            arr = arrS;
        }

        // Only joined pairs begin with this prefix, which covers high surrogates D830 to D83F,
        // that is, code points U+1C000 to U+1FFFF.
        String normalStr = "\\ud83";
        int length = 0;
        byte[] bUnicode = null;

        try {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].startsWith("d83")) {
                    // A "d83" escape in the last position has no partner, so it is dropped.
                    if (i < arr.length - 1) {
                        String str = "\\u" + arr[i] + "\\u" + arr[i + 1];
                        strList.add(str);
                        i++;
                    }
                } else {
                    strList.add("\\u" + arr[i]);
                }
            }

            for (int i = 0; i < strList.size(); i++) {
                if (strList.get(i).startsWith(normalStr)) {
                    byte[] bytes = string2ByteArray(strList.get(i));
                    arrayByte.add(bytes);
                    length += 4;
                } else {
                    byte[] bytes = unicode2String(strList.get(i)).getBytes("UnicodeLittleUnmarked");
                    byte[] bUnicodes = new byte[bytes.length];
                    System.arraycopy(bytes, 0, bUnicodes, 0, bUnicodes.length);
                    arrayByte.add(bUnicodes);
                    length += 2;
                }
            }

            bUnicode = new byte[length];
            int index = 0;
            // Each piece is placed after the previous one by adding that piece's length to index.
            // If an exception occurs earlier, the method returns null or a partly filled array.
            for (int i = 0; i < arrayByte.size(); i++) {
                byte[] bytes = arrayByte.get(i);
                if (i > 0) {
                    byte[] byt = arrayByte.get(i - 1);
                    index += byt.length;
                } else {
                    index = 0;
                }
                System.arraycopy(bytes, 0, bUnicode, index, bytes.length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bUnicode;
    }

    /**
     * Copies the four bytes at emojiStartNum and decodes them as one code point.
     */
    private static String returnByteList(final byte[] unicodeArray, int emojiStartNum) {
        byte[] emojiByte = new byte[4];
        System.arraycopy(unicodeArray, emojiStartNum, emojiByte, 0, emojiByte.length);
        return byte2String(emojiByte);
    }

    /**
     * Inverts the surrogate split: 0x10000 + (h - 0xD800) * 1024 + (l - 0xDC00). For D83D and DE3D
     * this gives 65536 + 61*1024 + 573 = 0x1F63D, which becomes 3D F6 01 00.
     */
    private static byte[] string2ByteArray(final String content) {
        String[] array = content.split("\\\\u");
        int h = Integer.parseInt(array[1], 16);
        int l = Integer.parseInt(array[2], 16);
        int num = 65536 + (h - 55296) * 1024 + l - 56320;
        LogUtil.e("---", "3004---num-" + num + ",content:" + content);
        return intToBytes(num);
    }

    /**
     * Writes the int least significant byte first, the inverse of bytesToInt.
     */
    public static byte[] intToBytes(final int n) {
        byte[] src = new byte[4];
        src[3] = (byte) ((n >> 24) & 0xFF);
        src[2] = (byte) ((n >> 16) & 0xFF);
        src[1] = (byte) ((n >> 8) & 0xFF);
        src[0] = (byte) (n & 0xFF);
        return src;
    }

    /**
     * Needs offset+3 to lie inside src. A high byte of 0x80 or more gives a negative result.
     */
    public static int bytesToInt(final byte[] src, int offset) {
        int value;
        value = (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
        return value;
    }

    public static String stringToUnicode2(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }

    // unicode escapes to String
    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();

        String[] hex = unicode.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {

            // Converting each hexadecimal number to a decimal
            int data = Integer.parseInt(hex[i], 16);

            // Converting the decimal number to a character and append it to the string
            string.append((char) data);
        }
        return string.toString();
    }


    /**
     * "tw", "hk" and "mo" share code 2. Unlisted tags give 0, the same as "en". A null tag makes
     * the switch throw.
     */
    public static int getLanguageCode(String language) {
        int result = 0;
        switch (language){
            case "zh":
                result = 1;
                break;
            case "en":
                result = 0;
                break;
            case "tw":
            case "hk":
            case "mo":
                result = 2;
                break;
            case "ko":
                result = 3;
                break;
            case "th":
                result = 4;
                break;
            case "ja":
                result = 5;
                break;
            case "es":
                result = 6;
                break;
            case "fr":
                result = 7;
                break;
            case "de":
                result = 8;
                break;
            case "it":
                result = 9;
                break;
            case "pl":
                result = 10;
                break;
            case "pt":
                result = 11;
                break;
            case "ru":
                result = 12;
                break;
            case "nl":
                result = 13;
                break;
            case "ro":
                result = 32;
                break;
            case "hu":
                result = 33;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Code 2 maps back only to "tw". Codes without a case, among them 32 and 33, give "en".
     */
    public static String getLanguage(int languageCode){
        String language = "en";
        switch (languageCode){
            case 1:
                language = "zh";
                break;
            case 0:
                language = "en";
                break;
            case 2:
                language = "tw";
                break;
            case 3:
                language = "ko";
                break;
            case 4:
                language = "th";
                break;
            case 5:
                language = "ja";
                break;
            case 6:
                language = "es";
                break;
            case 7:
                language = "fr";
                break;
            case 8:
                language = "de";
                break;
            case 9:
                language = "it";
                break;
            case 10:
                language = "pl";
                break;
            case 11:
                language = "pt";
                break;
            case 12:
                language = "ru";
                break;
            case 13:
                language = "nl";
                break;
            default:
                language = "en";
                break;
        }
        return language;
    }

    /**
     * Maps between the two reminder numberings: 5 becomes 2, 7 becomes 0xFF, and 0, 1, 3, 4 and 6
     * stay the same. Unlisted values give 0.
     */
    public static byte getOldReminderType(int newReminderType){
        byte oldReminderType = 0;
        switch (newReminderType){
            case 0:
                oldReminderType = 0;
                break;
            case 1:
                oldReminderType = 1;
                break;
            case 5:
                oldReminderType = 2;
                break;
            case 3:
                oldReminderType = 3;
                break;
            case 4:
                oldReminderType = 4;
                break;
            case 6:
                oldReminderType = 6;
                break;
            case 7:
                oldReminderType = (byte)0xFF;
                break;
        }

        return oldReminderType;
    }

    public static byte getNewReminderType(int oldReminderType){
        byte newReminderType = 0;
        // Case 0xFF matches the int 255, so a byte argument must be masked with & 0xFF first,
        // because -1 would fall through to 0.
        switch (oldReminderType){
            case 0:
                newReminderType = 0;
                break;
            case 1:
                newReminderType = 1;
                break;
            case 2:
                newReminderType = 5;
                break;
            case 3:
                newReminderType = 3;
                break;
            case 4:
                newReminderType = 4;
                break;
            case 6:
                newReminderType = 6;
                break;
            case 0xFF:
                newReminderType = 7;
                break;
        }
        return newReminderType;
    }

    /**
     * Reads the whole file and returns everything after the first addressSectorCountLength bytes.
     * It returns null when the file is missing or reading throws IOException.
     */
    public static byte[] getBinContent(String filePath, int addressSectorCountLength) {
        byte[] bin = null;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                byte[] b = new byte[(int) file.length()];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(b);
                fileInputStream.close();
                bin = new byte[(int) file.length() - addressSectorCountLength];
                System.arraycopy(b, addressSectorCountLength, bin, 0, bin.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bin;
    }

    /**
     * Writes binContentLength as four little-endian bytes. With addZero, they fill a four-byte
     * array. Without addZero, they fill bytes 8 to 11 of a twelve-byte array whose first eight
     * bytes stay zero, so 0x012345 gives 45 23 01 00 at bytes 8 to 11.
     */
    public static byte[] getBinLength(int binContentLength, boolean addZero) {
        byte[] binLength = new byte[addZero ? 4: 12];
        int vv;
        for (int a = 0; a < 4; a++) {
            int shift = a * 8;
            vv = (binContentLength >> shift) & 0xff;
            binLength[(addZero ? 0 : 8) + a] = (byte) vv;
        }
        return binLength;
    }

    /**
     * Fills only the first two of four bytes with the CRC, low byte first. The last two bytes stay
     * zero.
     */
    public static byte[] getApolloCrcCheck(byte[] binContent) {
        byte[] crcCheck = new byte[4];
        byte[] b = crc16(binContent);
        for (int i = 0; i < 2; i++) {
            crcCheck[i] = b[i];
        }
        return crcCheck;
    }

    // CRC-16 with the CCITT polynomial, computed without a lookup table
    private static byte[] crc16(byte[] data) {
        byte[] result = new byte[2];
        int len = data.length;
        // Starts from 0xFFFF. For each byte, the loop swaps the register's halves, XORs in the
        // data and folds in the polynomial taps with shifts, masking to 16 bits. The result is
        // stored low byte first.
        int crc = 0xffff;
        for (int i = 0; i < len; i++) {
            crc = (((crc >> 8) & 0xff) | (crc << 8)) & 0xffff;
            crc ^= (data[i] & 0xff);
            crc ^= ((crc & 0xff) >> 4) & 0xffff;
            crc ^= (crc << 8 << 4) & 0xffff;
            crc ^= ((crc & 0xff) << 4 << 1) & 0xffff;
        }
        result[0] = (byte) (crc & 0xff);
        result[1] = (byte) ((crc >> 8) & 0xff);
        return result;
    }

}
