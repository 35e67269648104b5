/*
 * Defines the date and time format strings that name time-picker modes, plus a "_unit" variant of
 * each, and turns a mode into six on/off flags for the picker columns. The flag order is year,
 * month, day, hour, minute, second: the full date-time mode sets all six, and HH:mm sets only
 * positions 3 and 4. Both variants of a mode give the same flags, because getType strips the
 * suffix before matching.
 */
package com.soltevio.wanzhongyixin.helper;

public class TimePickerMode {

    public static final String YYYY="yyyy";
    public static final String YYYY_MM="yyyy-MM";
    public static final String YYYY_MM_DD="yyyy-MM-dd";
    public static final String MM="mm";
    public static final String MM_DD="MM-dd";
    public static final String DD="dd";
    public static final String HH_MM="HH:mm";
    public static final String HH_MM_SS="HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM_SS="yyyy-MM-dd HH:mm:ss";

    public static final String YYYY_U="yyyy_unit";
    public static final String YYYY_MM_U="yyyy-MM_unit";
    public static final String YYYY_MM_DD_U="yyyy-MM-dd_unit";
    public static final String MM_U="mm_unit";
    public static final String MM_DD_U="MM-dd_unit";
    public static final String DD_U="dd_unit";
    public static final String HH_MM_U="HH:mm_unit";
    public static final String HH_MM_SS_U="HH:mm:ss_unit";
    public static final String YYYY_MM_DD_HH_MM_SS_U="yyyy-MM-dd HH:mm:ss_unit";

    /**
     * Returns a new array on each call, so callers may change it freely. A null mode throws
     * NullPointerException at the replace call.
     */
    public static boolean[] getType(String mode){
        // Every "_unit" occurrence is removed, so "yyyy-MM_unit" becomes "yyyy-MM" and yields
        // {true, true, false, false, false, false}.
        String modeUnUnit=mode.replace("_unit","");
        switch (modeUnUnit){
            case TimePickerMode.YYYY:
                return new boolean[]{true, false, false, false, false, false};
            case TimePickerMode.YYYY_MM:
                return new boolean[]{true, true, false, false, false, false};
            case TimePickerMode.YYYY_MM_DD:
                return new boolean[]{true, true, true, false, false, false};
            case TimePickerMode.MM:
                return new boolean[]{false, true, false, false, false, false};
            case TimePickerMode.MM_DD:
                return new boolean[]{false, true, true, false, false, false};
            case TimePickerMode.DD:
                return new boolean[]{false, false, true, false, false, false};
            case TimePickerMode.YYYY_MM_DD_HH_MM_SS:
                return new boolean[]{true, true, true, true, true, true};
            case TimePickerMode.HH_MM:
                return new boolean[]{false, false, false, true, true,  false};
            case TimePickerMode.HH_MM_SS:
                return new boolean[]{false, false, false, true, true,  true};
            // Any string not listed, such as "HH", falls back to the year-month-day layout.
            default:
                return new boolean[]{true, true, true, false, false, false};
        }
    }
}
