/*
 * Drives the game end to end with MicroEmulator's headless launcher. One MIDlet is started once
 * for the whole class, and the six tests run in name order against it: the running flight, the
 * keys, the indicators, the About form, pause and resume, then exit. Because the MIDlet and
 * display are static, each step starts from the aircraft and screen the step before left behind.
 * Private fields of GameMIDlet are read by reflection, and drawing is checked by sampling one
 * screen pixel against the sky colour.
 */
package org.cylavel.fighter.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import unnamed.Aircraft;
import unnamed.FlightView;

/**
 * The game as MicroEmulator starts it without a window; the steps run in
 * order on one MIDlet, Exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMIDletTest {

    /**
     * Background colour the Renderer clears to. A middle pixel of this colour shows that a frame
     * has been drawn since the screen was last blanked.
     */
    private static final int SKY = 0xFF80A0FF;

    /**
     * Static, so every test works on the one MIDlet that startGame launches.
     */
    private static GameMIDlet midlet;

    private static DisplayAccess display;

    @BeforeClass
    public static void startGame() throws Exception {
        Headless.main(new String[] { "--appclassloader", "system",
                GameMIDlet.class.getName() });
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Gives the game's loops time to start and draw a first frame before step1 checks the
        // screen.
        Thread.sleep(500);
    }

    @Test
    public void step1StartFliesTheAircraftAndDrawsTheView() throws Exception {
        final Aircraft aircraft = (Aircraft) midletField("aircraft");
        // The MIDlet is expected to start at throttle 380; with a speed near 200 this keeps the
        // flight steady, which is checked below.
        assertEquals(380, aircraft.throttle);
        assertSame(midletField("canvas"), display.getCurrent());
        assertEquals(SKY, screenPixel());
        final float x = aircraft.velocity.x;
        Thread.sleep(300);
        // A change within 300 ms shows that an update loop runs on its own, apart from the test
        // thread.
        assertNotEquals(x, aircraft.velocity.x, 0f);
        assertEquals(200f, aircraft.velocity.x, 5f);
    }

    @Test
    public void step2KeysMoveTheControlsWithinTheirRange() throws Exception {
        final Aircraft aircraft = (Aircraft) midletField("aircraft");
        // Throttle 380 + 10 = 390, pitch 0 + 2, roll 0 - 1, and yaw stops at -15 after 20 presses
        // because step clamps it.
        press(Canvas.UP, 1);
        press(Canvas.GAME_A, 2);
        press(Canvas.GAME_D, 1);
        press(Canvas.LEFT, 20);
        assertEquals(390, aircraft.throttle);
        assertEquals(2, aircraft.pitchInput);
        assertEquals(-1, aircraft.rollInput);
        assertEquals(-15, aircraft.yawInput);
        // Throttle 390 - 500 floors at 0, pitch 2 - 2 = 0, roll -1 + 1 = 0 and yaw -15 + 15 = 0.
        press(Canvas.DOWN, 50);
        press(Canvas.GAME_C, 2);
        press(Canvas.GAME_B, 1);
        press(Canvas.RIGHT, 15);
        assertEquals(0, aircraft.throttle);
        assertEquals(0, aircraft.pitchInput);
        assertEquals(0, aircraft.rollInput);
        assertEquals(0, aircraft.yawInput);
        // Restores the start throttle, because step3 matches "t 380" and the later steps expect
        // the steady flight.
        aircraft.throttle = 380;
    }

    @Test
    public void step3IndicatorsAreDrawnInTheSmallFont() throws Exception {
        // Records every string the view draws, through an overriding drawString, while
        // display.paint draws the current canvas into a 176 x 208 image.
        final StringBuffer strings = new StringBuffer();
        final J2SEMutableImage image = new J2SEMutableImage(176, 208);
        final Graphics2D awtGraphics = (Graphics2D) image.getImage()
                .getGraphics();
        awtGraphics.setClip(0, 0, 176, 208);
        final Graphics graphics = new J2SEDisplayGraphics(awtGraphics, image) {
            public void drawString(final String text, final int x,
                    final int y, final int anchor) {
                strings.append(text).append(' ');
                super.drawString(text, x, y, anchor);
            }
        };
        display.paint(graphics);
        // The font left on the Graphics after painting must be the MIDlet's smallFont.
        assertSame(midletField("smallFont"), graphics.getFont());
        // The speed is an int of a square root, so it has no sign; the three angles may be
        // negative, and the controls are 0 after step2's reset.
        assertTrue(strings.toString(), strings.toString().matches(
                "v \\d+ t 380 e 0 a 0 r 0 A -?\\d+ P -?\\d+ R -?\\d+ "));
    }

    @Test
    public void step4AboutShowsTheFormAndBackResumesTheView()
            throws Exception {
        command((Displayable) midletField("canvas"), "About");
        final Form about = (Form) display.getCurrent();
        // Items are checked by index: an image 64 wide first, and help texts at items 3 and 5.
        assertEquals(64, ((ImageItem) about.get(0)).getImage().getWidth());
        assertTrue(((StringItem) about.get(3)).getText().indexOf(
                "GAME_B(D)-ailerons") >= 0);
        assertTrue(((StringItem) about.get(5)).getText().indexOf(
                "R-roll angle") >= 0);
        // The form is not drawn without a window: blank the screen to see that no frame is drawn.
        screen().getGraphics().fillRect(0, 0, 176, 220);
        Thread.sleep(300);
        // The pixel stays blank, so no frame is drawn while About is shown.
        assertNotEquals(SKY, screenPixel());
        command(about, "Back");
        // Back must return to the canvas, and a new sky frame shows that drawing has resumed.
        assertSame(midletField("canvas"), display.getCurrent());
        assertEquals(SKY, screenPixel());
    }

    @Test
    public void step5PauseStopsTheLoopsAndStartResumesTheSameFlight()
            throws Exception {
        final Aircraft aircraft = (Aircraft) midletField("aircraft");
        final Form about = (Form) midletField("aboutForm");
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        // pauseApp must clear the running flag. The velocity then stays fixed for 200 ms, which
        // shows that updates have stopped.
        assertFalse(((Boolean) midletField("running")).booleanValue());
        final float x = aircraft.velocity.x;
        Thread.sleep(200);
        assertEquals(x, aircraft.velocity.x, 0f);
        MIDletBridge.getMIDletAccess(midlet).startApp();
        Thread.sleep(200);
        // startApp must reuse the same aircraft and leave the About form at six items, so starting
        // again does not add to it.
        assertSame(aircraft, midletField("aircraft"));
        assertEquals(6, about.size());
        assertNotEquals(x, aircraft.velocity.x, 0f);
    }

    @Test
    public void step6ExitStopsTheLoopsAndEndsTheMidlet() throws Exception {
        final Aircraft aircraft = (Aircraft) midletField("aircraft");
        final Vector threads = (Vector) midletField("threads");
        // Element 0 of the threads vector is taken to be the frame loop.
        final Thread frames = (Thread) threads.elementAt(0);
        command((Displayable) midletField("canvas"), "Exit");
        // command has already waited 300 ms, so the loop is expected to have ended by now.
        assertFalse(frames.isAlive());
        final float x = aircraft.velocity.x;
        Thread.sleep(200);
        assertEquals(x, aircraft.velocity.x, 0f);
        // After Exit the emulator no longer reports this MIDlet as current.
        assertNotEquals(midlet, MIDletBridge.getCurrentMIDlet());
    }

    /**
     * Presses a key of the given game action, as the phone's keypad does.
     */
    private static void press(final int gameAction, final int times)
            throws Exception {
        final FlightView view = (FlightView) midletField("canvas");
        for (int i = 0; i < times; i++) {
            // Key codes come from the canvas's own getKeyCode, so getGameAction in FlightView maps
            // them back to the same action.
            display.keyPressed(view.getKeyCode(gameAction));
        }
        // Gives the key events time to reach the canvas before the caller checks the controls.
        Thread.sleep(200);
    }

    /**
     * Chooses the command of the given label on a screen, as its soft key does.
     */
    private static void command(final Displayable screen, final String label)
            throws Exception {
        // getCommands is not public, so it is reached by reflection; each command whose label
        // matches is fired.
        final Method commands = Displayable.class
                .getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (final Enumeration e = ((Vector) commands.invoke(screen))
                .elements(); e.hasMoreElements();) {
            final Command command = (Command) e.nextElement();
            if (command.getLabel().equals(label)) {
                display.commandAction(command, screen);
            }
        }
        // Lets the screen change and the loops react before the caller checks.
        Thread.sleep(300);
    }

    /**
     * Reads a private field of GameMIDlet by name; renaming that field makes getDeclaredField
     * throw NoSuchFieldException.
     */
    private static Object midletField(final String name) throws Exception {
        final java.lang.reflect.Field field = GameMIDlet.class
                .getDeclaredField(name);
        field.setAccessible(true);
        return field.get(midlet);
    }

    /**
     * @return a pixel in the middle of the phone's screen
     */
    private static int screenPixel() {
        // Near the middle of the 176 x 220 screen that step4 blanks.
        return screen().getRGB(100, 110);
    }

    private static BufferedImage screen() {
        return (BufferedImage) ((J2SEMutableImage) ((DeviceDisplayImpl) DeviceFactory
                .getDevice().getDeviceDisplay()).getDisplayImage()).getImage();
    }
}
