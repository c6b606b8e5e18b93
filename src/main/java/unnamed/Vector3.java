package unnamed;

/**
 * Three-dimensional vector. Operations return new vectors, so a vector can
 * be handed on as a value.
 */
public class Vector3 {

    /**
     * The x coordinate.
     */
    public float x;

    /**
     * The y coordinate.
     */
    public float y;

    /**
     * The z coordinate.
     */
    public float z;

    /**
     * Trivial constructor.
     *
     * @param x
     *            the x coordinate
     * @param y
     *            the y coordinate
     * @param z
     *            the z coordinate
     */
    public Vector3(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * @param vector
     *            the vector to add
     * @return sum of both vectors
     */
    public Vector3 add(final Vector3 vector) {
        return new Vector3(this.x + vector.x, this.y + vector.y, this.z
                + vector.z);
    }

    /**
     * @param factor
     *            the scale factor
     * @return this vector scaled by the factor
     */
    public Vector3 scale(final float factor) {
        return new Vector3(this.x * factor, this.y * factor, this.z * factor);
    }

    /**
     * @param vector
     *            the other vector
     * @return dot product of both vectors
     */
    public float dot(final Vector3 vector) {
        return this.x * vector.x + this.y * vector.y + this.z * vector.z;
    }

    /**
     * @param vector
     *            the other vector
     * @return cross product, this × vector
     */
    public Vector3 cross(final Vector3 vector) {
        return new Vector3(this.y * vector.z - this.z * vector.y, this.z
                * vector.x - this.x * vector.z, this.x * vector.y - this.y
                * vector.x);
    }

    /**
     * @return vector of length 1 in the same direction; a zero vector stays
     *         zero, as it has no direction
     */
    public Vector3 normalized() {
        final float length = (float) Math.sqrt(this.dot(this));
        return length == 0f ? this.scale(0f) : this.scale(1f / length);
    }
}
