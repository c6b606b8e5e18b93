/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * Per-vertex values: positions, normals or texture coordinates.
 */
public class VertexArray {
    private final int componentCount;

    private final short[] values;

    /**
     * An array of the given number of vertices, each of componentCount components of
     * componentSize bytes.
     */
    public VertexArray(final int vertexCount, final int componentCount,
            final int componentSize) {
        this.componentCount = componentCount;
        this.values = new short[vertexCount * componentCount];
    }

    /**
     * Copies vertexCount vertices of 2-byte components, from firstVertex on.
     */
    public void set(final int firstVertex, final int vertexCount,
            final short[] values) {
        System.arraycopy(values, 0, this.values, firstVertex
                * this.componentCount, vertexCount * this.componentCount);
    }

    /**
     * Copies vertexCount vertices of 1-byte components, from firstVertex on.
     */
    public void set(final int firstVertex, final int vertexCount,
            final byte[] values) {
        for (int i = 0; i < vertexCount * this.componentCount; i++) {
            this.values[firstVertex * this.componentCount + i] = values[i];
        }
    }
}
