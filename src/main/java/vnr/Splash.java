/*
 * Loads the splash image from the classpath and keeps one shared splash window that show() makes
 * visible.
 */
package vnr;

import icons.ResourceAnchor;

import java.awt.Frame;

import javax.swing.ImageIcon;

public class Splash{
    private static SplashWindow splashWindow;
    private static final String PATH="images/Splash.png";
    private static final int WAIT=5000;

    /**
     * The window is stored statically, replacing any earlier one; show() needs this constructor to
     * have run first.
     */
    public Splash(Frame frame){
        ClassLoader loader=ResourceAnchor.class.getClassLoader();
        // The image is looked up through the class loader of ResourceAnchor, so the path is
        // resolved on the classpath.
        ImageIcon icon=new ImageIcon(loader.getResource(PATH));
        splashWindow=new SplashWindow(frame,icon,WAIT);
    }

    public static void show(){
        splashWindow.setVisible(true);
    }
}
