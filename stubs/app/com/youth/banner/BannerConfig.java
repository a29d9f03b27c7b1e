// Stand-in for com.youth.banner 1.4 BannerConfig (not served by any registry): the indicator gravity values.
package com.youth.banner;

public class BannerConfig {
    /** Indicator dots at the bottom left. */
    public static final int LEFT = 5;
    /** Indicator dots at the bottom centre. */
    public static final int CENTER = 6;
    /** Indicator dots at the bottom right. */
    public static final int RIGHT = 7;
}
