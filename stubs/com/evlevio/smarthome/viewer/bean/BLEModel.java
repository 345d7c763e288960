// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a camera found by a Bluetooth search.
package com.evlevio.smarthome.viewer.bean;

public class BLEModel {
    private String bluetoothDeviceName;
    private int status;
    private String macAddress;
    private String deviceId;

    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    public void setBluetoothDeviceName(String bluetoothDeviceName) {
        this.bluetoothDeviceName = bluetoothDeviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "BLEModel{bluetoothDeviceName=" + bluetoothDeviceName + ", status=" + status + ", macAddress=" + macAddress + ", deviceId=" + deviceId + "}";
    }
}
