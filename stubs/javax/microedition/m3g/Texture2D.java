/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * A picture laid on a surface, with a transformation of its coordinates.
 */
public class Texture2D extends Transformable {
    /** Decal blending. */
    public static final int FUNC_DECAL = 226;

    private final Image2D image;

    private int blending;

    /**
     * Textures the given picture.
     */
    public Texture2D(final Image2D image) {
        this.image = image;
    }

    /**
     * Sets how the texture blends with the surface colour.
     */
    public void setBlending(final int func) {
        this.blending = func;
    }
}
