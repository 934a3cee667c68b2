package com.qweather.sdk.bean.base;

/**
 * The two-letter constant names are the basin codes themselves, so renaming a constant changes the
 * value it stands for.
 */
public enum  Basin {
    AL, // “AL”：北大西洋，
    EP, // “EP”：北太平洋东部，
    NP, // “NP”：北太平洋西部，
    SP, // “SP”：南太平洋，
    NI, // “NI”：北印度洋，
    SI  //“SI”：南印度洋。
}
