/*
 * Checks the flight model by stepping Aircraft as the game does. started gives the starting state,
 * and fly calls update in steps of 0.01 s, so 100 steps for each second. The tests cover steady
 * flight on several headings, throttle against drag, the three controls, the rudder's flap
 * blending through the wing tables, and the indicator angles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AircraftTest {

    @Test
    public void startedFlightStaysNearLevelWhicheverWayTheNosePoints()
            throws Exception {
        // At thrust 380 and speed 200 along x the flight holds: after 60 s the speed is within 10
        // of 200 and the vertical speed within 2 of 0.
        final Aircraft level = fly(started(), 60f);
        assertEquals(200f, speed(level), 10f);
        assertEquals(0f, level.velocity.z, 2f);
        for (int quarter = 1; quarter <= 2; quarter++) {
            final Aircraft turned = started();
            // Quarter 1 turns the nose to +y and quarter 2 to -x. In both, forward × left gives up
            // (0, 0, 1), so the attitude stays level, and speed and climb must match the flight
            // along x to within 0.1.
            turned.forward = quarter == 1 ? new Vector3(0f, 1f, 0f)
                    : new Vector3(-1f, 0f, 0f);
            turned.left = quarter == 1 ? new Vector3(-1f, 0f, 0f)
                    : new Vector3(0f, -1f, 0f);
            turned.velocity = turned.forward.scale(200f);
            fly(turned, 60f);
            assertEquals(speed(level), speed(turned), .1f);
            assertEquals(level.velocity.z, turned.velocity.z, .1f);
        }
        // Nose across the flight: the wings meet no airflow in their plane.
        final Aircraft across = started();
        across.forward = new Vector3(0f, 1f, 0f);
        across.left = new Vector3(-1f, 0f, 0f);
        fly(across, 60f);
        // The velocity stays along x while the nose points along y; the result is only held within
        // wide bounds.
        assertTrue(speed(across) > 50f && speed(across) < 300f);
    }

    @Test
    public void throttleSpeedsUpAndDragSlowsDown() throws Exception {
        final Aircraft full = started();
        full.throttle = 600;
        // After 20 s, thrust 600 lifts the speed above 210, and no thrust lets drag pull it below
        // 170.
        assertTrue(speed(fly(full, 20f)) > 210f);
        final Aircraft idle = started();
        idle.throttle = 0;
        assertTrue(speed(fly(idle, 20f)) < 170f);
    }

    @Test
    public void controlsTurnTheAttitudeAndTheFlightPath() throws Exception {
        final Aircraft elevator = started();
        elevator.pitchInput = 15;
        fly(elevator, 1f).pitchInput = 0;
        // Elevator 15 for 1 s turns at 15 × 0.02 = 0.3 rad/s, so 0.3 rad, about 17.2 degrees.
        assertEquals(17f, elevator.pitchAngle(), 1f);
        assertTrue(fly(elevator, 5f).velocity.z > 20f);

        final Aircraft ailerons = started();
        ailerons.rollInput = 15;
        fly(ailerons, 2f).rollInput = 0;
        // Ailerons 15 for 2 s give 0.6 rad, about 34.4 degrees of bank.
        assertEquals(34f, ailerons.rollAngle(), 1f);
        // The bank turns the flight path to the right, along -y.
        assertTrue(fly(ailerons, 10f).velocity.y < -20f);

        final Aircraft rudder = started();
        rudder.yawInput = -15;
        fly(rudder, 2f).yawInput = 0;
        // Rudder -15 for 2 s turns the nose 0.6 rad to the left, and sin 0.6 is about 0.565 along
        // y.
        assertEquals(.57f, rudder.forward.y, .02f);
        assertTrue(fly(rudder, 10f).velocity.y > 60f);
    }

    @Test
    public void rudderSetsOpposedWingFlapsThroughTheFlapTables()
            throws Exception {
        final Wing[] wings = Wing.createWings(1f, 1f);
        final Aircraft aircraft = started();
        final Vector3 airflow = new Vector3(-200f, 0f, 0f);
        final float[] lift = new float[3];
        for (int yaw = 0; yaw < 3; yaw++) {
            aircraft.yawInput = yaw * 5;
            // Only surfaces 0 and 3, the two flat wings, get a flat axis and the rudder setting.
            for (int i = 0; i < wings.length; i += 3) {
                wings[i].axis = new Vector3(0f, 0f, 1f);
                wings[i].applyForces(aircraft);
            }
            lift[yaw] = wings[0].liftForce(airflow).z;
            if (yaw == 2) {
                // Right wing at -10: two thirds of the way to flap down.
                assertEquals(16f * (.2f - .4f * 2 / 3),
                        wings[3].liftForce(airflow).z, 1e-3f);
            }
        }
        // Plain lift 0.2 at 0 degrees; left wing at +5 and +10 blends a third and two thirds of
        // the way to flap up, 0.6.
        assertEquals(16f * .2f, lift[0], 1e-3f);
        assertEquals(16f * (.2f + .4f / 3), lift[1], 1e-3f);
        assertEquals(16f * (.2f + .4f * 2 / 3), lift[2], 1e-3f);
    }

    @Test
    public void indicatorAnglesComeFromVelocityAndAttitude()
            throws Exception {
        final Aircraft aircraft = started();
        aircraft.velocity = new Vector3(200f, 0f, -20f);
        // Opposite is -v·up = 20 and adjacent is v·forward = 200, so atan 0.1 is about 5.71
        // degrees.
        assertEquals(5.7f, aircraft.attackAngle(), .1f);
        aircraft.velocity = new Vector3(-200f, 0f, 0f);
        // Opposite is 0 and adjacent is -200, so angle takes the branch for opposite not below
        // zero and adds 180.
        assertEquals(180f, aircraft.attackAngle(), .1f);
        aircraft.forward = new Vector3(.866f, 0f, .5f);
        assertEquals(30f, aircraft.pitchAngle(), .1f);
        aircraft.forward = new Vector3(0f, 0f, 1f);
        // Adjacent is 0, so the ratio 1/0 is positive infinity; the test expects the tangent table
        // to give exactly 90 for it.
        assertEquals(90f, aircraft.pitchAngle(), 0f);
        aircraft.left = new Vector3(0f, .5f, .866f);
        aircraft.up = new Vector3(0f, -.866f, .5f);
        // Opposite left.z = 0.866 and adjacent up.z = 0.5 give atan 1.732, which is 60 degrees.
        assertEquals(60f, aircraft.rollAngle(), .1f);
        aircraft.left = new Vector3(0f, -1f, 0f);
        aircraft.up = new Vector3(0f, 0f, -1f);
        // Upside down: left.z = 0 and up.z = -1 give 180.
        assertEquals(180f, aircraft.rollAngle(), .1f);
    }

    /**
     * @return an aircraft as the MIDlet starts it
     */
    private static Aircraft started() throws Exception {
        final Aircraft aircraft = Aircraft.create();
        aircraft.throttle = 380;
        aircraft.velocity = new Vector3(200f, 0f, 0f);
        return aircraft;
    }

    private static Aircraft fly(final Aircraft aircraft, final float seconds) {
        // seconds × 100 steps, for example 6000 steps for 60 s.
        for (int i = 0; i < seconds * 100; i++) {
            aircraft.update(.01f);
        }
        return aircraft;
    }

    private static float speed(final Aircraft aircraft) {
        return (float) Math.sqrt(aircraft.velocity.dot(aircraft.velocity));
    }
}
