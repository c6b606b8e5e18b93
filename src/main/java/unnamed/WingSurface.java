package unnamed;

/**
 * Force generating aerodynamic surface.
 */
public abstract class WingSurface {

    /**
     * Axis that the surface is oriented about.
     */
    private final Vector3 referenceAxis = new Vector3(1f, 0f, 0f);

    /**
     * Orientation axis of the surface.
     */
    public Vector3 axis;

    private final float area;

    public WingSurface(final float area) {
        this.area = area;
    }

    /**
     * Converts velocity vector from world to body coordinate system (inverse
     * transformation).
     *
     * @param velocityVector
     *            the velocity vector
     * @return normalized vector in the body frame
     */
    private Vector3 toBodyFrame(final Vector3 velocityVector) {
        Vector3 y, x;
        // The result is normal to the plane spanned by the x reference axis and the surface axis.
        y = this.referenceAxis.cross(this.axis);
        x = velocityVector.cross(y);
        // y × (v × y) removes the part of v along y, projecting the airflow into that plane before
        // normalizing.
        x = y.cross(x);
        return x.normalized();
    }

    /**
     * Lift direction vector is perpendicular to the body frame velocity
     * direction.
     *
     * @param velocityVector
     *            the velocity vector
     * @return lift direction vector.
     */
    private Vector3 liftDirection(final Vector3 velocityVector) {
        Vector3 z, x;
        z = this.toBodyFrame(velocityVector);
        // z × (axis × z) is the part of the surface axis perpendicular to the projected flow, so
        // lift lies in the same plane and normal to the flow.
        x = this.axis.cross(z);
        x = z.cross(x);
        return x.normalized();
    }

    /**
     * Cosine of the angle of deviation of surface horizontal axis from air
     * stream after the transformation <code>toBodyFrame</code>
     *
     * @param velocityVector
     *            velocity vector
     * @return cosine clamped to the range from -1 to 1
     */
    private float angleCosine(final Vector3 velocityVector) {
        final float cos = this.toBodyFrame(velocityVector).dot(this.axis);
        // Float rounding can push the dot product slightly past ±1. The clamp keeps the lookup key
        // inside the tables' range.
        return cos > 1f ? 1f : cos < -1f ? -1f : cos;
    }

    /**
     * Lift coefficient of wing surface for current velocity vector and attack
     * angle. Actually this method directly returns the value of table lookup
     * operation.
     *
     * @param velocityVector
     *            velocity vector of aircraft
     * @return lift coefficient
     */
    private float liftCoefficient(final Vector3 velocityVector) {
        return this.liftCurve(this.angleCosine(velocityVector));
    }

    /**
     * Drag coefficient of surface for current velocity vector and attack angle.
     *
     * @param velocityVector
     *            velocity vector of aircraft
     * @return drag coefficient
     */
    private float dragCoefficient(final Vector3 velocityVector) {
        return this.dragCurve(this.angleCosine(velocityVector));
    }

    /**
     * Actual lookup table value.
     *
     * @param cos
     *            the angle of attack cosine
     * @return lift coefficient
     */
    public abstract float liftCurve(final float cos);

    /**
     * Actual lookup table value.
     *
     * @param cos
     *            the angle of attack cosine
     * @return drag coefficient
     */
    public abstract float dragCurve(final float cos);

    public final Vector3 liftForce(final Vector3 velocityVector) {
        return this.liftDirection(velocityVector).scale(
                dynamicPressure(velocityVector)
                        * this.liftCoefficient(velocityVector));
    }

    private float dynamicPressure(final Vector3 velocityVector) {
        // This is the flow speed within the surface plane, a unit direction
        // dotted with velocity; it is squared below. For example, 200 in-plane gives 0.5 × area ×
        // 0.0008 × 40000 = 16 × area.
        final float planeSpeed = this.toBodyFrame(velocityVector).dot(
                velocityVector);
        // 0.0008 is the air density factor.
        return 0.5f * this.area
                * 0.0008f * planeSpeed
                * planeSpeed;
    }

    /**
     * Drag force is directed along the body frame velocity direction.
     *
     * @param velocityVector
     *            the velocity vector
     * @return drag force vector
     */
    public final Vector3 dragForce(final Vector3 velocityVector) {
        return this.toBodyFrame(velocityVector).scale(
                dynamicPressure(velocityVector)
                        * this.dragCoefficient(velocityVector));
    }

    /**
     * Updates the surface from the state of an aircraft.
     *
     * @param aircraft
     *            aircraft from which the wing is a part
     */
    public abstract void applyForces(final Aircraft aircraft);
}
