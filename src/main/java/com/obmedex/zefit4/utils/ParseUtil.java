/*
 * Scans strings for character ranges and turns a string into bytes: two little-endian bytes per
 * ordinary UTF-16 unit, and four little-endian bytes of the code point for surrogate pairs whose
 * high unit's hex begins with d83. stringToUnicode writes the text as backslash-u hex with
 * stringToUnicode2 and splits it back into units, then pairs those surrogates. It encodes each
 * piece either with string2ByteArray and intToBytes or with unicode2String and UTF-16LE, and
 * concatenates the results.
 */
package com.obmedex.zefit4.utils;

import android.text.TextUtils;

import cn.selnorex.presenter.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ParseUtil {
    /**
     * Keeps only characters accepted by isEmojiCharacter, e.g. "a" plus U+1F600 plus "b" loses
     * both surrogate units and returns "ab". When no character passes, the original string is
     * returned.
     */
    public static String filterEmoji(String source) {
        int len = source.length();
        StringBuilder buf = null;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            }
        }
        if (buf == null) {
            return source;
        } else {
            if (buf.length() == len) {
                return source;
            } else {
                return buf.toString();
            }
        }
    }

    //校验是否有emoji表情
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            // A high surrogate is joined with the next unit into a code point, e.g. D83D and DE00
            // give 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, inside 0x1D000 to 0x1F77F. A high
            // surrogate at the end is ignored.
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c || hs == 0x2b1b
                        || hs == 0x2b50 || hs == 0x231a) {
                    return true;
                }
                if (!isEmoji && source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    // Any unit followed by 0x20E3 also counts.
                    if (ls == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        return isEmoji;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Other control characters,
        // surrogate units, 0xFFFE and 0xFFFF are rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    public static byte[] stringToUnicode(String string) {
        String content = stringToUnicode2(string);//string Unicode编码转为16进制
        String content_replace = content;//修改数据
        LogUtil.e("---", "3004---content-"+content);
        byte[] bUnicode = null;
        List<String> strList = new ArrayList<>();
        List<byte[]> arrayByte = new ArrayList<>();

        // The pattern matches a literal backslash followed by u. The text starts with one, so the
        // first piece is empty and is dropped; an empty input therefore ends with a zero-length
        // array.
        String[] arr = content_replace.split("\\\\u");
        String normalStr = "\\ud83";
        if(TextUtils.isEmpty(arr[0])) {
            String[] newArr = new String[arr.length - 1];
            for (int i = 1; i < arr.length; i++) {
                newArr[i - 1] = arr[i];
            }
            arr = newArr;
        }

        int length = 0;
        try {
            for (int i = 0; i < arr.length; i++) {
                // A unit whose hex begins with d83 is joined with the next one; if it is the last
                // piece, it is dropped.
                if (arr[i].startsWith("d83")) {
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
                // Pairs become four bytes of the code point, and other units two bytes of UTF-16LE
                // without a byte-order mark, e.g. "A" plus U+1F600 gives 41 00 00 F6 01 00.
                if (strList.get(i).startsWith(normalStr)) {
                    byte[] b = string2ByteArray(strList.get(i));
                    arrayByte.add(b);
                    length += 4;
                } else {
                    byte[] bb = unicode2String(strList.get(i)).getBytes("UnicodeLittleUnmarked");
                    byte[] b = new byte[bb.length];
                    System.arraycopy(bb, 0, b, 0, b.length);
                    arrayByte.add(b);
                    length += 2;
                }
            }

            LogUtil.e("---", "5656---length:" + length);
            bUnicode = new byte[length];
            int ii = 0;
            //合并数据
            for (int i = 0; i < arrayByte.size(); i++) {
                byte[] src = arrayByte.get(i);
                // Each piece is copied at an offset equal to the sum of the lengths before it.
                if (i > 0) {
                    ii += arrayByte.get(i - 1).length;
                }
                System.arraycopy(src, 0, bUnicode, ii, src.length);
            }
        }catch (Exception e) {
            // An error before the array is allocated leaves the result null.
            e.printStackTrace();
        }
        return bUnicode;
    }
    /**
     * string utf16编码 -> Unicode编码
     * @param string
     * @return
     */
    public static String stringToUnicode2(String string) {
        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {
            Character c = string.charAt(i);
            // Hex is lowercase and unpadded, so 'A' gives 41 and U+4E2D gives 4e2d after the
            // backslash-u prefix.
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }
    /**
     * unicode编码转为string
     * @param unicode
     * @return
     */
    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        // Index 0 holds any text before the first backslash-u and is skipped. Each later piece is
        // parsed as hex into one char, and non-hex text throws NumberFormatException.
        for (int i = 1; i < hex.length; i++) {
            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);

            // 追加成string
            string.append((char) data);
        }
        return string.toString();
    }
    /**
     * 四字节 unicode编码转为byte数组
     * @param unicode
     * @return
     */
    private static byte[] string2ByteArray(String unicode) {
        byte[] bUnicode = null;
        String[] normals = unicode.split("\\\\u");
        int n1 = Integer.parseInt(normals[1], 16);
        int n2 = Integer.parseInt(normals[2], 16);
        // Combines the surrogate pair into its code point, e.g. d83d and de00 give 0x1F600.
        int num = (n1 - 0xd800) * 0x400 + 0x10000 + n2 - 0xdc00;
        bUnicode = intToBytes(num);
        return bUnicode;
    }
    public static byte[] intToBytes(int value)
    {
        byte[] src = new byte[4];
        // Least significant byte first, so 0x1F600 becomes 00 F6 01 00.
        src[3] =  (byte) ((value>>24) & 0xFF);
        src[2] =  (byte) ((value>>16) & 0xFF);
        src[1] =  (byte) ((value>>8)  & 0xFF);
        src[0] =  (byte) (value & 0xFF);
        return src;
    }
}
