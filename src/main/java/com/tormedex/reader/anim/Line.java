/*
 * Straight line kept as y = slope * x + intercept, with helpers for perpendiculars, parallel
 * offsets, distance and intersection. Constructors replace a zero slope with 0.01 and the
 * two-point constructor gives vertical lines slope 9999, so xAt and perpendicular never divide by
 * zero.
 */
package com.tormedex.reader.anim;

class Line {

    public float slope;
    private float intercept;

    public Line(float x1, float y1, float x2, float y2) {
        // E.g. (0,0) to (2,4) gives slope 2 and intercept 0.
        if (y2 == y1) {
            slope = 0.01f;
        } else if (x2 == x1) {
            slope = 9999;
        } else {
            slope = (y2 - y1) / (x2 - x1);
        }
        intercept = y1 - x1 * slope;
    }

    public Line(float slope, float pointX, float pointY) {
        if (slope == 0) {
            this.slope = 0.01f;
        } else {
            this.slope = slope;
        }
        intercept = pointY - pointX * slope;
    }

    public Line(float slope, float intercept) {
        if (slope == 0) {
            this.slope = 0.01f;
        } else {
            this.slope = slope;
        }
        this.intercept = intercept;
    }

    public Line perpendicular(float pointX, float pointY) {
        // The perpendicular has slope -1/slope and passes through the point; slope 2 through (2,3)
        // gives slope -0.5, intercept 4.
        return new Line((float) (-1.0f / slope), (float) (pointY + pointX / slope));
    }

    public Line offset(double offset2, boolean direction) {
        // Dividing by cos(atan(slope)) turns a perpendicular distance into a vertical intercept
        // shift; true adds it and false subtracts it.
        double offset = offset2 / Math.cos(Math.atan(slope));
        if (direction) {
            return new Line(slope, intercept + (float) offset);
        } else {
            return new Line(slope, intercept - (float) offset);
        }
    }

    public static double distance(float point1X, float point1Y, float point2X, float point2Y) {
        float x = (point2Y - point1Y);
        float y = (point2X - point1X);
        return Math.sqrt(x * x + y * y);
    }

    public float xAt(float y) {
        return (y - intercept) / slope;
    }

    public float yAt(float x) {
        return slope * x + intercept;
    }

    public static float[] intersect(Line line1, Line line2) {
        // Solving slope1 * x + b1 = slope2 * x + b2 gives x = (b1 - b2) / (slope2 - slope1).
        float x = (line1.intercept - line2.intercept) / (line2.slope - line1.slope);
        float y = line1.slope * x + line1.intercept;
        return new float[]{
                x, y
        };
    }

}
