/*
 * Supplies lift and drag curves for an aerodynamic surface from shared lookup tables. A flap
 * setting blends the lift curve toward a flap-up or flap-down curve. createWings loads the tables
 * once and builds a left wing, a right wing and a tail surface that all share them. Each surface
 * overrides applyForces to set its flap from the aircraft.
 */
package unnamed;

import java.io.IOException;

/**
 * Wing parameters.
 */
public abstract class Wing extends WingSurface {

    /**
     * Angle of the flap deflection in the range from <code>-15:+15</code>
     * degrees. Positive value causes the upward (lift up) movement.
     */
    public int flapDeflection;

    private final LookupTable liftTable;

    private final LookupTable flapUpTable;

    private final LookupTable flapDownTable;

    private final LookupTable dragTable;

    public Wing(final float area, final LookupTable liftLookup,
            final LookupTable flapUpLookup, final LookupTable flapDownLookup,
            final LookupTable dragLookup) {
        super(area);
        this.liftTable = liftLookup;
        this.flapUpTable = flapUpLookup;
        this.flapDownTable = flapDownLookup;
        this.dragTable = dragLookup;
    }

    /**
     * Blend weight is |flapDeflection| / 15: with deflection 5, base 0.4 and flap curve 0.7 it
     * returns 0.4 + 0.3 × 5/15 = 0.5; at ±15 it equals the flap curve.
     */
    public final float liftCurve(final float cos) {
        final float value = this.liftTable.interpolate(cos);
        if (this.flapDeflection == 0) {
            return value;
        }
        final LookupTable table = this.flapDeflection > 0 ? this.flapUpTable
                : this.flapDownTable;
        // Raw linear interpolation between curves.
        return value + (table.interpolate(cos) - value)
                * (Math.abs(this.flapDeflection) / 15f);

    }

    public final float dragCurve(final float cos) {
        return this.dragTable.interpolate(cos);
    }

    /**
     * Creates the wing and tail surfaces.
     *
     * @return wing surfaces
     * @throws IOException
     */
    public static Wing[] createWings(final float wingArea, final float tailArea)
            throws IOException {

        // Column 1 of the lift file is the base curve, 3 the flap-up and 2 the flap-down curve;
        // column 0 supplies the shared x values.
        final LookupTable liftTable = LookupTable.load("/wingLift.properties",
                1);
        final LookupTable flapUpTable = LookupTable.load(
                "/wingLift.properties", 3);
        final LookupTable flapDownTable = LookupTable.load(
                "/wingLift.properties", 2);
        final LookupTable dragTable = LookupTable.load("/wingDrag.properties",
                1);

        final Wing leftWingSurface = new Wing(wingArea, liftTable,
                flapUpTable, flapDownTable, dragTable) {
            public final void applyForces(final Aircraft aircraft) {
                // Left wing takes yawInput directly.
                this.flapDeflection = aircraft.yawInput;
            }
        };
        final Wing rightWingSurface = new Wing(wingArea, liftTable,
                flapUpTable, flapDownTable, dragTable) {
            public final void applyForces(final Aircraft aircraft) {
                // Right wing takes the negation, so it always deflects opposite to the left.
                this.flapDeflection = -aircraft.yawInput;
            }
        };
        // Its applyForces changes nothing, so flapDeflection stays at the default 0 and the base
        // lift curve is used.
        final Wing tailPlainSurfaces = new Wing(tailArea, liftTable,
                flapUpTable, flapDownTable, dragTable) {
            public final void applyForces(final Aircraft aircraft) {
                // Stub.
            }
        };

        final Wing[] wingSurfaces = new Wing[4];
        wingSurfaces[0] = leftWingSurface;
        // Slots 1 and 2 hold the same tail object, so any state set through one slot is seen
        // through the other.
        wingSurfaces[1] = wingSurfaces[2] = tailPlainSurfaces;
        wingSurfaces[3] = rightWingSurface;
        return wingSurfaces;
    }
}
