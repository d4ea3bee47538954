/*
 * Draws light grey reference lines, one for each nonzero integer from minVal to maxVal, placed at
 * an offset of Magnitude.toSquashed(i) times maxHeight from a base line. draw makes short ticks
 * around x, drawHorizontal makes lines across a width, and drawVertical makes columns across a
 * height.
 */
package vnr;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import maths.Magnitude;

public abstract class Scale{
    /**
     * Half the width of a tick in draw, so each tick is 2*R = 20 pixels long.
     */
    private static final int R=10;

    public static void draw(Graphics g,
                            int x, int y,
                            int maxHeight, int minVal, int maxVal){

        g.setColor(Color.lightGray);
        ((Graphics2D)g).setStroke(new BasicStroke());
        for(int i=minVal; i<=maxVal; i++){
            // Zero is skipped, so no line is drawn on the base line itself.
            if(i==0){continue;}
            // For example, a squashed value of 0.5 with maxHeight 100 gives h = 50, and the tick
            // is drawn 50 pixels above y.
            int h=(int)Math.rint(Magnitude.toSquashed(i)*maxHeight);
            g.drawLine(x-R,y-h,x+R,y-h);
        }
    }

    public static void drawHorizontal(Graphics g,
                                      int xmin, int xmax, int y,
                                      int maxHeight, int minVal, int maxVal){

        g.setColor(Color.lightGray);
        ((Graphics2D)g).setStroke(new BasicStroke());
        for(int i=minVal; i<=maxVal; i++){
            if(i==0){continue;}
            int h=(int)Math.rint(Magnitude.toSquashed(i)*maxHeight);
            g.drawLine(xmin,y-h,xmax,y-h);
        }
    }

    public static void drawVertical(Graphics g,
                                      int ymin, int ymax, int x,
                                      int maxHeight, int minVal, int maxVal){

        g.setColor(Color.lightGray);
        ((Graphics2D)g).setStroke(new BasicStroke());
        for(int i=minVal; i<=maxVal; i++){
            if(i==0){continue;}
            int h=(int)Math.rint(Magnitude.toSquashed(i)*maxHeight);
            // In this variant the offset runs rightwards from x instead of upwards from y.
            g.drawLine(x+h,ymin,x+h,ymax);
        }
    }
}
