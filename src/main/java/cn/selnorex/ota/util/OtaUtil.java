package cn.selnorex.ota.util;

import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.ota.mode.OTAPathVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 升级文件和版本号工具: the firmware files downloaded and unzipped in a directory, and the version
 * text "N..A..R..T..H..K..B.." (OTAPathVersion.getVersion) a watch reports.
 */
public class OtaUtil {
    private static final String TAG = "OtaUtil";

    private static final Pattern VERSION_PATTERN = Pattern.compile("([NARTHKB])([0-9.]+)");
    private static final Pattern PICTURE_PATTERN = Pattern.compile("Picture_([0-9.]+)\\.bin");

    /** Where the last unZip put its files. */
    private static File unZipDirectory;

    /**
     * Deletes everything in the directory, which itself stays.
     */
    public static void clearDirectory(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * Splits the version text into its parts: "N1.5A2.0R0.0T0.0H0.0K0.0B0.3" gives nordic 1.5,
     * apollo 2.0 and beta 0.3. Parts missing or unreadable stay 0.
     */
    public static OTAPathVersion parseDeviceVersion(String version) {
        OTAPathVersion otaPathVersion = new OTAPathVersion();
        if (version == null) return otaPathVersion;
        Matcher matcher = VERSION_PATTERN.matcher(version);
        while (matcher.find()) {
            float value;
            try {
                value = Float.parseFloat(matcher.group(2));
            } catch (NumberFormatException e) {
                continue;
            }
            switch (matcher.group(1).charAt(0)) {
                case 'N':
                    otaPathVersion.nordicVersion = value;
                    break;
                case 'A':
                    otaPathVersion.apolloVersion = value;
                    break;
                case 'R':
                    otaPathVersion.pictureVersion = value;
                    break;
                case 'T':
                    otaPathVersion.touchPanelVersion = value;
                    break;
                case 'H':
                    otaPathVersion.heartRateVersion = value;
                    break;
                case 'K':
                    otaPathVersion.freeScaleVersion = value;
                    break;
                case 'B':
                    otaPathVersion.betaVersion = value;
                    break;
            }
        }
        return otaPathVersion;
    }

    /**
     * After an update: true when the watch now reports every version the update brought (the parts
     * with a version above 0 in serverVersion; the beta number goes with Apollo).
     */
    public static boolean checkIsSuccessByVersion(OTAPathVersion serverVersion, String deviceVersion) {
        if (serverVersion == null || deviceVersion == null || deviceVersion.isEmpty()) return false;
        OTAPathVersion device = parseDeviceVersion(deviceVersion);
        LogUtil.i(TAG, "服务器版本:" + serverVersion.getVersion() + " 设备版本:" + device.getVersion());
        if (serverVersion.apolloVersion > 0 && (device.apolloVersion != serverVersion.apolloVersion || device.betaVersion != serverVersion.betaVersion)) return false;
        if (serverVersion.nordicVersion > 0 && device.nordicVersion != serverVersion.nordicVersion) return false;
        if (serverVersion.pictureVersion > 0 && device.pictureVersion != serverVersion.pictureVersion) return false;
        if (serverVersion.touchPanelVersion > 0 && device.touchPanelVersion != serverVersion.touchPanelVersion) return false;
        if (serverVersion.heartRateVersion > 0 && device.heartRateVersion != serverVersion.heartRateVersion) return false;
        return serverVersion.freeScaleVersion <= 0 || device.freeScaleVersion == serverVersion.freeScaleVersion;
    }

    /**
     * Unzips the archive into its own directory.
     */
    public static void unZip(String zipPath) {
        File zip = new File(zipPath);
        File directory = zip.getParentFile();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(directory, entry.getName());
                String base = new File(directory, "").getCanonicalPath() + File.separator;
                if (!(file.getCanonicalPath() + File.separator).startsWith(base)) {
                    throw new IOException("Zip entry outside directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            unZipDirectory = directory;
            LogUtil.i(TAG, "解压完成:" + zipPath);
        } catch (IOException e) {
            LogUtil.i(TAG, "解压失败:" + zipPath);
            unZipDirectory = null;
            e.printStackTrace();
        }
    }

    /**
     * The picture files ("Picture_<version>.bin") of the last archive unzipped that are newer than
     * the watch's own, devicePictureName; oldest first.
     */
    public static String[] getPictureFiles(String devicePictureName) {
        File[] files = unZipDirectory == null ? null : unZipDirectory.listFiles();
        if (files == null) return new String[0];
        Matcher deviceMatcher = PICTURE_PATTERN.matcher(devicePictureName);
        final float deviceVersion = deviceMatcher.matches() ? Float.parseFloat(deviceMatcher.group(1)) : 0;
        List<File> pictureList = new ArrayList<>();
        for (File file : files) {
            Matcher matcher = PICTURE_PATTERN.matcher(file.getName());
            if (matcher.matches() && Float.parseFloat(matcher.group(1)) > deviceVersion) {
                pictureList.add(file);
            }
        }
        Collections.sort(pictureList, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Float.compare(getPictureVersion(first), getPictureVersion(second));
            }
        });
        String[] pathArray = new String[pictureList.size()];
        for (int i = 0; i < pathArray.length; i++) {
            pathArray[i] = pictureList.get(i).getAbsolutePath();
        }
        return pathArray;
    }

    private static float getPictureVersion(File file) {
        Matcher matcher = PICTURE_PATTERN.matcher(file.getName());
        return matcher.matches() ? Float.parseFloat(matcher.group(1)) : 0;
    }

    /**
     * CRC-16 (the watch's check of images and texts), low byte first.
     */
    public static byte[] crc16(byte[] data) {
        return Arrays.copyOf(ParseUtil.getApolloCrcCheck(data), 2);
    }

    /**
     * Little endian, endIndex included (ParseUtil.bytesToLong).
     */
    public static long bytesToLong(byte[] bytes, int startIndex, int endIndex) {
        return ParseUtil.bytesToLong(bytes, startIndex, endIndex);
    }
}
