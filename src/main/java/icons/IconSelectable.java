package icons;

/**
 * An interface for anything that is to be represented by one of several
 * icons, such as the objects that use a {@code MyPopupMenu} as their means of
 * icon-selection. As such, it consists solely of methods that get the icons
 * on offer and that set the icon that is currently selected.
 */
public interface IconSelectable {

    /**
     * Gets an array of {@code MyIcon}s which represent the underlying data,
     * which this represents.
     *
     * @return an array of {@code MyIcon}s which represent the underlying data,
     * which this represents
     */
    public MyIcon[] getIcons();

    /**
     * Sets this box to display a particular icon, and thus change the meaning
     * of what this represents.
     *
     * @param index the index of the icon to be displayed by this box
     */
    public void setIcon(int index);

}
