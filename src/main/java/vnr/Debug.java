/*
 * Holds one public, mutable global debug switch, off by default.
 */
package vnr;

public class Debug {
	public static boolean DEBUG = false;
}
