/*
 * PointF with in-place normalisation and a signed angle between two vectors.
 */
package turbo.nameartfree.nameart;

import android.graphics.PointF;

public class PointVector extends PointF {
    public static float angleBetween(PointVector v1, PointVector v2) {
        v1.normalize();
        v2.normalize();
        // Both arguments are normalised in place first; the factor turns radians into degrees, so
        // (1,0) to (0,1) gives 90 and the reverse gives -90.
        return (float) ((Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x)) * 57.29577951308232d);
    }

    public PointVector(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float d = (float) Math.sqrt(this.x * this.x + this.y * this.y);
        this.x /= d;
        this.y /= d;
    }
}
