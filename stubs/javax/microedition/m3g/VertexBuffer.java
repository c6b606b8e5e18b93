/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * The vertex arrays of a mesh.
 */
public class VertexBuffer {
    private VertexArray positions;

    private VertexArray normals;

    private final VertexArray[] texCoords = new VertexArray[2];

    /**
     * Sets the positions, scaled and moved by bias.
     */
    public void setPositions(final VertexArray positions, final float scale,
            final float[] bias) {
        this.positions = positions;
    }

    /**
     * Sets the normals.
     */
    public void setNormals(final VertexArray normals) {
        this.normals = normals;
    }

    /**
     * Sets the texture coordinates of a texture unit.
     */
    public void setTexCoords(final int index, final VertexArray texCoords,
            final float scale, final float[] bias) {
        this.texCoords[index] = texCoords;
    }
}
