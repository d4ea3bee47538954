package icons;

/**
 * An empty class which serves as an anchor for locating resources of this
 * package on the classpath.
 */
public final class ResourceAnchor {

}
