// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a cloud-storage package of a device (status 1..3 is active).
package com.evlevio.smarthome.viewer.bean.config;

public class ChargePackageBean {
    private int packageId;
    private int status;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ChargePackageBean{packageId=" + packageId + ", status=" + status + "}";
    }
}
