/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * What the view is cleared to before a scene is rendered.
 */
public class Background {
    private int color;

    /**
     * Sets the clear colour, 0xAARRGGBB.
     */
    public void setColor(final int argb) {
        this.color = argb;
    }

    /**
     * @return the clear colour, 0xAARRGGBB
     */
    public int getColor() {
        return this.color;
    }
}
