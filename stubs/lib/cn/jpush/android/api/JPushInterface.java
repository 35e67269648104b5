package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client's JPushInterface (push is a service that is not rebuilt): the
 * alias is only kept in memory; getAlias lets tests read it.
 */
public class JPushInterface {

    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias last set and not deleted since, or null. */
    public static String getAlias() {
        return alias;
    }
}
