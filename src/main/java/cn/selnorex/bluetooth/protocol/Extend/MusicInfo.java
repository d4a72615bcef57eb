package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 手机音乐状态发给手表 (0xC3, 手表的音乐控制命令). 内容第一字节为类型: 0 歌名(播放标志 + Unicode歌名),
 * 1 停止, 2 音量(百分比).
 */
public class MusicInfo extends Leaf
{
	/**
	 * 歌名最多发送的字节数 (Unicode 两字节一字)
	 */
	private static final int SONG_NAME_MAX_LEN = 64;

	/**
	 * 歌名: isPlay 正在播放
	 */
	public MusicInfo(IBluetoothResultCallback iBluetoothResultCallback, boolean isPlay, String songName)
	{
		super(iBluetoothResultCallback, (byte) 0xC3, (byte) 0x71);

		byte[] bSongName = ParseUtil.stringToUnicode(songName == null ? "" : songName);
		int nameLen = Math.min(bSongName.length, SONG_NAME_MAX_LEN);
		byte[] contentByteArray = new byte[2 + nameLen];
		contentByteArray[0] = 0x00;
		contentByteArray[1] = (byte) (isPlay ? 1 : 0);
		System.arraycopy(bSongName, 0, contentByteArray, 2, nameLen);

		super.setContentLen(ParseUtil.intToByteArray(contentByteArray.length, 2));
		super.setContent(contentByteArray);
	}

	/**
	 * 停止播放
	 */
	public MusicInfo(IBluetoothResultCallback iBluetoothResultCallback)
	{
		super(iBluetoothResultCallback, (byte) 0xC3, (byte) 0x71);

		super.setContentLen(ParseUtil.intToByteArray(1, 2));
		super.setContent(new byte[] { 0x01 });
	}

	/**
	 * 音量 (0-100)
	 */
	public MusicInfo(IBluetoothResultCallback iBluetoothResultCallback, int volume)
	{
		super(iBluetoothResultCallback, (byte) 0xC3, (byte) 0x71);

		super.setContentLen(ParseUtil.intToByteArray(2, 2));
		super.setContent(new byte[] { 0x02, (byte) volume });
	}
}
