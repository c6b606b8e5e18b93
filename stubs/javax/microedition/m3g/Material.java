/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

import java.util.Hashtable;

/**
 * How a surface takes the light.
 */
public class Material {
    /** The diffuse colour. */
    public static final int DIFFUSE = 2048;

    private final Hashtable colors = new Hashtable();

    private float shininess;

    /**
     * Sets one of the colours, 0xAARRGGBB.
     */
    public void setColor(final int target, final int argb) {
        this.colors.put(new Integer(target), new Integer(argb));
    }

    /**
     * Sets the specular exponent.
     */
    public void setShininess(final float shininess) {
        this.shininess = shininess;
    }
}
