package cn.selnorex.bluetooth.ota;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.SelnoRexDevice;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Apollo系列升级命令. Sends images to a watch in update mode, one after the other: on 1531 the
 * start command [0x01][flash address 4], then the image on 1532 in packets of 20 bytes, then the end
 * command [0x02][end bytes] that the watch checks the image against (CRC-16 in the first two
 * bytes); after the last image the activate command [0x03]. The watch answers each command on 1531
 * with [0x10][command][status], status 0x01 meaning done.
 */
public enum OtaApolloCommand {
    INSTANCE;

    private static final String TAG = OtaApolloCommand.class.getSimpleName();

    private static final byte COMMAND_START = 0x01;
    private static final byte COMMAND_END = 0x02;
    private static final byte COMMAND_ACTIVATE = 0x03;
    private static final byte RESPONSE = 0x10;
    private static final byte STATUS_SUCCESS = 0x01;

    private static final int STEP_START = 1;
    private static final int STEP_DATA = 2;
    private static final int STEP_END = 3;
    private static final int STEP_ACTIVATE = 4;
    private static final int RESULT_SUCCESS = 100;
    private static final int RESULT_FAIL = 102;

    /** A .bin file starts with the flash address its image goes to. */
    private static final int ADDRESS_LENGTH = 4;
    private static final int PACKET_LENGTH = 20;

    private static class Image {
        final byte[] address;
        final byte[] data;
        final byte[] end;

        Image(byte[] address, byte[] data, byte[] end) {
            this.address = address;
            this.data = data;
            this.end = end;
        }

        int getPacketCount() {
            return (data.length + PACKET_LENGTH - 1) / PACKET_LENGTH;
        }
    }

    private List<Image> imageList = new ArrayList<>();
    private SelnoRexDevice selnoRexDevice;
    private IUpdateProgressCallBack iUpdateProgressCallBack;
    private int imageIndex;
    private int packetIndex;
    private int sentPacketCount;
    private int step;

    /**
     * Reads the images from .bin files: address, then content; the end bytes are the content's
     * CRC (4 bytes) and length (4 bytes). False when a file is missing or holds no content.
     */
    public boolean create(List<String> pathList) {
        List<Image> list = new ArrayList<>();
        for (String path : pathList) {
            byte[] file = path == null ? null : ParseUtil.getBinContent(path, 0);
            if (file == null || file.length <= ADDRESS_LENGTH) {
                LogUtil.i(TAG, "升级文件不存在或为空:" + path);
                return false;
            }
            byte[] data = Arrays.copyOfRange(file, ADDRESS_LENGTH, file.length);
            byte[] end = new byte[8];
            System.arraycopy(ParseUtil.getApolloCrcCheck(data), 0, end, 0, 4);
            System.arraycopy(ParseUtil.getBinLength(data.length, true), 0, end, 4, 4);
            list.add(new Image(Arrays.copyOf(file, ADDRESS_LENGTH), data, end));
        }
        imageList = list;
        return !imageList.isEmpty();
    }

    /**
     * One image given whole: flash address, content and the end bytes (CRC-16 of the content
     * first).
     */
    public boolean create(byte[] bAddress, byte[] bPictureBin, byte[] bEndBytes) {
        if (bAddress == null || bPictureBin == null || bPictureBin.length == 0 || bEndBytes == null) {
            return false;
        }
        imageList = new ArrayList<>();
        imageList.add(new Image(bAddress, bPictureBin, bEndBytes));
        return true;
    }

    /**
     * Starts sending the images created to the watch; the answers come back through parse.
     */
    public void start(SelnoRexDevice selnoRexDevice, IUpdateProgressCallBack iUpdateProgressCallBack) {
        this.selnoRexDevice = selnoRexDevice;
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;
        imageIndex = 0;
        sentPacketCount = 0;
        int totalPacketCount = 0;
        for (Image image : imageList) {
            totalPacketCount += image.getPacketCount();
        }
        LogUtil.i(TAG, "开始升级: " + imageList.size() + "个文件, 共" + totalPacketCount + "包");
        if (iUpdateProgressCallBack != null) {
            iUpdateProgressCallBack.curUpdateMax(totalPacketCount);
        }
        if (sendStart() == RESULT_FAIL && iUpdateProgressCallBack != null) {
            iUpdateProgressCallBack.updateResult(false);
        }
    }

    /**
     * notify: an answer on 1531, or null when a packet written to 1532 was taken. Returns the step
     * now under way, RESULT_SUCCESS when the watch activated the images, RESULT_FAIL when it
     * refused one or a write failed.
     */
    public int parse(byte[] notify) {
        if (selnoRexDevice == null) return RESULT_FAIL;
        if (notify == null) {
            if (step != STEP_DATA) return step;
            sentPacketCount++;
            if (iUpdateProgressCallBack != null) {
                iUpdateProgressCallBack.curUpdateProgress(sentPacketCount);
            }
            packetIndex++;
            if (packetIndex < imageList.get(imageIndex).getPacketCount()) {
                return sendPacket();
            }
            step = STEP_END;
            return write(BluetoothLeService.UUID_1531, concat(COMMAND_END, imageList.get(imageIndex).end));
        }
        if (notify.length < 3 || notify[0] != RESPONSE) return step;
        if (notify[2] != STATUS_SUCCESS) {
            LogUtil.i(TAG, "手表拒绝了升级命令:" + ParseUtil.byteArrayToHexString(notify));
            return RESULT_FAIL;
        }
        switch (notify[1]) {
            case COMMAND_START:
                if (step != STEP_START) return step;
                step = STEP_DATA;
                packetIndex = 0;
                return sendPacket();
            case COMMAND_END:
                if (step != STEP_END) return step;
                imageIndex++;
                if (imageIndex < imageList.size()) {
                    return sendStart();
                }
                step = STEP_ACTIVATE;
                return write(BluetoothLeService.UUID_1531, new byte[]{COMMAND_ACTIVATE});
            case COMMAND_ACTIVATE:
                if (step != STEP_ACTIVATE) return step;
                LogUtil.i(TAG, "升级完成");
                selnoRexDevice = null;
                return RESULT_SUCCESS;
            default:
                return step;
        }
    }

    private int sendStart() {
        step = STEP_START;
        return write(BluetoothLeService.UUID_1531, concat(COMMAND_START, imageList.get(imageIndex).address));
    }

    private int sendPacket() {
        byte[] data = imageList.get(imageIndex).data;
        int from = packetIndex * PACKET_LENGTH;
        return write(BluetoothLeService.UUID_1532, Arrays.copyOfRange(data, from, Math.min(data.length, from + PACKET_LENGTH)));
    }

    private int write(UUID uuid, byte[] value) {
        return BluetoothLeService.writeCharacteristic(selnoRexDevice, uuid, value) ? step : RESULT_FAIL;
    }

    private static byte[] concat(byte command, byte[] content) {
        byte[] bytes = new byte[content.length + 1];
        bytes[0] = command;
        System.arraycopy(content, 0, bytes, 1, content.length);
        return bytes;
    }
}
