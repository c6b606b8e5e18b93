package unnamed;

import java.io.IOException;

/**
 * Flying object: a mass with an attitude, carried by its wing surfaces.
 */
public class Aircraft {

    private static final float WING_AREA = 200f;

    private static final float TAIL_AREA = 50f;

    private static final float MASS = 150f;

    private static final float GRAVITY = 9.81f;

    /**
     * Turn rate in radians per second for one step of a control input.
     */
    private static final float TURN_RATE = .02f;

    /**
     * Axes of the surfaces of <code>Wing.createWings</code> in the body frame
     * (x the nose, y the left wing, z up): the wings lie flat and the two tail
     * surfaces stand in a V, 45 degrees from the vertical.
     */
    private static final Vector3[] SURFACE_AXES = {
            new Vector3(0f, 0f, 1f), new Vector3(0f, .7071f, .7071f),
            new Vector3(0f, -.7071f, .7071f), new Vector3(0f, 0f, 1f) };

    private static final LookupTable ARC_TANGENT = LookupTable
            .createTangentTable();

    /**
     * Thrust along the nose.
     */
    public int throttle;

    /**
     * Velocity in the world frame, z up.
     */
    public Vector3 velocity = new Vector3(0f, 0f, 0f);

    /**
     * Rudder in the range from <code>-15:+15</code>; positive turns the nose
     * right.
     */
    public int yawInput;

    /**
     * Elevator in the range from <code>-15:+15</code>; positive lifts the
     * nose.
     */
    public int pitchInput;

    /**
     * Ailerons in the range from <code>-15:+15</code>; positive rolls right.
     */
    public int rollInput;

    /**
     * Direction of the nose in the world frame.
     */
    public Vector3 forward = new Vector3(1f, 0f, 0f);

    /**
     * Direction of the left wing in the world frame.
     */
    public Vector3 left = new Vector3(0f, 1f, 0f);

    /**
     * Upward direction of the aircraft in the world frame.
     */
    public Vector3 up = new Vector3(0f, 0f, 1f);

    private final Wing[] wings;

    private Aircraft(final Wing[] wings) {
        this.wings = wings;
    }

    /**
     * Creates an aircraft with its wing and tail surfaces.
     *
     * @return the aircraft, nose along x and wings level
     * @throws IOException
     *             if the wing tables cannot be read
     */
    public static Aircraft create() throws IOException {
        return new Aircraft(Wing.createWings(WING_AREA, TAIL_AREA));
    }

    /**
     * Moves the aircraft by one time step.
     *
     * @param deltaTime
     *            the elapsed time in seconds
     */
    public void update(final float deltaTime) {
        // Elevator turns about the right wing, ailerons about the nose and rudder about the
        // downward axis.
        final Vector3 spin = this.forward.scale(this.rollInput).add(
                this.left.scale(-this.pitchInput)).add(
                this.up.scale(-this.yawInput)).scale(TURN_RATE * deltaTime);
        final Vector3 nose = this.forward.add(spin.cross(this.forward))
                .normalized();
        this.left = this.up.add(spin.cross(this.up)).cross(nose).normalized();
        this.up = nose.cross(this.left);
        this.forward = nose;

        final Vector3 airflow = this.toBody(this.velocity.scale(-1f));
        Vector3 force = this.forward.scale(this.throttle).add(
                new Vector3(0f, 0f, -MASS * GRAVITY));
        for (int i = 0; i < this.wings.length; i++) {
            final Wing wing = this.wings[i];
            wing.axis = SURFACE_AXES[i];
            wing.applyForces(this);
            force = force.add(this.toWorld(wing.liftForce(airflow).add(
                    wing.dragForce(airflow))));
        }
        this.velocity = this.velocity.add(force.scale(deltaTime / MASS));
    }

    /**
     * @return angle of attack in degrees: how far the nose stands above the
     *         flight path
     */
    public float attackAngle() {
        return angle(-this.velocity.dot(this.up), this.velocity
                .dot(this.forward));
    }

    /**
     * @return pitch angle in degrees: how far the nose stands above the horizon
     */
    public float pitchAngle() {
        return angle(this.forward.z, (float) Math.sqrt(this.forward.x
                * this.forward.x + this.forward.y * this.forward.y));
    }

    /**
     * @return roll angle in degrees, positive with the right wing down
     */
    public float rollAngle() {
        return angle(this.left.z, this.up.z);
    }

    /**
     * Inverse tangent of opposite / adjacent in degrees, in all four
     * quadrants.
     */
    private static float angle(final float opposite, final float adjacent) {
        if (opposite == 0f && adjacent == 0f) {
            return 0f;
        }
        final float angle = ARC_TANGENT.interpolate(opposite / adjacent);
        return adjacent >= 0f ? angle : opposite < 0f ? angle - 180f
                : angle + 180f;
    }

    private Vector3 toBody(final Vector3 vector) {
        return new Vector3(vector.dot(this.forward), vector.dot(this.left),
                vector.dot(this.up));
    }

    private Vector3 toWorld(final Vector3 vector) {
        return this.forward.scale(vector.x).add(this.left.scale(vector.y))
                .add(this.up.scale(vector.z));
    }
}
