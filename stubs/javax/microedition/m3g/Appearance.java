/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * The texture and material of a surface.
 */
public class Appearance {
    private final Texture2D[] textures = new Texture2D[2];

    private Material material;

    /**
     * Sets the texture of a texture unit.
     */
    public void setTexture(final int index, final Texture2D texture) {
        this.textures[index] = texture;
    }

    /**
     * @return the texture of a texture unit, or null
     */
    public Texture2D getTexture(final int index) {
        return this.textures[index];
    }

    /**
     * Sets the material.
     */
    public void setMaterial(final Material material) {
        this.material = material;
    }
}
