/*
 * Shows and edits up to ten preset reply texts that are kept both on a Bluetooth-connected device
 * and in local storage under the keys customize_reply1 to customize_reply10. initData loads the
 * stored texts into two parallel lists, answerList and crcList, where each CRC is the CRC16 of the
 * text's Unicode bytes, and then asks the device for its count and CRCs. Add, change and delete
 * only send a request and remember the target in operationContent and operationCRC.
 * onBluetoothSuccess applies the change to the lists and to storage once the device confirms it.
 * updateView redraws the ten fixed rows from answerList.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.CRCUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.ParseUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设回复
 *
 */
public class SettingPresetAnswersUI extends BaseUI {
    private String TAG = SettingPresetAnswersUI.class.getSimpleName();

    public SettingPresetAnswersUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_PRESET_ANSWERS";
    }
    //后台数据
    private List<String> answerList = new ArrayList<>();
    /**
     * Holds one CRC for each entry of answerList, at the same index. Lookups by CRC find the index
     * to update in both lists, so the two lists must stay the same length and order.
     */
    private List<Integer> crcList = new ArrayList<>();
    /**
     * True while the delete icons are shown. In this state tapping a row opens the change dialog,
     * and addReminder does nothing.
     */
    private boolean isEditStatus = false;
    /**
     * Prefix of the storage keys. One-based positions are appended, so the first answer is stored
     * under customize_reply1.
     */
    private String keyHead = "customize_reply";
    /**
     * CRC of the entry that the pending device request targets. It is set before the request and
     * read back in onBluetoothSuccess. For a change it holds the old text's CRC until success
     * replaces it.
     */
    private int operationCRC = -1;
    /**
     * Text of the pending add or change; it is applied to the lists only after the device
     * confirms.
     */
    private String operationContent = "";
    private float textSize = 46f;
    private PopupWindow mPopWindow;
    private List<ListViewItem> listViewItems;
    private TextView saveTextView, editTextView;
    private int lastCrc;
    private String deleteContent;

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_preset_answers, null);
        // The order of these ten rows defines the display index: answerList entry i is drawn in
        // listViewItems entry i.
        listViewItems = new ArrayList<>();
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item1));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item2));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item3));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item4));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item5));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item6));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item7));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item8));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item9));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_setting_preset_answers_item10));
    }

    @Override
    public void initData() {
        isEditStatus = false;
        // Stored entries are loaded and drawn first, so the list shows local texts while the
        // device query is running. The progress dialog opened below is closed when
        // GET_CUSTOMIZE_COUNT_CRC succeeds or when any request fails.
        getSPCustomizeReply();//查询本地sp
        pvBluetoothCall.getCustomizeCountCRC(pvBluetoothCallback);//查询ble
        updateView();
        DialogUtil.showProgressDialog(context, GlobalApplication.getContext().getString(R.string.s_loading), false, false, false);
    }

    @Override
    public void setOnClickListener() {
        for (int i = 0; i < listViewItems.size(); i++) {
            ListViewItem listViewItem = listViewItems.get(i);
            listViewItem.setOnClickListener(this);
            listViewItem.getDelImageView().setOnClickListener(this);
            // Row tags run from 0 to 9 and delete-icon tags from 100 to 109, so onClick can tell
            // them apart by value; for example, the fourth row gets tag 3 and its delete icon gets
            // 103.
            listViewItem.setTag(i);
            listViewItem.getDelImageView().setTag(i + 100);
        }
    }

    @Override
    public void onClick(View v) {
        // index<100 item; index>=100 del;
        if (v.getTag() instanceof Integer) {
            int index = (int) v.getTag();
            boolean isDelOnClick = false;
            boolean isItemOnClick = false;
            if (index >= 100) {
                isDelOnClick = true;
            } else {
                isItemOnClick = true;
            }
            // Tag 103 is a delete tap, and 103 % 10 gives row 3; tag 3 is a row tap on that same
            // row.
            index = index % 10;
            final ListViewItem listViewItem = listViewItems.get(index);
            // A row tap only acts in edit mode, where it opens the dialog prefilled with that
            // row's text for a change. Delete taps act whether or not edit mode is on.
            if (isEditStatus && isItemOnClick) {
                showPopupWindow(false, listViewItem.getTextLeftString());
            } else {
                if (isDelOnClick) {//del
                    deleteContent = listViewItem.getTextLeftString();
                    // The CRC is computed from the row text the same way as in
                    // getSPCustomizeReply, so the SET_CUSTOMIZE_REPLY_DEL branch can find the
                    // matching index in crcList.
                    operationCRC = CRCUtil.byteToCRC16(ParseUtil.stringToUnicode(deleteContent));
                    showLoadingAddTimeOut();
                    LogUtil.i(TAG, "删除预设回复:" + deleteContent + " CRC:" + operationCRC + " 索引:" + index);
                    // Only the request is sent here; the lists and storage change when the device
                    // reports success.
                    pvBluetoothCall.setCustomizeReply(pvBluetoothCallback, 2, index, operationCRC, deleteContent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps the dialog from staying over another screen, and nulling it
        // lets a later showPopupWindow create a fresh one.
        if (mPopWindow != null && mPopWindow.isShowing()) {//切换ui 消失
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    @Override
    public void goEdit(TextView saveTextView, TextView editTextView) {
        // These views are kept because a successful delete of the last answer leaves edit mode and
        // must switch them back.
        this.saveTextView = saveTextView;
        this.editTextView = editTextView;

        // With no answers there is nothing to delete, so edit mode is not entered.
        if (answerList.size() != 0) {
            isEditStatus = true;
            saveTextView.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.GONE);

            for (ListViewItem listViewItem : listViewItems) {
                listViewItem.setDelView(true);
            }
        }
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        isEditStatus = false;
        saveTextView.setVisibility(View.GONE);
        editTextView.setVisibility(View.VISIBLE);

        for (ListViewItem listViewItem : listViewItems) {
            listViewItem.setDelView(false);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class, false);
    }

    @Override
    public void addReminder() {
        // Adding is blocked in edit mode and capped at ten answers, which matches the ten fixed
        // rows.
        if (!isEditStatus) {
            if (answerList.size() >= 10) {
                Toast.makeText(context, R.string.s_no_more_than_10_preset_answers, Toast.LENGTH_SHORT).show();
            } else {
                showPopupWindow(true, "");
            }
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        //查询预设回复的总条数和CRC返回
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_CUSTOMIZE_COUNT_CRC) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "bluetoothDataIntArray : " + (bluetoothDataIntArray != null));
            // The reply array holds the device's answer count at position 0, followed by one CRC
            // per device answer.
            if (bluetoothDataIntArray != null && bluetoothDataIntArray.length > 0) {
                int count = bluetoothDataIntArray[0];
                LogUtil.i(TAG, "条数:" + count);
                // When the device has no answers, all ten stored keys and both lists are wiped, so
                // device data takes precedence over local data.
                if (count == 0) {
                    delAllSPCustomizeReply();
                    answerList.clear();
                    crcList.clear();
                } else if (crcList.size() == 0) { // 本地是空的
                    LogUtil.i(TAG, "本地的sp没有...");
                    showLoadingAddTimeOut();
                    pvBluetoothCall.getCustomizeReply(pvBluetoothCallback, 0, null, count);

                } else { // 本地和设备都有值
                    // Only device CRCs missing from crcList are requested. For example, device
                    // data [3, A, B, C] with local CRCs A and C requests just B, with count 1.
                    // Local entries that are absent from the device are not removed here.
                    List<Integer> needGetCRCList = new ArrayList<>();
                    for (int i = 1; i < bluetoothDataIntArray.length; i++) {
                        int deviceCRC = bluetoothDataIntArray[i];
                        LogUtil.i(TAG, "3004-设备的CRC : " + deviceCRC);
                        if (!crcList.contains(deviceCRC)) {
                            LogUtil.i(TAG, "3004-本地没有找到对应的的CRC : " + deviceCRC);
                            needGetCRCList.add(deviceCRC);
                        }
                    }
                    if (needGetCRCList.size() > 0) {
                        LogUtil.i(TAG, "3004-需要........." + needGetCRCList.size());
                        int[] crcArray = new int[needGetCRCList.size()];
                        for (int i = 0; i < crcArray.length; i++) {
                            crcArray[i] = needGetCRCList.get(i);
                        }
                        showLoadingAddTimeOut();
                        pvBluetoothCall.getCustomizeReply(pvBluetoothCallback, 1, crcArray, needGetCRCList.size());
                    }
                }
                // Redraws from the lists as they stand; answers still being fetched appear when
                // GET_CUSTOMIZE_REPLY succeeds.
                updateView();
            }
        }

        //重新获取ble 3004 存入sp
        else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_CUSTOMIZE_REPLY) {
            DialogUtil.closeDialog();
            // The lists are rebuilt from storage rather than from the reply, so fetched answers
            // become visible only through the stored keys.
            getSPCustomizeReply();
            updateView();
        }

        //删除成功
        else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CUSTOMIZE_REPLY_DEL) {
            LogUtil.i(TAG, "删除成功");
            DialogUtil.closeDialog();
            // The index is found by CRC rather than by row, and the entry is removed from both
            // lists together to keep them aligned. Storage is then cleared and rewritten so keys 1
            // to n stay contiguous. For example, deleting the second of three answers leaves the
            // third stored under customize_reply2.
            if (crcList.contains(operationCRC)) {
                int index = 0;
                for (int i = 0; i < crcList.size(); i++) {
                    if (crcList.get(i) == operationCRC) {
                        index = i;
                        break;
                    }
                }
                delSPCustomizeReply();
                crcList.remove(index);
                answerList.remove(index);
                saveSPCustomizeReply();
                updateView();
                // After the last answer is deleted, edit mode ends and the save and edit buttons
                // swap back, as in goSave.
                if (answerList.size() == 0) {
                    saveTextView.setVisibility(View.GONE);
                    editTextView.setVisibility(View.VISIBLE);
                    isEditStatus = false;
                }
            }
        }

        //修改成功
        else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CUSTOMIZE_REPLY_CHG) {
            LogUtil.i(TAG, "修改成功 : " + operationCRC + " " + operationContent);
            DialogUtil.closeDialog();
            // operationCRC still holds the old text's CRC at this point, so the old index is found
            // first and only then is the CRC replaced by the new text's CRC.
            if (crcList.contains(operationCRC)) {
                int index = 0;
                for (int i = 0; i < crcList.size(); i++) {
                    if (crcList.get(i) == operationCRC) {
                        index = i;
                        break;
                    }
                }
                operationCRC = CRCUtil.byteToCRC16(ParseUtil.stringToUnicode(operationContent));
                crcList.set(index, operationCRC);
                answerList.set(index, operationContent);
                // Storage positions are one-based, so list index 0 maps to customize_reply1.
                pvSpCall.setSPValue(keyHead + (index + 1), operationContent);
                updateView();
            }
        }

        //新增成功
        else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CUSTOMIZE_REPLY_ADD) {
            LogUtil.i(TAG, "新增成功 : " + operationCRC + " " + operationContent);
            DialogUtil.closeDialog();
            // An add whose CRC is already listed changes nothing, which keeps duplicate CRCs out
            // of crcList.
            if (!crcList.contains(operationCRC)) {
                crcList.add(operationCRC);
                answerList.add(operationContent);
                saveSPCustomizeReply();
                updateView();
            }
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        //操作失败
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        // Any failed command, including the initial query, closes the dialog and leaves this
        // screen.
        goBack();//跳转
    }

    //弹出自定义对话框，修改或者添加预设回复
    private void showPopupWindow(boolean flag, String oldText) {
        // When flag is true the dialog adds an answer and starts with an empty field; when false
        // it changes an answer and the field is prefilled with oldText.
        final boolean isAdd = flag;
        final String oldT = oldText;
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_setting_preset_answers, null);
        final EditText et = (EditText) contentView.findViewById(R.id.et_custom_setting_preset_answers_text);
        et.setText(flag ? "" : oldText);
        // The last argument makes the popup focusable, so the EditText can take keyboard input.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.showAtLocation(middle, Gravity.CENTER, 0, 0);
        contentView.findViewById(R.id.tv_custom_setting_preset_answers_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.closeInputMethod(context, et);
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.tv_custom_setting_preset_answers_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.closeInputMethod(context, et);
                final String newText = et.getText().toString();
                // Empty text just closes the popup. Text longer than 60 characters keeps the popup
                // open so the user can shorten it.
                if (!TextUtils.isEmpty(newText)) {
                    if (newText.length() > 60) {
                        Toast.makeText(context, R.string.s_preset_answers_content_is_too_long, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The popup closes whether or not addChgText accepts the text.
                    if (addChgText(isAdd, oldT, newText)) {
                        updateView();
                    }
                }
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
    }

    //当回复的内容没有改变,true;改变了,但是有重复的,false;改变了,没有重复的.true
    private boolean addChgText(boolean flag, String oldText, String newText) {
        // Unchanged text returns true without sending anything. Text equal to any stored answer
        // shows a toast and returns false. With an empty answerList neither check runs, so the
        // request is always sent.
        for (String answer : answerList) {
            if (oldText.equals(newText)) {//没有字段修改,返回
                return true;
            }
            if (answer.equals(newText)) {//重复回复提示
                Toast.makeText(context, R.string.s_repeat_preset_answers, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        operationContent = newText;
        showLoadingAddTimeOut();
        // A change identifies the entry by the CRC of the old text. An add uses the CRC of the new
        // text and passes the next one-based position, crcList.size() + 1, so a fourth answer is
        // sent with position 4.
        if (!flag) {
            operationCRC = CRCUtil.byteToCRC16(ParseUtil.stringToUnicode(oldText));
            LogUtil.i(TAG, "修改预设回复:" + oldText + " CRC : " + operationCRC);
            pvBluetoothCall.setCustomizeReply(pvBluetoothCallback, 1, 0, operationCRC, newText);
        } else {
            operationCRC = CRCUtil.byteToCRC16(ParseUtil.stringToUnicode(newText));
            LogUtil.i(TAG, "新增预设回复:" + newText + " CRC : " + operationCRC);
            pvBluetoothCall.setCustomizeReply(pvBluetoothCallback, 0, crcList.size() + 1, operationCRC, newText);
        }
        return true;
    }

    private void delSPCustomizeReply() {
        // Storage is left untouched when either list is empty.
        if (!(crcList.size() > 0) || !(answerList.size() > 0)) {
            return;
        }
        // Every key from 1 to 10 is checked, not just the first answerList.size(), so stale higher
        // keys are removed too.
        for (int i = 1; i <= 10; i++) {
            String value = (String) pvSpCall.getSPValue(keyHead + i, 1);
            if (!TextUtils.isEmpty(value)) {
                pvSpCall.delSPValue(keyHead + i);
                LogUtil.e(TAG, "被删除的value值是:" + value);
            }
        }
    }

    private void saveSPCustomizeReply() {
        // Clearing first removes keys beyond the new count; the answers are then written to keys 1
        // to n in list order.
        delSPCustomizeReply();
        if (!(crcList.size() > 0) || !(answerList.size() > 0)) {//没有回复
            return;
        }
        int i = 1;
        for (String value : answerList) {
            LogUtil.i(TAG, "3004-存储的value:" + value + ",i:" + i);
            pvSpCall.setSPValue(keyHead + i, value);
            i++;
        }
    }


    /**
     * 读取本地的预设回复保存到两个集合中
     */
    private void getSPCustomizeReply() {
        crcList.clear();
        answerList.clear();
        // Empty keys are skipped, so answers stored at keys 1 and 3 become list entries 0 and 1.
        for (int i = 1; i <= 10; i++) {
            String content = (String) pvSpCall.getSPValue(keyHead + i, 1);
            if (!TextUtils.isEmpty(content)) {
                int crc = CRCUtil.byteToCRC16(ParseUtil.stringToUnicode(content));
                LogUtil.i(TAG, "3004-sp中的crc : " + crc + " content : " + content);
                crcList.add(crc);
                answerList.add(content);
            }
        }
        LogUtil.i(TAG, "3004-本地有预设回复:" + crcList.size() + "条!!!");
    }

    private void delAllSPCustomizeReply() {
        for (int i = 1; i <= 10; i++) {
            pvSpCall.delSPValue(keyHead + i);
        }
    }


    private void updateView() {
        // Rows from answerList.size() to 9 are hidden and cleared. The first size rows are then
        // shown with their text, and their delete icons appear only in edit mode. With 3 answers,
        // rows 0 to 2 are shown and rows 3 to 9 are hidden.
        if (answerList.size() < 10) {
            for (int i = answerList.size(); i < 10; i++) {
                listViewItems.get(i).setVisibility(View.GONE);
                listViewItems.get(i).setTextLeftView2(true, "", textSize);
                listViewItems.get(i).setDelView(false);
            }
        }
        for (int i = 0; i < answerList.size(); i++) {
            listViewItems.get(i).setVisibility(View.VISIBLE);
            listViewItems.get(i).setTextLeftView2(true, answerList.get(i), textSize);
            listViewItems.get(i).setDelView(isEditStatus);
        }
    }

}
