package icons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;

/**
 * An abstract class which represents any sort of icon for a link, coloured by
 * its sign. Specific objects of the instances of this class are stored as
 * final elements in the {@code MyIconShop} class.
 */
public abstract class LinkIcon extends MyIcon {

    // constants denoting the weight for each kind of link
    public static final int TINY = 0, SMALL = 1, MEDIUM = 2, LARGE = 3, HUGE = 4;

    // constants denoting the sign of a given link
    public static final int POSITIVE = 0, NEGATIVE = 1, NIL = 2;

    // the possible states for a switch
    public static final int ABOVE = 0, BELOW = 1;

    // the colour for each of the possible signs
    protected static final Color[] myColours = {new Color(153, 0, 204), // purple (similar to magenta)
        new Color(0, 153, 255), // blue
        COLOUR};

    // the height of the graphical symbol that this object represents
    protected int h;

    // the associated sign for this object; this gives the necessarily
    // associated colour
    private int mySign;

    /**
     * The sign indexes myColours, so it must be 0, 1 or 2.
     */
    public LinkIcon(int sign) {
        mySign = sign;
    }

    protected int getSign() {
        return mySign;
    }

    /**
     * @see MyIcon#getColour()
     */
    @Override
    public Color getColour() {
        // A sign outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        return myColours[mySign];
    }

    /**
     * A simple subclass of {@code LinkIcon} that represents a rate link as an
     * arrowhead, whose size is given by the weight and whose direction is
     * given by the sign.
     */
    static final class Rate extends LinkIcon {

        public Rate(int weight, int sign) {
            super(sign);
            // The factor (1-2*sign) makes h positive for POSITIVE and negative for NEGATIVE; e.g.
            // weight 3, sign 1 gives h=-8, an arrowhead pointing down.
            h = (1 - 2 * sign) * (8 - 2 * (3 - weight));
        }

        /**
         * @see MyIcon#draw(Graphics, boolean, int, int)
         */
        @Override
        public void draw(Graphics g, boolean moving, int x, int y) {

            // create a GeneralPath which represents the graphical
            // symbol for this rate object
            GeneralPath p = new GeneralPath();

            // first, move to the tip of the arrowhead
            p.moveTo(x, y - h);

            // then, draw a line to the lower left corner of the arrowhead
            p.lineTo(x - h, y + h);

            // then, draw the curve of the arrowhead
            p.curveTo(x - h / 2, y + h / 2, x + h / 2, y + h / 2, x + h, y + h);

            // then, close the path back to the tip
            p.closePath();

            // fill the shape which has so been defined
            ((Graphics2D) g).fill(p);

        }

    }

    /**
     * A simple subclass of {@code LinkIcon} which represents a value link as a
     * bar, whose height is given by the weight and whose direction is given by
     * the sign.
     */
    static final class Value extends LinkIcon {

        /**
         * Creates an instance of {@code Value}; this specifies the weight, and
         * the sign. Both are given by constants in the {@code LinkIcon} class.
         *
         * @param weight the weight of this link. This can have the values
         * {@code LinkIcon.TINY, LinkIcon.SMALL, LinkIcon.MEDIUM,
         * LinkIcon.LARGE, } or {@code LinkIcon.HUGE}.
         * @param sign the sign of this link. This can have the values
         * {@code LinkIcon.POSITIVE}, {@code LinkIcon.NEGATIVE} or
         * {@code LinkIcon.NIL}.
         */
        public Value(int weight, int sign) {
            super(sign);
            // Weight 3 gives 8, weight 1 gives 2, and a NEGATIVE sign flips the result, e.g.
            // weight 2, sign 1 gives -5.
            h = (1 - 2 * sign) * (8 - 3 * (3 - weight));
        }

        /**
         * @see MyIcon#draw(Graphics, boolean, int, int)
         */
        @Override
        public void draw(Graphics g, boolean moving, int x, int y) {
            if (h > 0) {
                // A positive h rises from the centre line; the +1 keeps the row on the centre line
                // filled.
                g.fillRect(x - R, y - h, D, h + 1);
            } else {
                // A negative h hangs below the centre line, with height -h+1.
                g.fillRect(x - R, y, D, -h + 1);
            }
        }

    }

    /**
     * A simple subclass of {@code LinkIcon} which simulates a thermometer sign,
     * whose level is defined by the threshold.
     */
    static final class Switch extends LinkIcon {

        // the colours of this switch: the two active colours, followed by the
        // two colours used while moving
        protected static final Color[] myColours = {Color.red, Color.green, Color.gray, Color.lightGray};

        // half the width of the rectangle icon for this box
        protected static final int S = R - 2;

        // the constructor requires an int for the threshold and an int for the
        // sign
        public Switch(int threshold, int sign) {
            super(sign);
            // Threshold 2 gives h=R; each step up or down moves the fill level by 3 pixels, e.g.
            // threshold 4 gives R-6.
            h = R + 3 * (2 - threshold);
        }

        /**
         * Draws the thermometer sign onto the passed {@code Graphics} object.
         *
         * @param g the {@code Graphics} onto which this is to be drawn
         * @param moving a {@code boolean}, indicating whether the box,
         * containing this icon, is moving
         * @param x the x-coordinate of the centre of the thermometer sign
         * @param y the y-coordinate of the centre of the thermometer sign
         */
        @Override
        public void draw(Graphics g, boolean moving, int x, int y) {

            // get the sign, and then draw the icon in two steps
            int sign = getSign();

            // first draw the rectangle of the thermometer sign, with the
            // colour corresponding to the sign
            g.setColor(moving ? myColours[sign + 2] : myColours[sign]);
            // The full body is D+1 tall, from y-R to y+R inclusive.
            g.fillRect(x - S, y - R, 2 * S, D + 1);

            // finally draw the level from the top, in the other colour
            g.setColor(moving ? myColours[3 - sign] : myColours[1 - sign]);
            // The top h rows are repainted in the other colour of the pair, which shows the level.
            g.fillRect(x - S, y - R, 2 * S, h);

        }

    }

    /**
     * A simple subclass of {@code LinkIcon} which simulates a level: a thin bar
     * at a height given by the threshold for a nil sign, and an arrow shape
     * otherwise.
     */
    static final class Level extends LinkIcon {

        // half the width of the icon
        protected static final int S = 6;

        // the constructor requires an int for the sign and an int for the
        // threshold
        public Level(int sign, int threshold) {
            super(sign);
            // Threshold 2 gives 0, the centre; threshold 0 gives +6, below the centre, and 4 gives
            // -6.
            h = 3 * (2 - threshold);
        }

        /**
         * Draws the level onto the passed {@code Graphics} object.
         *
         * @param g the {@code Graphics} object on which this is to be drawn
         * @param moving a {@code boolean}, indicating whether the box,
         * containing this icon, is moving
         * @param x the x-coordinate of the centre of the icon
         * @param y the y-coordinate of the centre of the icon
         */
        @Override
        public void draw(Graphics g, boolean moving, int x, int y) {
            if (getSign() == NIL) {
                // A 3-pixel bar, centred on y+h.
                g.fillRoundRect(x - S, y + h - 1, 2 * S, 3, S, S);
            } else {

                // POSITIVE puts the tip at the top and the flat base at the bottom; NEGATIVE swaps
                // them.
                int x1 = x, x2 = x + S, x3 = x - S,
                        y1 = getSign() == POSITIVE ? y - R : y + R + 1, y2 = y, y3 = getSign() == POSITIVE ? y + R + 1
                        : y - R;
                // The five points are the tip, two side points at y, and the two base corners.
                int[][] points = {{x1, x2, x2, x3, x3},
                {y1, y2, y3, y3, y2}};
                Polygon p = new Polygon(points[0], points[1], points[0].length);
                g.fillPolygon(p);
            }
        }
    }
}
