/*
 * Builds a passive acknowledgement, with no callback, that carries the command code being answered
 * and a result byte.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.protocol.Leaf;

public class SendResponse extends Leaf
{

	/**
	 * 表示响应手表数据 参数一：响应手表主命令；参数二为响应命令结果。 此命令不是主动命令
	 */
	public SendResponse(byte commandCode, byte response)
	{
		super(null, (byte) 0x01, (byte) 0x81);

		byte[] contentByteArray = { commandCode, response };

		super.setActiveCommand(false);
		super.setBluetoothSendType(1);
		// The length bytes are 2 then 0, matching the two-byte body.
		super.setContentLen(new byte[] { 2, 0 });
		super.setContent(contentByteArray);
	}

}
