/*
 * Stand-in for the wifi ad SDK (not served by any registry): the native ad's size model.
 */
package com.wifi.adsdk.consts;

public enum WiFiADModel {
    AD_MODEL_LIGHT_MIDDLE
}
