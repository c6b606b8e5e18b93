/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * A picture for a texture.
 */
public class Image2D {
    /** Red, green, blue and alpha. */
    public static final int RGBA = 100;

    private final int format;

    private final Object image;

    /**
     * Keeps a picture, such as an lcdui Image, in the given format.
     */
    public Image2D(final int format, final Object image) {
        this.format = format;
        this.image = image;
    }
}
