/*
 * Sends command 0xB4 with a four-byte payload: the switch bitmask, then three zero bytes. A reply
 * with command 0xB4 is decoded bit by bit into bluetoothVar's switches, and a reply with command
 * 0x01 and first byte 0xB4 goes to parse6EResponseByteArray. Any other reply returns 2.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class SwitchSetting extends Leaf
{
    public SwitchSetting(IBluetoothResultCallback bluetoothResultCallback,int switchValue)
    {
        super(bluetoothResultCallback,(byte)0xB4);
        setContent(new byte[]{(byte) switchValue, 0, 0, 0});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        int result;
        if(bluetoothVar == null)
        {
            result = -4;
        }else if (command == 0x01 && contents[0] == (byte) 0xB4
                || command == (byte) 0xB4)
        {
            result = 0;
            if(command == (byte) 0xB4)
            {
                // Bits 0 to 6 map in turn to incoming call, missed call, SMS, email, social,
                // calendar and anti-lost. For example, 0x05 turns on only the incoming-call and
                // SMS switches.
                int switchValue = contents[0];
                bluetoothVar.incomeCallSwitch = ((switchValue & 0x01) > 0);
                bluetoothVar.missCallSwitch = ((switchValue & 0x02) > 0);
                bluetoothVar.smsSwitch = ((switchValue & 0x04) > 0);
                bluetoothVar.emailSwitch = ((switchValue & 0x08) > 0);
                bluetoothVar.socialSwitch = ((switchValue & 0x10) > 0);
                bluetoothVar.calendarSwitch = ((switchValue & 0x20) > 0);
                bluetoothVar.antiLostSwitch = ((switchValue & 0x40) > 0);
            }else
            {
                result = parse6EResponseByteArray(command, contents, (byte) 0xB4);
            }
        } else
        {
            result = 2;
        }
        return result;

    }
}
