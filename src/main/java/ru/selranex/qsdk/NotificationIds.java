/*
 * Fixed notification ids counted down from a base of 19, plus the ARGB accent color used for
 * notifications.
 */
package ru.selranex.qsdk;

public class NotificationIds
{
    public static final int NOTIFICATION_ID_BASE = 19;
    /**
     * Offsets 1 to 8 give the distinct ids 11 through 18, none of which equals the base itself.
     */
    public static final int NOTIFICATION_ID_REGION_READY = NOTIFICATION_ID_BASE - 1;
    public static final int ID_PARSE_NOTIFICATION = NOTIFICATION_ID_BASE - 2;
    public static final int ID_START_ACTIVITY = NOTIFICATION_ID_BASE - 8;
    public static final int ID_CLOSE_NOTIFICATION = NOTIFICATION_ID_BASE - 7;
    public static final int ONGOING_NOTIFICATION_ID = NOTIFICATION_ID_BASE - 6;
    public static final int DEBUG_NOTIFICATION_ID = NOTIFICATION_ID_BASE - 5;
    public static final int DEBUG_NOTIFICATION_SERVICE_ID = NOTIFICATION_ID_BASE - 4;
    public static final int DEBUG_NOTIFICATION_JAVA_ID = NOTIFICATION_ID_BASE - 3;

    public static final int NOTIFICATION_COLOR = 0xFFADC454;
}
