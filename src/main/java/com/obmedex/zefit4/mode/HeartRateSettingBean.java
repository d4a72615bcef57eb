/*
 * Serializable heart rate settings: automatic tracking on or off, a frequency, an alert flag, and
 * min and max values, with toString printing every field.
 */
package com.obmedex.zefit4.mode;

import java.io.Serializable;

public class HeartRateSettingBean implements Serializable {
    public boolean autoTrack;
    public int frequency;
    public boolean alert;
    public int min;
    public int max;

    @Override
    public String toString() {
        return "HeartRateSettingBean{" +
                "autoTrack=" + autoTrack +
                ", frequency=" + frequency +
                ", alert=" + alert +
                ", min=" + min +
                ", max=" + max +
                '}';
    }
}
