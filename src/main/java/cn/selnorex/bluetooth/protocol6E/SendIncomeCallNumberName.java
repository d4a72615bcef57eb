/*
 * Sends a caller number or name under command 0xB2 as a fixed 52-byte field of UTF-8 bytes. The
 * field is zero-padded when the text is shorter and cut at 52 bytes when it is longer.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class SendIncomeCallNumberName extends Leaf
{
    public SendIncomeCallNumberName(IBluetoothResultCallback bluetoothResultCallback,
                                    String phoneNumOrName)
    {
        super(bluetoothResultCallback, (byte) 0xB2);
        byte[] bContent = new byte[52];
        try
        {
            byte[] tempBytes = phoneNumOrName.getBytes("utf-8");
            // If encoding throws, including on a null string, the exception is printed and the
            // zero-filled 52-byte payload is still set.
            System.arraycopy(tempBytes, 0, bContent, 0, Math.min(tempBytes.length, bContent.length));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0xB2);
    }
}
