package cn.selnorex.bluetooth.protocol;

import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * One command to a watch: what a subclass's constructor puts in it becomes one frame, and its
 * parse method reads the watch's answers. Two frame forms are spoken:
 * <br>80: [0x80][command][action][length low][length high][content...][0x8F], action 0x70 to read,
 * 0x71 to set; the watch answers a read with the same command and action 0x80, and a set with
 * command 0x01, action 0x81 and the content [command, status], status 0 meaning done.
 * <br>6E: [0x6E][length][command][content...][0x8F]; the watch answers with frames of the same
 * form, an acknowledgement being command 0x01 with the content [command, status].
 * <br>Parse result codes: 0 done, 3 and 6 a part came and more is expected, 2 the frame is not for
 * this command, 5 records were lost, 1 an empty or refused answer, -1 an answer that can't be read,
 * -4 no BluetoothVar to write to.
 */
public abstract class Leaf implements Cloneable {
    public static final byte HEAD_80 = (byte) 0x80;
    public static final byte HEAD_6E = (byte) 0x6E;
    public static final byte TAIL = (byte) 0x8F;
    public static final byte ACTION_REPLY = (byte) 0x80;
    public static final byte ACTION_RESPONSE = (byte) 0x81;
    public static final byte COMMAND_RESPONSE = 0x01;

    protected String TAG = getClass().getSimpleName();

    /**
     * The reply store of the watch this leaf is sent to, set when it is queued for that watch.
     */
    protected BluetoothVar bluetoothVar;

    private IBluetoothResultCallback bluetoothResultCallback;
    private byte commandCode;
    private byte action;
    private byte[] contentLen;
    private byte[] content = new byte[0];
    private boolean is6EProtocol;
    private boolean is8001WaitFor8002Response = true;
    private int bluetoothSendType;
    private boolean isActiveCommand = true;

    /**
     * A leaf whose command, action and content are set afterwards (80 form unless set otherwise).
     */
    public Leaf(IBluetoothResultCallback bluetoothResultCallback) {
        this.bluetoothResultCallback = bluetoothResultCallback;
    }

    /**
     * A 6E command.
     */
    public Leaf(IBluetoothResultCallback bluetoothResultCallback, byte commandCode) {
        this.bluetoothResultCallback = bluetoothResultCallback;
        this.commandCode = commandCode;
        this.is6EProtocol = true;
    }

    /**
     * An 80 command with its action (0x70 read, 0x71 set).
     */
    public Leaf(IBluetoothResultCallback bluetoothResultCallback, byte commandCode, byte action) {
        this.bluetoothResultCallback = bluetoothResultCallback;
        this.commandCode = commandCode;
        this.action = action;
    }

    public void setCommandCode(byte commandCode) {
        this.commandCode = commandCode;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    /**
     * The 80 form's two length bytes, low byte first. When never set, the content's length is
     * sent.
     */
    public void setContentLen(byte[] contentLen) {
        this.contentLen = contentLen;
    }

    public void setContent(byte[] content) {
        this.content = content == null ? new byte[0] : content;
    }

    public void setIs6EProtocol(boolean is6EProtocol) {
        this.is6EProtocol = is6EProtocol;
    }

    /**
     * False: the command is done once written, no answer is awaited.
     */
    public void setIs8001WaitFor8002Response(boolean is8001WaitFor8002Response) {
        this.is8001WaitFor8002Response = is8001WaitFor8002Response;
    }

    /**
     * 0: written and answered; 1: written without waiting for an answer.
     */
    public void setBluetoothSendType(int bluetoothSendType) {
        this.bluetoothSendType = bluetoothSendType;
    }

    /**
     * False for the phone's answers to the watch: they go out ahead of the queued commands.
     */
    public void setActiveCommand(boolean isActiveCommand) {
        this.isActiveCommand = isActiveCommand;
    }

    public void setBluetoothVar(BluetoothVar bluetoothVar) {
        this.bluetoothVar = bluetoothVar;
    }

    public IBluetoothResultCallback getBluetoothResultCallback() {
        return bluetoothResultCallback;
    }

    public byte getCommandCode() {
        return commandCode;
    }

    public boolean isActiveCommand() {
        return isActiveCommand;
    }

    /**
     * True when the watch's answer is awaited before the next command goes out.
     */
    public boolean isWaitResponse() {
        return isActiveCommand && is8001WaitFor8002Response && bluetoothSendType == 0;
    }

    /**
     * The whole frame as written to the watch.
     */
    public byte[] getBytes() {
        byte[] frame;
        if (is6EProtocol) {
            frame = new byte[content.length + 4];
            frame[0] = HEAD_6E;
            frame[1] = (byte) content.length;
            frame[2] = commandCode;
            System.arraycopy(content, 0, frame, 3, content.length);
        } else {
            frame = new byte[content.length + 6];
            frame[0] = HEAD_80;
            frame[1] = commandCode;
            frame[2] = action;
            byte[] len = contentLen != null ? contentLen : ParseUtil.intToByteArray(content.length, 2);
            frame[3] = len[0];
            frame[4] = len[1];
            System.arraycopy(content, 0, frame, 5, content.length);
        }
        frame[frame.length - 1] = TAIL;
        return frame;
    }

    /**
     * Reads one whole frame from the watch and returns the result code (see the class comment).
     */
    public int parse(byte[] frame) {
        if (frame[0] == HEAD_6E) {
            if (!is6EProtocol) return 2;
            int len = frame[1] & 0xff;
            byte[] value = new byte[len];
            System.arraycopy(frame, 3, value, 0, len);
            return parse6EBytesArray(len, frame[2], value);
        }
        if (is6EProtocol) return 2;
        int len = (int) ParseUtil.bytesToLong(frame, 3, 4);
        byte[] value = new byte[len];
        System.arraycopy(frame, 5, value, 0, len);
        if (frame[1] == COMMAND_RESPONSE && len > 0 && value[0] == commandCode) {
            // 设置命令的应答: [命令, 状态]
            return len < 2 || value[1] == 0x00 ? 0 : 1;
        }
        if (frame[1] != commandCode) return 2;
        return parse80BytesArray(len, value);
    }

    /**
     * An answer of the 80 form to this leaf's command (content without header, length and tail).
     * Commands without data to read are done with any answer.
     */
    public int parse80BytesArray(int length, byte[] content) {
        return 0;
    }

    /**
     * A frame of the 6E form; by default only the acknowledgement of this leaf's command is read.
     */
    public int parse6EBytesArray(int length, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, this.commandCode);
    }

    /**
     * Reads a 6E acknowledgement, command 0x01 with [expectedCommand, status]: 0 when the status is
     * 0, 1 when the watch refused, 2 when the frame is something else.
     */
    protected int parse6EResponseByteArray(byte commandCode, byte[] content, byte expectedCommand) {
        if (commandCode != COMMAND_RESPONSE || content == null || content.length == 0 || content[0] != expectedCommand) {
            return 2;
        }
        return content.length < 2 || content[1] == 0x00 ? 0 : 1;
    }

    /**
     * A copy of this leaf for one more watch: BluetoothSend queues one per MAC address.
     */
    public Leaf copy() {
        try {
            return (Leaf) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
