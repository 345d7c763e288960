// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a lens of a camera.
package com.evlevio.smarthome.viewer.bean.config;

public class LensBean {
    private int lensId;
    private int lensType;
    private double minfocalLength;
    private double maxfocalLength;

    public int getLensId() {
        return lensId;
    }

    public void setLensId(int lensId) {
        this.lensId = lensId;
    }

    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public double getMinfocalLength() {
        return minfocalLength;
    }

    public void setMinfocalLength(double minfocalLength) {
        this.minfocalLength = minfocalLength;
    }

    public double getMaxfocalLength() {
        return maxfocalLength;
    }

    public void setMaxfocalLength(double maxfocalLength) {
        this.maxfocalLength = maxfocalLength;
    }

    @Override
    public String toString() {
        return "LensBean{lensId=" + lensId + ", lensType=" + lensType + ", minfocalLength=" + minfocalLength + ", maxfocalLength=" + maxfocalLength + "}";
    }
}
