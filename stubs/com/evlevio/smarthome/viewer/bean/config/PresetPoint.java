// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the pan, tilt and zoom of a preset.
package com.evlevio.smarthome.viewer.bean.config;

public class PresetPoint {
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    @Override
    public String toString() {
        return "PresetPoint{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
