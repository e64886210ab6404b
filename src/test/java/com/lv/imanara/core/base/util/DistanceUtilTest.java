/*
 * Checks how a distance string in metres becomes display text: below 1000 as whole metres, from
 * 1000 up to 20000 as kilometres with one decimal, and null beyond that or when unreadable.
 */
package com.lv.imanara.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DistanceUtilTest {

    @Test
    public void distanceIsShownInMetresBelowOneKilometreAndInKilometresUpToTwenty() {
        // The fraction of a metre is dropped: "999.9" gives "999m", not "1000m".
        assertEquals("999m", DistanceUtil.Companion.toDistanceForPresentation("999.9"));
        assertEquals("1.0km", DistanceUtil.Companion.toDistanceForPresentation("1000"));
        assertEquals("12.3km", DistanceUtil.Companion.toDistanceForPresentation("12345"));
        assertEquals("20.0km", DistanceUtil.Companion.toDistanceForPresentation("20000"));
    }

    @Test
    public void farUnknownOrUnreadableDistancesAreNotShown() {
        // 20000 is the last value shown, so one metre more gives null.
        assertNull(DistanceUtil.Companion.toDistanceForPresentation("20001"));
        assertNull(DistanceUtil.Companion.toDistanceForPresentation(""));
        assertNull(DistanceUtil.Companion.toDistanceForPresentation(null));
        assertNull(DistanceUtil.Companion.toDistanceForPresentation("abc"));
    }
}
