package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Firmwares;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;

import java.util.List;

import rx.Observable;

/**
 * Device pairing and firmware calls, returned as rx Observables. Cancellation goes through
 * cancelCurrentRequest and cancelAllRequests from IBaseServiceManager. postPairingInformation
 * takes a whole DeviceInfo, whatever its parameter name says. getFirmwareBinary takes an int
 * commit id, while the other lookups take String keys.
 */
public interface IDeviceServiceManager extends IBaseServiceManager
{
    /**
     * post the pairing information to server
     *
     * @param macAddress device information
     */
    Observable<ProductInfo> postPairingInformation(@NonNull DeviceInfo macAddress);

    /**
     * get the latest firmware information from server
     *
     * @param deviceModel device model
     */
    Observable<Firmwares> getLatestFirmwareInformation(@NonNull String deviceModel);

    /**
     * download the firmware from the given link
     *
     * @param downloadLink the link to download the firmware
     */
    Observable<String> downloadFirmwareWithUrl(@NonNull String downloadLink);

    /**
     * get the paired device model information
     *
     * @param productId device product id
     */
    Observable<DeviceInfo> getPairedModelInformation(@NonNull String productId);

    /**
     * get the unpaired device model information
     *
     * @param productId device product id
     */
    Observable<DeviceInfo> getUnpairedDeviceInformation(@NonNull String productId);

    /**
     * get the customized firmware
     *
     * @param commitId last firmware commit ID
     */
    Observable<String> getFirmwareBinary(int commitId);

    /**
     * get all paired devices from the server
     */
    Observable<List<DeviceDetails>> getPairedInformation();
}
