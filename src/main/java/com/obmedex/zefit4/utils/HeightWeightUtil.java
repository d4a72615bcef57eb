/*
 * Converts heights between centimetres and feet.inches strings, and weights between kilograms and
 * pounds, using two Properties tables kept in files under the app's internal files directory. init
 * reads the stored table version and loads both files. The height file is filled from the raw
 * heighttable resource when it is new or its stored version is older than version, while a new
 * weight file stays empty. Height lookups use the table and fall back to fixed defaults on a miss
 * or error; successful lookups add reverse entries in memory. Weight conversions are computed by
 * formula, and the table is written only when isFlag is set.
 */
package com.obmedex.zefit4.utils;

import android.text.TextUtils;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Description: //身高/体重 属性集合
 */

public enum  HeightWeightUtil {
    INSTANCE;
    private final String TAG = HeightWeightUtil.class.getSimpleName();
    /**
     * Shared by the single instance and empty until init has run, so lookups before then return
     * the fallback values.
     */
    private static Properties heightProperties = new Properties();
    private static Properties weightProperties = new Properties();
    private int spVersion;//默认数据版本号
    /**
     * Raising this makes init rewrite an existing height file from the resource once, since the
     * saved height_version is then lower.
     */
    private int version = 1;//资源文件版本号
    private final int  WEIGHT_KG_MIN = 30;//kg
    private final int  WEIGHT_KG_MAX = 400;//kg
    private final int  WEIGHT_LBS_MIN = 70;//磅
    private final int  WEIGHT_LBS_MAX = 999;//磅

    HeightWeightUtil() {}

    public void init(){
        // Stored table version, read as an int (2 is the int data type, not a default; a missing
        // key gives -100). An existing height file is rewritten from the resource only when this
        // is below version (1).
        spVersion = (int) PSP.INSTANCE.getSPValue("height_version", 2);
        loadProperties("HeightUtil", heightProperties);
        loadProperties("WeightUtil", weightProperties);
    }

    private  void loadProperties(String tables, Properties properties) {
        try {
            File file = new File(GlobalApplication.getContext().getFilesDir() + "/" + tables);//读取内部存储器（data/data/包名/files）下的文件
            if (!file.exists()) {//是否有HeightUtil的文件，如果不存在则创建，utf-8的编码的方式存储
                file.createNewFile();
                // Only the height table is seeded; a new weight file is created empty.
                if (properties == heightProperties) setFileData(file);
            } else {
                if(spVersion < version && properties == heightProperties) setFileData(file);
            }
            // A failure anywhere above, including in setFileData, skips loading and leaves that
            // table empty until the next init.
            InputStream inputStream = new FileInputStream(file);//读取文件
            properties.load(new InputStreamReader(inputStream, "utf-8"));//load进properties属性对象里
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.getMessage().toString());
        }
    }

    private  void setFileData(File file) throws Exception {
        // The file is emptied first so the copied resource fully replaces the old content.
        clearInfoForFile(file);
        InputStream inputStream = GlobalApplication.getContext().getResources().openRawResource(R.raw.heighttable);//如果文件为空初始化一下身高换算关系
        OutputStream out = new FileOutputStream(file);
        byte[] buff = new byte[1024];
        int readLength;
        while ((readLength = inputStream.read(buff)) != -1) out.write(buff, 0, readLength);
        inputStream.close();
        out.close();
        // The version is saved only after the copy succeeds. If copying throws, the old value
        // stays and the next init tries again.
        PSP.INSTANCE.setSPValue("height_version", version);
        LogUtil.i(TAG, "重新设置数据-----");
    }

    //清除文件内容
    public static void clearInfoForFile(File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // A non-appending FileWriter truncates the file to zero length on open; the empty
            // write only flushes that.
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getHeightProperty(String key) {
        return heightProperties.getProperty(key);//通过key取到properties属性对象里的value
    }

    public void setHeightProperty(String key, String name) {
        heightProperties.setProperty(key, name);//将key和value放进properties属性对象里
    }

    public void setWeightProperty(String key, String name) {
        weightProperties.setProperty(key, name);//将key和value放进properties属性对象里
    }

    ///////////////////////身高
    public String heightMetricToInch(float cm) {//公制转英制
        // Below 80 gives "2.8" and above 244 gives "7.11". Otherwise the key is
        // String.valueOf(cm), which for a float is "170.0"; the table holds both "170" and
        // "170.0". A missing key or any failure gives "5.6".
        String inch = "5.6";
        try {
            if(cm < 80) {//60~79 2.8
                inch =  "2.8";
            }else if(cm > 244) {//245~ 7.11
                inch = "7.11";
            }else {
                inch = getHeightProperty(String.valueOf(cm));//通过属性集合获取英制值
                if (!TextUtils.isEmpty(inch)) {
                    if (inch.length() > 4) {
                        inch = inch.substring(0, 4);
                    }
                    // Adds the reverse entry, inch to cm, in memory only, so heightInchToMetric
                    // can map this result back. With a float input the stored value has the form
                    // "170.0".
                    setHeightProperty(inch, String.valueOf(cm));//如果key在属性表中没有，则需要添加进去，以免下次调用无数据
                }else {
                    LogUtil.i(TAG, "118---异常信息：");
                    inch = "5.6"; }
            }
        }catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "异常信息：" + e.getMessage());
            inch = "5.6";
        }
        return inch;
    }

    /**
     * Same bounds and fallback as the float overload, but the key has no decimal part, e.g. 170
     * looks up "170".
     */
    public String heightMetricToInch(int centimetre) {
        String inch = "5.6";
        try {
            if(centimetre < 80) {//60~79 2.8
                inch =  "2.8";
            }else if(centimetre > 244) {//245~ 7.11
                inch = "7.11";
            }else {
                inch = getHeightProperty(String.valueOf(centimetre));//通过属性集合获取英制值
                LogUtil.i(TAG, "公制转英制 公制(" +centimetre + ") 英制(" +inch + ")");
                if (!TextUtils.isEmpty(inch)) {
                    if (inch.length() > 4) {
                        inch = inch.substring(0, 4);
                    }
                    // Records the reverse mapping in memory, with the value written as a whole
                    // number such as "170".
                    setHeightProperty(inch, String.valueOf(centimetre));//如果key在属性表中没有，则需要添加进去，以免下次调用无数据
                }else {
                    LogUtil.i(TAG, "146---异常信息：");
                    inch = "5.6"; }
            }
        }catch (Exception e) {
            e.printStackTrace();
            inch = "5.6";
        }
        return inch;
    }

    public float heightInchToMetric(String inch) {//英制转公制
        float centimetre = 170;
        try {
            // The bounds use feet and inches in total, so "7.11" (95 inches) goes to the table. A
            // missing key makes parseFloat throw, and the result falls back to 170.
            String[] parts = inch.split("\\.");
            // Splits at the dot and counts inches, e.g. "5.7" gives 5*12+7 = 67 and "5.10" gives
            // 70. With no dot, the whole string is read as feet.
            float in = Float.parseFloat(parts[0]) * 12 + (parts.length > 1 ? Float.parseFloat(parts[1]) : 0);
            // Below 32 inches maps to 80 cm and above 96 inches maps to 244 cm, without a lookup.
            if(in < 32) {
                centimetre =  80;
            }else if(in > 96) {
                centimetre = 244;
            }else {
                centimetre = Float.parseFloat(getHeightProperty(inch));//通过属性集合获取公制值
                LogUtil.i(TAG, "英制转公制 英制(" +inch + ") 公制(" +centimetre + ")");
            }
        }catch (Exception e) {
            e.printStackTrace();
            centimetre = 170;
        }
        return centimetre;
    }
    ///////////////////////体重
    public float weightMetricToInch(float kg, boolean isFlag) {
        float in27 = 0;
        // Pounds are kg times 2.2046..., cut to one decimal, e.g. 60 kg gives 132.277... and
        // returns 132.2.
        double lb = kg * 2.204622621848776;
        //实际计算为：  2.2 lb =  1 kg
        try {
            in27 = getRealNum(lb);
            // Results under 70 lb are raised to 70, so 30 kg (66.1 lb) returns 70.
            if (in27 < WEIGHT_LBS_MIN) in27 = WEIGHT_LBS_MIN;
            // With isFlag, the pair is stored in memory keyed by the kg text, e.g. "60.0" to
            // "132.2".
            if (isFlag) setWeightProperty(kg + "", in27 + "");//如果key在属性表中没有，则需要添加进去，以免下次调用无数据
        }catch (Exception e) {
            e.printStackTrace();
            in27 = 0;
        }
        return in27;
    }

    public float weightInchToMetric(float lb, boolean isFlag) {
        float kg = 0;
        // Kilograms are pounds times 0.45359237, cut to one decimal, e.g. 150 lb gives 68.038...
        // and returns 68.0.
        double re = lb * 0.45359237;
//        2.2 lb =  1 kg
        try {
            kg =  getRealNum(re);
            // Anything over 400 kg returns 400.9, e.g. 999 lb (453.1 kg).
            if (kg > WEIGHT_KG_MAX) kg = WEIGHT_KG_MAX + 0.9f;
            if (isFlag) setWeightProperty(kg + "", lb + "");//如果key在属性表中没有，则需要添加进去，以免下次调用无数据
        }catch (Exception e) {
            e.printStackTrace();
            kg = 0;
        }
        return kg;
    }

    /**
     * 取小数点后一位整数
     * @param doubleNum 输入数据
     * @return 截取到一位小数的值
     */
    private float getRealNum(double doubleNum) {
        // The int cast truncates toward zero instead of rounding: 132.29 becomes 1322 and then
        // 132.2, and -1.27 becomes -1.2.
        int a = (int) (doubleNum * 10);
        return (float) a / 10;
    }
}
