/*
 * Loads the wing tables from the classpath and checks values in several columns. The lookups are
 * made at the sine of an angle, and the midpoint check shows linear interpolation between the
 * table's rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupTableTest {

    @Test
    public void loadReadsEveryColumnOfTheWingTables() throws Exception {
        final LookupTable lift = LookupTable.load("/wingLift.properties", 1);
        assertEquals(-1.3f, lift.interpolate(sine(-15f)), 1e-4f);
        // Halfway between the sines of 5 and 10 degrees lies halfway between their lifts.
        assertEquals(.95f, lift.interpolate((sine(5f) + sine(10f)) / 2), 1e-4f);
        assertEquals(-1.7f, LookupTable.load("/wingLift.properties", 2)
                .interpolate(sine(-15f)), 1e-4f);
        // The last number of the file.
        assertEquals(.1f, LookupTable.load("/wingLift.properties", 3)
                .interpolate(1f), 1e-4f);
        // -1 is the sine of -90 degrees, the low end of the drag table.
        assertEquals(1.2f, LookupTable.load("/wingDrag.properties", 1)
                .interpolate(-1f), 1e-4f);
    }

    private static float sine(final float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }
}
