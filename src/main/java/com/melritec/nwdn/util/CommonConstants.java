/*
 * Holds one shared limit, 3, named as the most times a task guide is shown.
 */
package com.melritec.nwdn.util;

public class CommonConstants {
    public static final int TASK_GUIDE_SHOW_MAX_COUNT = 3;
}
