package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Screen of the flight: the 3D view with the indicators, and the controls.
 */
public class FlightView extends Canvas {

    /**
     * Letters of the indicators: velocity, thrust, elevator, ailerons, rudder,
     * attack, pitch and roll angles.
     */
    private static final String INDICATORS = "vtearAPR";

    private Renderer environment;

    private Aircraft aircraft;

    private Font font;

    /**
     * Draws one frame and returns when it is on the screen.
     *
     * @param environment
     *            the 3D environment
     * @param aircraft
     *            the aircraft in flight, which the controls act on
     * @param font
     *            the font of the indicators
     */
    public void renderFrame(final Renderer environment,
            final Aircraft aircraft, final Font font) {
        this.environment = environment;
        this.aircraft = aircraft;
        this.font = font;
        this.repaint();
        this.serviceRepaints();
    }

    protected void paint(final Graphics graphics) {
        final Aircraft aircraft = this.aircraft;
        // Nothing is drawn before the first frame.
        if (aircraft == null) {
            return;
        }
        this.environment.render(graphics, aircraft);
        final int[] values = {
                (int) Math.sqrt(aircraft.velocity.dot(aircraft.velocity)),
                aircraft.throttle, aircraft.pitchInput, aircraft.rollInput,
                aircraft.yawInput, (int) aircraft.attackAngle(),
                (int) aircraft.pitchAngle(), (int) aircraft.rollAngle() };
        graphics.setFont(this.font);
        graphics.setColor(0);
        for (int i = 0; i < values.length; i++) {
            graphics.drawString(INDICATORS.charAt(i) + " " + values[i], 2, 2
                    + i * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(final int keyCode) {
        final Aircraft aircraft = this.aircraft;
        if (aircraft == null) {
            return;
        }
        switch (this.getGameAction(keyCode)) {
            case LEFT:
                aircraft.yawInput = step(aircraft.yawInput, -1);
                break;
            case RIGHT:
                aircraft.yawInput = step(aircraft.yawInput, 1);
                break;
            case UP:
                aircraft.throttle += 10;
                break;
            case DOWN:
                aircraft.throttle = Math.max(aircraft.throttle - 10, 0);
                break;
            case GAME_A:
                aircraft.pitchInput = step(aircraft.pitchInput, 1);
                break;
            case GAME_C:
                aircraft.pitchInput = step(aircraft.pitchInput, -1);
                break;
            case GAME_B:
                aircraft.rollInput = step(aircraft.rollInput, 1);
                break;
            case GAME_D:
                aircraft.rollInput = step(aircraft.rollInput, -1);
                break;
            default:
        }
    }

    protected void keyRepeated(final int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * @return the control input moved by one step, kept within -15..+15
     */
    private static int step(final int input, final int change) {
        return Math.max(-15, Math.min(15, input + change));
    }
}
