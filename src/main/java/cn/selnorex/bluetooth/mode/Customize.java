package cn.selnorex.bluetooth.mode;

/**
 * One preset quick answer stored on the watch, with the watch's CRC-16 of its text.
 */
public class Customize {
    public int index; // 索引
    public int crc; // 校验
    public String content; // 内容

    public Customize(int index, int crc, String content) {
        this.index = index;
        this.crc = crc;
        this.content = content;
    }

    @Override
    public String toString() {
        return "Customize{" +
                "索引=" + index +
                ", 校验=" + crc +
                ", 内容=" + content +
                '}';
    }
}
