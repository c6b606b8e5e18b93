/*
 * Runs the flight game as a MIDlet. The constructor builds the canvas and an about form with their
 * commands. startApp creates the aircraft and renderer once, fills the form, shows the canvas and
 * starts two threads: one redraws the canvas about every 100 ms while it is on screen, and the
 * other advances the aircraft by the measured elapsed time about every 10 ms. Both threads loop on
 * the shared volatile running flag. pauseApp, destroyApp and the Exit command clear that flag and
 * join the threads, so each later startApp begins fresh threads on the same aircraft.
 */
package org.cylavel.fighter.lcdui;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Aircraft;
import unnamed.FlightView;
import unnamed.Renderer;
import unnamed.Vector3;

/**
 * J2ME MIDlet.
 */
public class GameMIDlet extends MIDlet implements CommandListener {
    /**
     * MIDlet devices screen.
     */
    private final FlightView canvas;

    /**
     * Form to display information about controls and indicators.
     */
    private final Form aboutForm;

    // Commands

    private final Command exitCommand = new Command("Exit", Command.EXIT,
            1);

    private final Command aboutCommand = new Command("About", Command.HELP,
            1);

    /**
     * Added only to the about form, where it leads back to the flight canvas; commandAction
     * matches each command by reference.
     */
    private final Command backCommand = new Command("Back", Command.BACK, 1);

    /**
     * Small font used to display messages to user.
     */
    private final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);

    /**
     * Flying object.
     */
    private Aircraft aircraft;

    /**
     * Scene renderer passed to FlightView.renderFrame on every frame; it is created once, together
     * with the aircraft.
     */
    private Renderer environment;

    /**
     * Indicates game state. If it is true, both threads (rendering and
     * position calculation) are running.
     */
    private volatile boolean running;

    /**
     * Threads of rendering and position calculation.
     */
    private final Vector threads = new Vector();

    /**
     * Initialization of MIDlet.
     */
    public GameMIDlet() {
        this.canvas = new FlightView();
        // The MIDlet itself handles Exit and About from the canvas and Back from the form, all
        // through commandAction.
        this.canvas.setCommandListener(this);
        this.canvas.addCommand(this.exitCommand);
        this.canvas.addCommand(this.aboutCommand);

        this.aboutForm = new Form("About");
        this.aboutForm.addCommand(this.backCommand);
        this.aboutForm.setCommandListener(this);
    }

    /**
     * @throws MIDletStateChangeException
     *             I/O errors are caught and the game is not started.
     */
    public final void startApp() throws MIDletStateChangeException {
        // Any IOException from the setup, such as the about image failing to load, is raised
        // before any thread starts and is rethrown as MIDletStateChangeException so the platform
        // sees the start as failed.
        try {
            // Setup runs only on the first start; after a pause the existing aircraft, renderer
            // and filled form are reused, so the form is never appended to twice.
            if (this.aircraft == null) {
                this.aircraft = Aircraft.create();
                // Starts with throttle 380 and a velocity of 200 along x, so the aircraft is
                // already moving at the first physics step.
                this.aircraft.throttle = 380;
                this.aircraft.velocity = new Vector3(200f, 0f, 0f);
                this.environment = Renderer.create();

                // Prepare "about" form.
                ImageItem imageItem = new ImageItem(null, Image
                        .createImage(this.getClass()
                                .getResourceAsStream("/64x64.png")),
                        ImageItem.LAYOUT_2 | ImageItem.LAYOUT_NEWLINE_AFTER
                                | ImageItem.LAYOUT_CENTER, null);
                // Items appear in append order: image, a short message, the controls heading and
                // list, then the indicators heading and list.
                this.aboutForm.append(imageItem);
                // Bold italic large font used only for the two section headings; body text uses
                // smallFont.
                Font aboutTitleFont = Font.getFont(Font.FACE_SYSTEM,
                        Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
                StringItem aboutItem = new StringItem(null,
                        "Dear Nadia,Thank you for efforts.\n");
                aboutItem.setFont(this.smallFont);
                this.aboutForm.append(aboutItem);
                aboutItem = new StringItem(null, "Controls\n");
                aboutItem.setFont(aboutTitleFont);
                this.aboutForm.append(aboutItem);
                aboutItem = new StringItem(
                        null,
                        "\u2194-Rudder\n\u2195-thrust\nGAME_A(C)-elevator\nGAME_B(D)-ailerons\n");
                aboutItem.setFont(this.smallFont);
                this.aboutForm.append(aboutItem);
                aboutItem = new StringItem(null, "Indicators\n");
                aboutItem.setFont(aboutTitleFont);
                this.aboutForm.append(aboutItem);
                aboutItem = new StringItem(
                        null,
                        "v-velocity\nt-thrust\ne-elevator\na-ailerons\nr-rudder\nA-attack angle\nP-pitch angle\nR-roll angle");
                aboutItem.setFont(this.smallFont);
                this.aboutForm.append(aboutItem);
            }

            // Create and start threads.

            this.showScreen(this.canvas);
            // Set before either thread starts; otherwise each loop would read a false flag and
            // exit at once.
            this.running = true;
            this.startThread(new Thread(new Runnable() {
                public final void run() {
                    while (GameMIDlet.this.running) {
                        try {
                            // Sleeping first caps redraws at roughly ten per second.
                            Thread.sleep(100);
                        } catch (InterruptedException ie) {
                        }
                        // While the about form is current the canvas is hidden, so frames are
                        // skipped but the loop keeps checking running.
                        if (!GameMIDlet.this.canvas.isShown()) {
                            continue;
                        }
                        GameMIDlet.this.canvas.renderFrame(
                                GameMIDlet.this.environment,
                                GameMIDlet.this.aircraft,
                                GameMIDlet.this.smallFont);
                    }
                }
            }));
            this.startThread(new Thread(new Runnable() {
                public final void run() {
                    long before = System.currentTimeMillis();
                    while (GameMIDlet.this.running) {
                        // Elapsed seconds since the previous step, e.g. 25 ms gives 0.025; the
                        // first delta is near zero because before was just set.
                        final float deltaTime = (System.currentTimeMillis() - before) / 1000f;
                        // Reset right after measuring, so time spent in update and sleep counts
                        // toward the next delta.
                        before = System.currentTimeMillis();
                        GameMIDlet.this.aircraft.update(deltaTime);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            }));
        } catch (final IOException e) {
            // Transfer this exception to level of J2ME.
            throw new MIDletStateChangeException(e.getMessage());
        }
    }

    /**
     * Customizable wrapper to show arbitrary screen to user.
     *
     * @param screen
     *            screen to show
     */
    private void showScreen(final Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }

    /**
     * Given thread is started and its reference is stored.
     *
     * @param thread
     *            thread to be started
     */
    private void startThread(final Thread thread) {
        // Recorded so that stopThreads can join it later.
        this.threads.addElement(thread);
        thread.start();
    }

    /**
     * Postcondition: all threads are finished.
     */
    public final void pauseApp() {
        // Once the threads are stopped here, a resumed startApp starts new ones on the existing
        // aircraft.
        this.stopThreads();
    }

    public final void destroyApp(final boolean unconditional) {
        this.stopThreads();
    }

    /**
     * Stops all threads from execution and removes them from internal queue.
     */
    private void stopThreads() {
        // Clearing the flag first lets each loop finish its current sleep and exit, so the joins
        // below return.
        this.running = false;
        try {
            for (final Enumeration e = this.threads.elements(); e
                    .hasMoreElements();) {
                final Thread thread = (Thread) e.nextElement();
                // Blocks until the thread ends, at least the rest of its current sleep and any
                // frame in progress.
                thread.join();
            }
            // Emptied so that the next startApp tracks only its own new threads.
            this.threads.removeAllElements();
        } catch (InterruptedException e) {
        }
    }

    public final void commandAction(final Command command,
            final Displayable screen) {
        // Threads are joined before notifyDestroyed, so none is left running once the MIDlet
        // reports itself destroyed.
        if (command == this.exitCommand) {
            this.stopThreads();
            this.notifyDestroyed();
        }
        // Showing the form hides the canvas, which pauses rendering but not the physics thread.
        if (command == this.aboutCommand) {
            this.showScreen(this.aboutForm);
        }
        if (command == this.backCommand) {
            this.showScreen(this.canvas);
        }
    }
}
