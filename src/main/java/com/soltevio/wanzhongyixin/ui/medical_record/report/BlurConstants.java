/*
 * Shared blur radius and transparent overlay colour for report blur views.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.graphics.Color;

public class BlurConstants {
    public static final int BLUR_RADIUS = 6;
    public static final int BLUR_COLOR = Color.TRANSPARENT;
}
