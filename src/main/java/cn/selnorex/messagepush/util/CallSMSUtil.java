package cn.selnorex.messagepush.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.mode.CallSMSInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Single-instance enum holding call, SMS and MMS provider queries. Every method returns a default
 * instead of throwing.
 */
public enum CallSMSUtil {

    INSTANCE;
    private String TAG = CallSMSUtil.class.getSimpleName();

    /**
     * 获取未读短信数量
     */
    public int getUnreadSMSCount(Context context) {
        int unreadSmsCount = 0;
        Cursor cursorsms = null;
        try {
            // type = 1 is a received inbox message and read = 0 is unread. The result is 0 on a
            // null cursor or an error.
            cursorsms = context.getContentResolver().query(Uri.parse("content://sms"), null, "type = 1 and read = 0", null, null);
            if (cursorsms != null) {
                unreadSmsCount = cursorsms.getCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorsms != null) {
                cursorsms.close();
            }
        }
        return unreadSmsCount;
    }

    /**
     * 获取收件箱和发件箱中的彩信数量
     */
    public int getMissMMSCount() {
        int mCount = 0;
        Cursor cursor = null;
        try {
            // msg_box 1 is the inbox and 4 is the outbox. Every message in them is counted,
            // whether read or not.
            cursor = MessagePush.INSTANCE.getContext().getContentResolver().query(
                    Uri.parse("content://mms"),
                    null,
                    "msg_box = 4 or msg_box = 1",
                    null, "_id"
            );

            if ((cursor != null) && (cursor.getCount() > 0)) {
                mCount = cursor.getCount();
            }
        } catch (Exception ex) {
            LogUtil.i(TAG, "MMSMonitor :: startMMSMonitoring Exception== " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mCount;
    }

    /**
     * 获取未接电话数量
     */
    public int getMissCallCount(Context context) {
        int unreadCallCount = 0;
        Cursor cursorcall = null;
        try {
            // Without READ_CALL_LOG the method returns 0 without querying. type = 3 is a missed
            // call and new = 1 means it has not been acknowledged.
            if (ActivityCompat.checkSelfPermission(MessagePush.INSTANCE.getContext(), android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                cursorcall = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "type = 3 and new = 1", null, null);
                if (cursorcall != null) {
                    unreadCallCount = cursorcall.getCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorcall != null) {
                cursorcall.close();
            }
        }
        return unreadCallCount;
    }

    /**
     * 获取最近一条电话的type
     */
    public int getCallType() {
        // 1 is returned when the permission is missing, the log is empty, or the query fails.
        int callonmingtype = 1;
        Cursor cursorCall = null;
        try {
            if (ActivityCompat.checkSelfPermission(MessagePush.INSTANCE.getContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                cursorCall = MessagePush.INSTANCE.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.TYPE, CallLog.Calls.DATE
                    },
                    null, null, CallLog.Calls.DATE + " desc"+" limit 1");
            }
            if (cursorCall != null) {
                // hh is a 12-hour field. This format is used only for the log line.
                SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                if (cursorCall.moveToFirst()) {
                    callonmingtype = cursorCall.getInt(1);
                    Date date = new Date(Long.parseLong(cursorCall.getString(2)));
                    LogUtil.w(TAG, ">>:" + cursorCall.getString(0) + "/" + cursorCall.getString(1) + "/" + sfd.format(date));
                }
            }
            LogUtil.w(TAG, "callType="+callonmingtype);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorCall != null) {
                cursorCall.close();
            }
        }
        return callonmingtype;
    }

    /**
     * @param phoneNumber 电话号码，根据号码获取对应通讯录联系人姓名
     */
    public String getContactNameByNumber(String phoneNumber) {
        Cursor cursor = null;
        String contactName = null;
        try {
            // Returns the first non-empty display name, or null when nothing matches or the lookup
            // fails.
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNumber);
            cursor = MessagePush.INSTANCE.getContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(0);
                    if (!TextUtils.isEmpty(contactName))
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "获取指定号码联系人姓名 异常......");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * 获取手机上最后一条短信
     */
    public synchronized CallSMSInfo getLastSMS() {
        Cursor c = null;
        CallSMSInfo callSMSInfo = null;
        try {
            String[] projection = new String[]{"address", "person", "body", "date"};
            // Only unread inbox messages dated within the last 30000 ms (30 s) qualify, newest
            // first. An older unread message gives null.
            String where = " type = 1 and read = 0 and  date >  " + (System.currentTimeMillis() - 30000);
            Context mContext = MessagePush.INSTANCE.getContext();
            c = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"), projection, where, null, "date desc");
            if (c != null) {
                LogUtil.i(TAG, "move To first : " + c.moveToFirst());
                if (c.moveToFirst()) {
                    String address = c.getString(c.getColumnIndex("address"));//手机号
                    String name = "1";
                    try {
                        // Errors are caught inside the lookup, so name is null when no contact
                        // matches the address.
                        name = getContactNameByNumber(address);//联系人姓名
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String body = c.getString(c.getColumnIndex("body"));//短信内容
                    callSMSInfo = new CallSMSInfo();
                    callSMSInfo.name = name;
                    callSMSInfo.phoneNo = address;
                    callSMSInfo.content = body;
                    callSMSInfo.receiveTime = c.getLong(c.getColumnIndex("date"));//接收时间
                    LogUtil.i(TAG, "callSMSInfo--name: " + callSMSInfo.name + ",number:" + address + ",content:" + callSMSInfo.content + ",receiveTime:" + callSMSInfo.receiveTime);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "获取手机上最后一条短信 异常......");
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return callSMSInfo;
    }

    /**
     * 获取手机上最后一条彩信
     */
    public synchronized CallSMSInfo getMMSContent(String mmsImageDesc) {
        CallSMSInfo callSMSInfo = new CallSMSInfo();
        String message = "";
        String name = "";
        String number = "";
        Cursor addressCursor = null;
        Cursor contentCursor = null;
        Cursor peoplecursor = null;
        Cursor addrCursor = null;
        Cursor mmscur = null;
        try {
            mmscur = MessagePush.INSTANCE.getContext().getContentResolver().query(Uri.parse("content://mms/"), null, "msg_box = 4 or msg_box = 1", null, "_id");
            if (mmscur == null || mmscur.getCount() == 0) {
                return null;
            }
            // Runs at most once because of the break below, and it reads the row with the highest
            // _id, since rows are sorted by _id.
            while (mmscur.moveToLast()) {
                String threadId = mmscur.getString(mmscur.getColumnIndex(Telephony.Mms.SUBJECT));//标题
                // The MMS date column is in seconds and is scaled to milliseconds, e.g. 1 becomes
                // 1000.
                Date date = new Date(mmscur.getLong(mmscur.getColumnIndex(Telephony.Mms.DATE)) * 1000l);//日期
                int mid = Integer.parseInt(mmscur.getString(mmscur.getColumnIndex(Telephony.Mms._ID)));
                addressCursor = MessagePush.INSTANCE.getContext().getContentResolver().query(Uri.parse("content://mms/" + mid + "/addr"),
                        null, Telephony.Mms.Addr.MSG_ID + "=" + mid, null, null);
                if (addressCursor.moveToFirst()) {
                    number = addressCursor.getString(addressCursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS));//发送地址
                    // Drops the +86 prefix before the contact lookup, e.g. "+86123" becomes "123".
                    if (!TextUtils.isEmpty(number) && number.startsWith("+86")) {
                        number = number.substring(3);
                    }
                    name = getContactNameByNumber(number);
                }
                contentCursor = MessagePush.INSTANCE.getContext().getContentResolver().query(Uri.parse("content://mms/part"), new String[]{"*"}, Telephony.Mms.Part.MSG_ID + "=" + mid, null, null);
                boolean hasImage = false;
                if (contentCursor.moveToFirst()) {
                    do {
                        String partId = contentCursor.getString(contentCursor.getColumnIndex(Telephony.Mms.Part._ID));
                        String type = contentCursor.getString(contentCursor.getColumnIndex(Telephony.Mms.Part.CONTENT_TYPE));
                        // Any of these image types adds mmsImageDesc to the content. A later image
                        // part overwrites the flag set by an earlier one.
                        if ("image/jpeg".equals(type) || "image/bmp".equals(type) || "image/gif".equals(type) || "image/jpg".equals(type) || "image/png".equals(type)) {
                            Uri uri = Uri.parse("content://mms/part/" + partId);
                            if (!TextUtils.isEmpty(uri.getPath())) {
                                hasImage = true;
                            } else {
                                hasImage = false;
                            }
                        }
                        // Text stored in a file (_data set) is read through a stream; otherwise
                        // the inline text column is used. The last text part wins.
                        if ("text/plain".equals(type)) {
                            String data = contentCursor.getString(contentCursor.getColumnIndex(Telephony.Mms.Part._DATA));
                            if (!TextUtils.isEmpty(data)) {
                                message = getMmsText(partId);//短信信息内容
                            } else {
                                message = contentCursor.getString(contentCursor.getColumnIndex(Telephony.Mms.Part.TEXT));
                            }
                        }
                    } while (contentCursor.moveToNext());
                }

                if (TextUtils.isEmpty(name)) {//如果没有姓名就再去联系人中查询
                    if (addressCursor.moveToFirst()) {
                        number = addressCursor.getString(addressCursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS));//发送地址
                        if (!TextUtils.isEmpty(number) && number.startsWith("+86")) {
                            number = number.substring(3);
                        }
                        name = getContactNameByNumber(number);
                    }
                }

                threadId = TextUtils.isEmpty(threadId) ? "" : threadId;
                mmsImageDesc = hasImage == true ? mmsImageDesc : "";
                // Content is subject, then the image description (only when there is an image),
                // then the text. For example, "Hi", "[img]" and "look" give "Hi[img]look".
                message = threadId + mmsImageDesc + message;

                callSMSInfo.content = message;
                callSMSInfo.name = name;
                callSMSInfo.receiveTime = date != null ? date.getTime() : System.currentTimeMillis();
                // Falls back to the contact name when no sender address was found.
                callSMSInfo.phoneNo = TextUtils.isEmpty(number) ? name : number;
                LogUtil.e(TAG, "彩信: callSMSInfo: " + callSMSInfo.toString() + ",subject: " + threadId + ",isHasImage: " + hasImage + ",time.getTime():"+date.getTime());
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (addressCursor != null) {
                addressCursor.close();
            }
            if (contentCursor != null) {
                contentCursor.close();
            }
            if (peoplecursor != null) {
                peoplecursor.close();
            }
            if (addrCursor != null) {
                addrCursor.close();
            }
            if (mmscur != null) {
                mmscur.close();
            }

        }
        return callSMSInfo;
    }

    /**
     * Decodes the part as UTF-8 and joins lines with their breaks removed, e.g. "a\nb" gives "ab".
     * Returns "" when the stream cannot be opened or read.
     */
    private String getMmsText(String id) {
        Uri partURI = Uri.parse("content://mms/part/" + id);
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = MessagePush.INSTANCE.getContext().getContentResolver().openInputStream(partURI);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                String temp = reader.readLine();
                while (temp != null) {
                    sb.append(temp);
                    temp = reader.readLine();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
