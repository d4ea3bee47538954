/*
 * Builds the program's custom mouse cursors once, in the constructor, and serves them and their
 * tooltip texts through static lookups keyed by the int constants. The constructor picks MAC or
 * WIN from os.name. loadImages then reads one GIF per entry of NAMES from the classpath, and
 * buildCursor turns each image, with its platform hot spot and localized name, into a Cursor.
 * Images, cursors and platform are static and shared, so one construction must happen before get
 * is used. After that, get returns entries of myCursors and getText translates TIPS through I18n.
 */
package diagram;

import icons.ResourceAnchor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import language.I18n;

/**
 * This class creates the library of cursors.
 */
public final class MyCursor {

 /**
  * Each constant indexes the same slot in NAMES, TIPS, each row of HOT_SPOTS, myImages and
  * myCursors, so the order of all these arrays must stay in step with these values.
  */
 public static final int SELECT = 0;
 public static final int VARIABLE = 1;
 public static final int RELATIONSHIP = 2;
 public static final int INSPECT = 3;
 public static final int REMOVE = 4;
 public static final int VALUE = 5;
 public static final int CHOOSE = 6;
 public static final int REVIEW = 7;
 public static final int SHAPE = 8;
 public static final int WRITE = 9;
 public static final int PLAY = 10;
 public static final int STOP = 11;

 /**
  * Indices 12 to 16 follow the same scheme; a new cursor needs an entry at the matching position
  * in NAMES, TIPS and both HOT_SPOTS rows.
  */
 public static final int CONNECT = 12;
 public static final int INPUT = 13;
 public static final int STRENGTH = 14;
 public static final int DRAG = 15;
 public static final int PLACE_SHAPE = 16;

 /**
  * Base file names of the GIF images, also passed to I18n.get as keys for the cursor names; the
  * PLAY and STOP slots hold select, so they load the select image.
  */
 private static final String[] NAMES = { "select",
                                         "variable",
                                         "relationship",
                                         "inspect",
                                         "remove",
                                         "value",
                                         "choose",
                                         "review",
                                         "shape",
                                         "write",
                                         "select",
                                         "select",
                                         "alterConnect",
                                         "alterInput",
                                         "alterStrength",
                                         "dragVar",
                                         "plshape" };

 /**
  * English texts that getText passes to I18n.get as lookup keys, one per index constant.
  */
 private static final String[] TIPS = { "drag any object to place it", // select
                                        "click to place a variable", // variable
                                        "click to place a relationship", // relationship
                                        "click on an object to see details", // inspect
                                        "click on an object to remove it", // remove
                                        "drag to set a value", // value
                                        "click to choose", // choose
                                        "drag the slider to review", // review
                                        "drag the link", // shape
                                        "click to write", // write
                                        "run", // play
                                        "stop", // stop
                                        "click to change how combined",         // alterConnect
                                        "click to pass on or keep private",     // alterInput
                                        "click to change link strength",        // alterStrength
                                        "drag the measure",                             // dragVar
                                        "drag the shape" };                             // plshape


/**
 * Row selectors for SUB, SIZES and HOT_SPOTS; the constructor stores one of them in platform.
 */
public static final int MAC = 0;
public static final int WIN = 1;
 private static final String DIR = "images/cursors/";
 private static final String[] SUB = { "mac/", "win/" };
 /**
  * Requested cursor edge in pixels per platform, 16 on MAC and 32 on WIN; the toolkit answers with
  * its best size, which decides only whether custom cursors are possible.
  */
 private static final int[] SIZES = { 16, 32 };




 /**
  * Hot spots in the pixel coordinates of each image, one row per platform and one point per index
  * constant, so they must change together with the image files.
  */
 private static final Point[][] HOT_SPOTS =   { { new Point(7, 2),   // select
                                                 new Point(3, 11),  // variable
                                                 new Point(3, 11),  // relationship
                                                 new Point(10,5),   // inspect
                                                 new Point(13,13),  // remove
                                                 new Point(0,13),   // value
                                                 new Point(0,2),    // choose
                                                 new Point(15,2),   // review
                                                 new Point(5,5),    // shape
                                                 new Point(6,12),    // write
                                                 new Point(7,2),    // play
                                                 new Point(7,2),    // stop
                                                 new Point(5,14),   // alterConnect
                                                 new Point(4,14),   // altINPUT
                                                 new Point(4,14),   // strength
                                                 new Point(5,4),    // dragVar
                                                 new Point(5,4)     // plshape
                                                },                              // MAC

                                                { new Point(16,8),  // select
                                                 new Point(10,19),  // variable
                                                 new Point(10,15),  // relationship
                                                 new Point(18,12),  // inspect
                                                 new Point(21,21),  // remove
                                                 new Point(8,18),   // value
                                                 new Point(8,9),    // choose
                                                 new Point(21, 9),  // review
                                                 new Point(6,2),    // shape
                                                 new Point(13,19),  // write
                                                 new Point(16,8),   // play
                                                 new Point(16,8),   // stop
                                                 new Point(13,19),  // alterConnection
                                                 new Point(13,19),  // input
                                                 new Point(13,19),  // strength
                                                 new Point(13,19),  // dragVar
                                                 new Point(5,4)     // plshape
                                                }                               // WIN
                                               };



  /**
   * Shared by every instance: constructing MyCursor again reloads and replaces all entries, and
   * until the first construction every slot of myCursors is null.
   */
  private static final Image[]  myImages = new Image[NAMES.length];
  private static final Cursor[] myCursors = new Cursor[NAMES.length];

  /**
   * Set by the constructor to MAC or WIN; before that it keeps the default 0, which equals MAC.
   */
  public static int platform;




/*
 * Loads the cursor images for the current platform and builds a cursor for
 * each. The hot spot values are relative to the image provided.
 */
   public MyCursor() {

    // Any system whose os.name does not start with Mac OS gets the WIN images, size and hot spots.
    platform = isMacPlatform() ?  MAC :  WIN;
    Toolkit tk = Toolkit.getDefaultToolkit();
    loadImages(platform);

          /* build actual cursors */
    for(int i = 0; i < myImages.length; i++) {
      // Each cursor gets the image and hot spot at its own index and a name looked up from NAMES.
      myCursors[i] = buildCursor(tk, myImages[i], SIZES[platform], HOT_SPOTS[platform][i], I18n.get(NAMES[i]));
    }
    // PLAY and STOP are rebuilt from the image and hot spot stored at SELECT, so they look like
    // the select cursor; their name key is also select.
    myCursors[PLAY] = buildCursor(tk, myImages[SELECT], SIZES[platform], HOT_SPOTS[platform][SELECT], I18n.get(NAMES[PLAY]));
    myCursors[STOP] = buildCursor(tk, myImages[SELECT], SIZES[platform], HOT_SPOTS[platform][SELECT], I18n.get(NAMES[STOP]));

  }


  /**
   * Returns null when the constructor has not run or buildCursor could not make that cursor; an
   * index outside 0 to 16 throws ArrayIndexOutOfBoundsException.
   */
  public static Cursor get(int index) {

    return myCursors[index];
  }


  public static String getText(int index) {

    return I18n.get(TIPS[index]);
  }


  private void loadImages(int platform) {

    // Resources are resolved through the class loader of ResourceAnchor, so the paths are taken
    // from the classpath root rather than relative to a package.
    ClassLoader cl = ResourceAnchor.class.getClassLoader();
    for(int i = 0; i < myImages.length; i++) {
      // Example: on WIN with i equal to REMOVE the path is images/cursors/win/remove.gif.
      String name = DIR + SUB[platform] + NAMES[i] + ".gif";
      try {
        URL input = cl.getResource(name);
        // getResource returns null for a missing file, and ImageIO.read rejects a null input with
        // IllegalArgumentException, which is why that exception is also reported as a missing
        // file.
        myImages[i] = ImageIO.read(input);
      } catch (IOException e) {
        System.err.println(e.getMessage());
        System.err.println("file " + name + " not found!");
        // Any absent or unreadable image ends the whole program with status -1 before any cursor
        // is built.
        System.exit(-1);
      } catch (IllegalArgumentException e) {
        System.err.println(e.getMessage());
        System.err.println("file " + name + " not found!");
        System.exit(-1);
      }
    }
  }


/* Returns null when the toolkit cannot make a custom cursor. */

  private Cursor buildCursor(Toolkit tk, Image image, int size, Point spot, String name) {

    // Stays null unless every check passes and creation succeeds.
    Cursor c = null;
    final Dimension ZERO = new Dimension(0, 0);
    // The same size is requested for every cursor, so d is identical across the constructor's
    // loop.
    Dimension d = tk.getBestCursorSize(size, size);
      /* d is either a supported cursor size (square) or (0, 0); */
    int maxColours = tk.getMaximumCursorColors();
      /* if max colours is not positive, custom cursors are not supported */

    if(!d.equals(ZERO) && maxColours > 0 && image != null) {
      // A HeadlessException leaves c null; any other failure prints the image, spot and name and
      // ends the program with status 0.
      try {
        c = tk.createCustomCursor(image, spot, name);

      } catch(HeadlessException e) {

      } catch(Exception e) {
        System.out.println(e.getMessage() + image + ":" + spot + ":" + name);
        System.exit(0);
      }
    }
    return c;
  }


    private static boolean isMacPlatform() {

        // Matches names such as Mac OS X; every other value counts as WIN in the constructor.
        final String os = System.getProperty("os.name");
        return os.startsWith("Mac OS");
    }
}
