/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/**
 * The renderer; this stand-in only clears the bound target to the background colour.
 */
public class Graphics3D {
    private static final Graphics3D INSTANCE = new Graphics3D();

    private Object target;

    /**
     * @return the one renderer
     */
    public static Graphics3D getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the renderer to a Graphics.
     */
    public void bindTarget(final Object target) {
        this.target = target;
    }

    /**
     * Releases the bound target.
     */
    public void releaseTarget() {
        this.target = null;
    }

    /**
     * Clears the bound target to the world's background colour.
     */
    public void render(final World world) {
        final Background background = world.getBackground();
        if (background != null && this.target instanceof Graphics) {
            final Graphics graphics = (Graphics) this.target;
            graphics.setColor(background.getColor() & 0xFFFFFF);
            graphics.fillRect(graphics.getClipX(), graphics.getClipY(),
                    graphics.getClipWidth(), graphics.getClipHeight());
        }
    }
}
