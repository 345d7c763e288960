// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the VoicePlayAbilityEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum VoicePlayAbilityEnum {
    UNKNOWN,
    DUPLEX
}
