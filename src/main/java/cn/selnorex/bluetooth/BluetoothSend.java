package cn.selnorex.bluetooth;

import android.os.SystemClock;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Extend.WatchMoveKeep;
import cn.selnorex.bluetooth.protocol.Extend.WatchMoveOne;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.protocol.State.CalendarDayView;
import cn.selnorex.bluetooth.protocol.State.CalendarMonthView;
import cn.selnorex.bluetooth.protocol.Sport.GetHeartRateDataEx;
import cn.selnorex.bluetooth.protocol6E.DeleteSportSleepData;
import cn.selnorex.bluetooth.protocol6E.GetSleepData;
import cn.selnorex.bluetooth.protocol6E.GetSportData;
import cn.selnorex.bluetooth.protocol6E.GetSportSleepCount;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * The command queue of one watch. Leaves go out one at a time, the most urgent first (larger
 * priority, then first queued), each frame written to 8001 in pieces of 20 bytes; then the
 * watch's answers on 8002 are handed to the leaf until it is done. A leaf that gets no answer in
 * time is sent once more, then fails. Every result goes to the leaf's callback.
 */
public class BluetoothSend {
    private static final String TAG = BluetoothSend.class.getSimpleName();

    /** The watch is not connected. */
    public static final int FAIL_NOT_CONNECTED = -10;
    /** A piece of the frame could not be written. */
    public static final int FAIL_WRITE = -11;
    /** No answer came in time. */
    public static final int FAIL_TIMEOUT = -12;

    private static final int PIECE_LENGTH = 20;
    /** How long the watch may take to answer, counted again from each part of the answer. */
    private static final long ANSWER_TIMEOUT = 5 * 1000;
    private static final int RESEND_COUNT = 1;

    private static long sequence;

    private final SelnoRexDevice device;
    private final PriorityQueue<Entry> queue = new PriorityQueue<>();
    private Entry current;
    /** The leaf whose frame is being written: current, or an answer to the watch. */
    private Entry writing;
    private final LinkedList<byte[]> pieceList = new LinkedList<>();
    private boolean isWaitingAnswer;

    private static class Entry implements Comparable<Entry> {
        final Leaf leaf;
        final int priority;
        final long sequence;
        int sendCount;
        boolean isAnswered;
        boolean isEnded;

        Entry(Leaf leaf, int priority, long sequence) {
            this.leaf = leaf;
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(Entry other) {
            // 回应手表的命令优先, 其次优先级高的, 再次先加入的
            if (leaf.isActiveCommand() != other.leaf.isActiveCommand()) return leaf.isActiveCommand() ? 1 : -1;
            if (priority != other.priority) return priority > other.priority ? -1 : 1;
            return sequence < other.sequence ? -1 : 1;
        }
    }

    BluetoothSend(SelnoRexDevice device) {
        this.device = device;
    }

    /**
     * Queues the leaf for each watch named (no MAC address: every watch ready for commands); each
     * watch gets its own copy, bound to its BluetoothVar. A watch that is not connected fails the
     * leaf at once with FAIL_NOT_CONNECTED.
     */
    public static void addLeafAndSend(final Leaf leaf, final int priority, final String... macAddress) {
        BluetoothLeService.runOnMain(new Runnable() {
            @Override
            public void run() {
                List<String> macList = new ArrayList<>();
                if (macAddress != null && macAddress.length > 0) {
                    macList.addAll(Arrays.asList(macAddress));
                } else {
                    synchronized (BluetoothLeService.deviceMap) {
                        for (SelnoRexDevice device : BluetoothLeService.deviceMap.values()) {
                            if (device.isReady()) macList.add(device.macAddress);
                        }
                    }
                }
                if (macList.isEmpty()) {
                    fail(leaf, null, FAIL_NOT_CONNECTED);
                    return;
                }
                for (int i = 0; i < macList.size(); i++) {
                    String mac = macList.get(i);
                    Leaf macLeaf = i == 0 ? leaf : leaf.copy();
                    SelnoRexDevice device = mac == null ? null : BluetoothLeService.deviceMap.get(mac);
                    if (device == null || device.connectionState == SelnoRexDevice.STATE_DISCONNECTED) {
                        fail(macLeaf, mac, FAIL_NOT_CONNECTED);
                    } else {
                        macLeaf.setBluetoothVar(device.bluetoothVar);
                        device.bluetoothSend.add(macLeaf, priority);
                    }
                }
            }
        });
    }

    private static void fail(Leaf leaf, String macAddress, int errorCode) {
        LogUtil.i(TAG, "命令失败(" + macAddress + ") " + leaf.getClass().getSimpleName() + " : " + errorCode);
        IBluetoothResultCallback callback = leaf.getBluetoothResultCallback();
        if (callback != null) {
            callback.onFail(macAddress, errorCode, leaf);
        }
    }

    private void add(Leaf leaf, int priority) {
        queue.add(new Entry(leaf, priority, sequence++));
        sendNext();
    }

    /**
     * Starts the next leaf when the watch is ready and nothing is being written; an answer of the
     * watch to the phone goes out even while a leaf waits for its answer.
     */
    private void sendNext() {
        if (!device.isReady() || writing != null || queue.isEmpty()) return;
        if (current != null && (queue.peek().leaf.isActiveCommand() || !isWaitingAnswer)) return;
        Entry entry = queue.poll();
        if (entry.leaf.isActiveCommand()) {
            current = entry;
            isWaitingAnswer = false;
        }
        write(entry);
    }

    private void write(Entry entry) {
        writing = entry;
        entry.sendCount++;
        byte[] frame = entry.leaf.getBytes();
        LogUtil.i(TAG, "发送(" + device.macAddress + ") " + entry.leaf.getClass().getSimpleName() + " : " + ParseUtil.byteArrayToHexString(frame));
        pieceList.clear();
        for (int pos = 0; pos < frame.length; pos += PIECE_LENGTH) {
            pieceList.add(Arrays.copyOfRange(frame, pos, Math.min(frame.length, pos + PIECE_LENGTH)));
        }
        writeNextPiece();
    }

    private void writeNextPiece() {
        startTimer();
        if (!BluetoothLeService.writeCharacteristic(device, BluetoothLeService.UUID_8001, pieceList.peek())) {
            finishWriting(false);
        }
    }

    /**
     * The watch took (or refused) the last piece written.
     */
    void onWrite(boolean isSuccess) {
        if (writing == null) return;
        if (isSuccess) {
            pieceList.poll();
            if (!pieceList.isEmpty()) {
                writeNextPiece();
                return;
            }
        }
        finishWriting(isSuccess);
    }

    private void finishWriting(boolean isSuccess) {
        Entry entry = writing;
        writing = null;
        pieceList.clear();
        if (entry.isEnded) {
            sendNext();
        } else if (!isSuccess) {
            finish(entry, FAIL_WRITE);
        } else if (entry == current && entry.leaf.isWaitResponse()) {
            isWaitingAnswer = true;
            startTimer();
            sendNext();
        } else {
            finish(entry, 0);
        }
    }

    /**
     * A whole frame on 8002: true when the leaf waiting for its answer took it.
     */
    boolean onReceive(byte[] frame) {
        // 最后一片的写回调之前回应就可能到达
        if (current == null || (!isWaitingAnswer && writing != current)) return false;
        int result = current.leaf.parse(frame);
        LogUtil.i(TAG, "收到(" + device.macAddress + ") " + current.leaf.getClass().getSimpleName() + " 结果:" + result + " : " + ParseUtil.byteArrayToHexString(frame));
        switch (result) {
            case 2:
                return false;
            case 3:
            case 6:
                current.isAnswered = true;
                startTimer();
                return true;
            default:
                finish(current, result);
                return true;
        }
    }

    private void startTimer() {
        BluetoothLeService.getHandler().removeCallbacksAndMessages(this);
        BluetoothLeService.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, this, SystemClock.uptimeMillis() + ANSWER_TIMEOUT);
    }

    private void onTimeout() {
        if (writing != null) {
            LogUtil.i(TAG, "写超时(" + device.macAddress + ")");
            finishWriting(false);
            if (current != null && writing == null) startTimer();
            return;
        }
        if (current == null) return;
        Entry entry = current;
        if (!entry.isAnswered && entry.sendCount <= RESEND_COUNT) {
            LogUtil.i(TAG, "没有回应,重发(" + device.macAddress + ") " + entry.leaf.getClass().getSimpleName());
            isWaitingAnswer = false;
            write(entry);
        } else {
            finish(entry, FAIL_TIMEOUT);
        }
    }

    /**
     * Ends a leaf with its result (0 success) and goes on with the queue.
     */
    private void finish(Entry entry, int result) {
        entry.isEnded = true;
        if (entry == current) {
            current = null;
            isWaitingAnswer = false;
        }
        if (current == null && writing == null) {
            BluetoothLeService.getHandler().removeCallbacksAndMessages(this);
        }
        if (result == 0) {
            IBluetoothResultCallback callback = entry.leaf.getBluetoothResultCallback();
            if (callback != null) {
                callback.onSuccess(device.macAddress, device.bluetoothVar, entry.leaf);
            }
        } else {
            fail(entry.leaf, device.macAddress, result);
        }
        sendNext();
    }

    /**
     * Services found and notifications on: the queued leaves go out.
     */
    void onReady() {
        sendNext();
    }

    /**
     * The connection ended: every leaf still queued or waiting fails with FAIL_NOT_CONNECTED.
     */
    void onDisconnected() {
        BluetoothLeService.getHandler().removeCallbacksAndMessages(this);
        List<Entry> entryList = new ArrayList<>();
        if (current != null) entryList.add(current);
        if (writing != null && writing != current) entryList.add(writing);
        while (!queue.isEmpty()) entryList.add(queue.poll());
        current = null;
        writing = null;
        isWaitingAnswer = false;
        pieceList.clear();
        for (Entry entry : entryList) {
            fail(entry.leaf, device.macAddress, FAIL_NOT_CONNECTED);
        }
    }

    /**
     * True while records are being read from the watch or deleted on it.
     */
    public boolean checkContainSyncCommand() {
        for (Leaf leaf : getLeafList()) {
            if (leaf instanceof GetSportSleepCount || leaf instanceof GetSportData || leaf instanceof GetSleepData
                    || leaf instanceof DeleteSportSleepData || leaf instanceof GetHeartRateDataEx) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a hand movement is queued or under way.
     */
    public boolean checkContainPageCommand() {
        for (Leaf leaf : getLeafList()) {
            if (leaf instanceof WatchMoveOne || leaf instanceof WatchMoveKeep) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the calendar views still queued (a newer set is about to be sent).
     */
    public void clearContactCalendarCommand() {
        Iterator<Entry> iterator = queue.iterator();
        while (iterator.hasNext()) {
            Leaf leaf = iterator.next().leaf;
            if (leaf instanceof CalendarDayView || leaf instanceof CalendarMonthView) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every queued leaf, and the one under way, without calling their callbacks.
     */
    public void clear() {
        queue.clear();
        current = null;
        isWaitingAnswer = false;
        if (writing == null) {
            BluetoothLeService.getHandler().removeCallbacksAndMessages(this);
        } else {
            // 正在写的那一帧写完后既不等待回应也不回调
            writing.isEnded = true;
        }
    }

    private List<Leaf> getLeafList() {
        List<Leaf> leafList = new ArrayList<>();
        if (current != null) leafList.add(current.leaf);
        for (Entry entry : queue) {
            leafList.add(entry.leaf);
        }
        return leafList;
    }
}
