/*
 * Seven request codes, 6001 to 6007, one per permission group, used as defaults by PermissionUtil.
 */
package com.obmedex.zefit4.permission;

public interface PermissionRequestCode {
    int REQUEST_CODE_CAMERA = 6001;
    int REQUEST_CODE_SMS = 6002;
    int REQUEST_CODE_PHONE = 6003;
    int REQUEST_CODE_CONTRACTS = 6004;
    int REQUEST_CODE_GPS = 6005;
    int REQUEST_CODE_SD_CARD = 6006;
    int REQUEST_CODE_CALENDAR = 6007;

}
