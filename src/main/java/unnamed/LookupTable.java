/*
 * Maps an input to an output by piecewise linear interpolation over ascending sample points.
 * Tables come either from a text resource or from createTangentTable. In a resource table, the
 * first column is an angle in degrees, stored as its sine, and a chosen column gives the outputs.
 * createTangentTable maps tangents back to angles in degrees. interpolate binary-searches the
 * bracketing pair of samples and blends their outputs.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Lookup table.
 */
public class LookupTable {

    /**
     * Angles of the lookup table.
     */
    private final float[] xValues;

    /**
     * Force coefficients of the lookup table.
     */
    private final float[] yValues;

    /**
     * Trivial constructor.
     *
     * @param xValues
     *            x-dimension of the lookup table
     * @param yValues
     *            y-dimension of the lookup table
     */
    public LookupTable(final float[] xValues, final float[] yValues) {
        // Arrays are kept as passed, not copied; interpolate needs xValues ascending with at least
        // one entry, and yValues at least as long.
        this.xValues = xValues;
        this.yValues = yValues;
    }

    /**
     * Table lookup based on binary searching and linear interpolation with
     * complexity O(log n).
     *
     * @param x
     *            the x coordinate
     * @return interpolated y coordinate
     */
    public float interpolate(final float x) {
        int min = 0;
        int max = this.xValues.length - 1;
        // Narrows to two adjacent indices around x; outside the table it ends on the first or last
        // pair and extends that line. For xValues {0,1,2} and x = 1.5: middle 1, min becomes 1,
        // pair (1,2), result y1 + 0.5 × (y2 − y1).
        while (max - min > 1) {
            // Parsed as (min + max) >> 1, because + binds tighter than >>.
            final int middle = min + max >> 1;
            // Both tests run, so an exact match sets min and max to the same index; width is then
            // zero and that sample's own y is returned.
            if (this.xValues[middle] >= x) {
                max = middle;
            }
            if (this.xValues[middle] <= x) {
                min = middle;
            }
        }
        final float width = this.xValues[max] - this.xValues[min];
        return this.yValues[min]
                + (width != 0f ? (this.yValues[max] - this.yValues[min])
                        * (x - this.xValues[min]) / width : 0f);
    }

    /**
     * Lookup table is set up from data in the package directory.
     *
     * @param fileName
     *            path relative to jar location
     * @param columnNumber
     *            number of the dependent variable
     * @throws IOException
     *             if the table cannot be read
     */
    public static LookupTable load(String fileName, int columnNumber)
            throws IOException {
        final InputStream is = LookupTable.class.getResourceAsStream(fileName);
        try {
            return LookupTable.parseTable(is, columnNumber);
        } finally {
            // Closed whether parsing succeeds or throws.
            is.close();
        }
    }

    private static LookupTable parseTable(final InputStream is,
            final int columnNumber) throws IOException {
        final InputStreamReader isr = new InputStreamReader(
                is);
        // Reads in 512-char chunks; a number can span a chunk boundary because its characters
        // accumulate in number.
        final char[] buf = new char[512];
        final float[] xValues = new float[64];
        final float[] yValues = new float[64];
        int columnCounter = 0;
        int valueCounter = 0;
        final StringBuffer number = new StringBuffer();
        boolean isDigit;
        int i = 0;
        int r = isr.read(buf, 0, buf.length);
        while (r != -1) {
            // Digits, point and minus build a number; any other character ends it.
            isDigit = buf[i] >= '0' && buf[i] <= '9' || buf[i] == '.'
                    || buf[i] == '-';
            final boolean rowEnded = buf[i] == '\n';
            if (isDigit) {
                number.append(buf[i]);
            }
            i++;
            // Refills before the flush test below, so r is -1 at end of input and the last number
            // is still flushed without a trailing separator.
            if (i == r) {
                i = 0;
                r = isr.read(buf, 0, buf.length);
            }
            if ((!isDigit || r == -1) && number.length() > 0) {
                final float value = Float.parseFloat(number.toString());
                // Column 0 is stored as the sine of the angle in degrees, e.g. 30 becomes 0.5.
                if (columnCounter == 0) {
                    xValues[valueCounter] = (float) Math.sin(Math
                            .toRadians(value));
                }
                // valueCounter advances only when the requested column is read, so a row without
                // it is not counted and its x is overwritten.
                if (columnCounter == columnNumber) {
                    yValues[valueCounter] = value;
                    valueCounter++;
                }
                columnCounter++;
                number.setLength(0);
            }
            // A newline resets column counting, after any pending number has been flushed above.
            if (rowEnded) {
                columnCounter = 0;
            }
        }
        // Trimmed to the rows actually read.
        final float[] xValuesFinal = new float[valueCounter];
        final float[] yValuesFinal = new float[valueCounter];
        System.arraycopy(xValues, 0, xValuesFinal, 0, valueCounter);
        System.arraycopy(yValues, 0, yValuesFinal, 0, valueCounter);
        return new LookupTable(xValuesFinal, yValuesFinal);
    }

    public static LookupTable createTangentTable() {
        final float[] x = new float[21];
        final float[] y = new float[21];
        // Angles from -90 to 90, in steps of 5 at each end (-90, -85, -80 and 80, 85, 90) and 10
        // elsewhere, 21 points in all; x holds each tangent, which rises with the angle, so the
        // table stays sorted.
        int z = -90;
        for (int i = 0; i < x.length; i++) {
            y[i] = z;
            x[i] = (float) Math.tan(Math.toRadians(y[i]));
            // x - tangent, y - angle
            switch (z) {
                case -90:
                case -85:
                case 80:
                case 85:
                    z += 5;
                    break;
                default:
                    z += 10;
            }
        }
        return new LookupTable(x, y) {
            // Tangents beyond the end samples clamp to ±90 instead of extrapolating.
            public final float interpolate(final float tangent) {
                if (tangent > x[20]) {
                    return 90f;
                } else if (tangent < x[0]) {
                    return -90f;
                }
                return super.interpolate(tangent);
            }
        };
    }
}
