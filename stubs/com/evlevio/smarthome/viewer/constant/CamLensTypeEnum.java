// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the CamLensTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum CamLensTypeEnum {
    NORMAL(0),
    LENS_360(1),
    LENS_720(2),
    NO_CROP360(3);

    private final int value;

    CamLensTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** Unknown values count as a normal lens. */
    public static CamLensTypeEnum valueOfInt(int value) {
        for (CamLensTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return NORMAL;
    }
}
