package icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * An abstract class which represents a small graphical symbol, drawn around a
 * given centre, which can also be turned into an image.
 */
public abstract class MyIcon {

    // the default colour of icons
    protected static final Color COLOUR = new Color(0, 0, 204);

    // radius and diameter of an icon
    protected static final int R = 8, D = 2 * R;

    /**
     * This draws this in the object on the passed {@code Graphics} object.
     *
     * @param g the {@code Graphics} object on which to draw it
     * @param moving a {@code boolean}, indicating whether this is currently
     * moving
     * @param x the {@code x-position} of the centre around which this object is
     * to be represented
     * @param y the {@code y-position} of the centre around which this object is
     * to be represented
     */
    public abstract void draw(Graphics g, boolean moving, int x, int y);

    /**
     * Gets the colour implications of this simple shape; for most icons,
     * {@code COLOUR} is used.
     *
     * @return the colour implications of this icon
     */
    public Color getColour() {
        // Subclasses override this for their own colours, e.g. discharge green and stop red.
        return COLOUR;
    }

    /**
     * Provides an {@code Image} representation of this icon, centred and
     * rendered in its own colour, on a {@code D} x {@code D}
     * {@code BufferedImage}.
     */
    public Image toImage() {
        // TYPE_INT_ARGB gives a transparent background, so only the drawn icon is visible.
        BufferedImage image = new BufferedImage(D, D, BufferedImage.TYPE_INT_ARGB);

        Graphics g = image.createGraphics();

        // set the graphics to be anti-aliased for the rest of the method call
        Graphics2D g2 = (Graphics2D) g;
        // These hints apply only to this image's graphics context.
        g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));

        // set the stroke width, as used for icons in boxes
        g2.setStroke(new BasicStroke(1.4f));

        // draw the icon in its own colour at the centre of the image
        g.setColor(getColour());
        // Drawing at (R, R) centres the icon in the D by D image.
        draw(g, false, R, R);
        g.dispose();

        // Each call draws a fresh image.
        return image;

    }

    /**
     * Creates and returns an {@code ImageIcon} object using the
     * {@code Image} representation of this icon object as given by the
     * {@code toImage()} method.
     *
     * @return an {@code ImageIcon} object using the {@code Image}
     * representation of this icon object as given by the {@code toImage()}
     * method
     */
    public ImageIcon toImageIcon() {
        // Each call builds a new image, so nothing is cached.
        return new ImageIcon(toImage());
    }

}
