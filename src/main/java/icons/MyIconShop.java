package icons;

import language.I18n;

/**
 * This class is a {@code static} container of the arrays of icons used by the
 * various boxes, together with the values (operations, states, weights,
 * signs, thresholds and levels) associated with each icon.
 */
public class MyIconShop {

    // useful types of String and constants
    private static final String BS = " ";

    // the indices of the icons which appear in an input joint box
    public static final int PLUS = 0, TIMES = 1, AVERAGE = 2, ARROW = 3;

    // the array of {@code MyIcon} objects, from which {@code JointBox} objects
    // in their role of input boxes are generated
    private static final MyIcon[] IN_JOINT_BOX_ICONS = {new PlusIcon(),
        new TimesIcon(),
        new AverageIcon(),
        new ArrowIcon(),
    };

    // the operation associated with each in-joint icon
    public static final int[] OPERATIONS = {2, 3, 4, 1};

    // the indices of the icons which appear in an output joint box
    public static final int PASS = 0, STOP = 1;

    // the array of {@code MyIcon} objects, from which {@code JointBox} objects
    // in their role of output boxes are generated
    private static final MyIcon[] OUT_JOINT_BOX_ICONS = {new ArrowIcon(),
        new StopIcon(),
    };

    // the state associated with each out-joint icon
    public static final int[] STATES = {1, 0};

    // the signs associated with each icon
    public static final int[] SIGNS = {1, 1, 1, 0, -1, -1, -1};

    // constants and an array, storing icons for each of the already given
    // types
    public static final int LARGE_POSITIVE = 0, MEDIUM_POSITIVE = 1, SMALL_POSITIVE = 2,
            SMALL_NEGATIVE = 4, MEDIUM_NEGATIVE = 5, LARGE_NEGATIVE = 6;

    /**
     * Index 3 is null, a zero-weight slot between the positive and negative icons; menus using
     * this array must skip or handle it.
     */
    private static final MyIcon[] RATE_WEIGHT_BOX_ICONS
            = {new LinkIcon.Rate(3, LinkIcon.POSITIVE), new LinkIcon.Rate(2, LinkIcon.POSITIVE), new LinkIcon.Rate(1, LinkIcon.POSITIVE), null, new LinkIcon.Rate(1, LinkIcon.NEGATIVE), new LinkIcon.Rate(2, LinkIcon.NEGATIVE), new LinkIcon.Rate(3, LinkIcon.NEGATIVE)
            };

    // array of weights for each of the icons above
    public static final double[] RATE_WEIGHTS = {1.5, 1, 0.5, 0, 0.5, 1, 1.5};

    /**
     * As with rates, index 3 is null, and the array mirrors the weights around it.
     */
    private static final MyIcon[] VALUE_WEIGHT_BOX_ICONS
            = {new LinkIcon.Value(3, LinkIcon.POSITIVE), new LinkIcon.Value(2, LinkIcon.POSITIVE), new LinkIcon.Value(1, LinkIcon.POSITIVE), null, new LinkIcon.Value(1, LinkIcon.NEGATIVE), new LinkIcon.Value(2, LinkIcon.NEGATIVE), new LinkIcon.Value(3, LinkIcon.NEGATIVE)
            };
    // array of weights for each of the icons above
    public static final double[] VALUE_WEIGHTS = {1.5, 1, 0.5, 0, 0.5, 1, 1.5};

    // constants and an array for the above-switch icons
    public static final int ABOVE_VERY_HIGH = 0, ABOVE_HIGH = 1, ABOVE_MID = 3,
            ABOVE_LOW = 5, ABOVE_VERY_LOW = 6;

    /**
     * Indices 2 and 4 are null; ABOVE_MID at 3 sits between them.
     */
    private static final MyIcon[] ABOVE_SWITCH_WEIGHT_BOX_ICONS
            = {new LinkIcon.Switch(4, 0), new LinkIcon.Switch(3, 0), null, new LinkIcon.Switch(2, 0), null, new LinkIcon.Switch(1, 0), new LinkIcon.Switch(0, 0)
            };

    // this is the threshold for each above-switch icon
    public static final double[] ABOVE_SWITCH_THRESHOLDS = {2, 1, 0, 0, 0, -1, -2};

    // constants and an array for the below-switch icons
    public static final int BELOW_VERY_LOW = 0, BELOW_LOW = 1, BELOW_MID = 3, BELOW_HIGH = 5, BELOW_VERY_HIGH = 6;

    /**
     * This is the mirror of the above-switch layout, with the same null slots.
     */
    private static final MyIcon[] BELOW_SWITCH_WEIGHT_BOX_ICONS
            = {new LinkIcon.Switch(0, 1), new LinkIcon.Switch(1, 1), null, new LinkIcon.Switch(2, 1), null, new LinkIcon.Switch(3, 1), new LinkIcon.Switch(4, 1)
            };

    // this is the threshold for each below-switch icon
    public static final double[] BELOW_SWITCH_THRESHOLDS = {-2, -1, 0, 0, 0, 1, 2};

    // the constants and arrays for the level icons
    public static final int TOP = 0, INPUT = 2, BOTTOM = 4;

    /**
     * This array has 12 slots, with nulls at 1, 3, 7 and 9; LEVELS covers only indices 0 to 4.
     */
    private static final MyIcon[] LEVEL_ABOVE_SWITCH_WEIGHT_BOX_ICONS
            = {new LinkIcon.Level(TOP, 0), null, new LinkIcon.Level(INPUT, 2), null, new LinkIcon.Level(1, 0), new LinkIcon.Level(INPUT, 4), new LinkIcon.Level(INPUT, 3), null, new LinkIcon.Level(INPUT, 2), null, new LinkIcon.Level(INPUT, 1), new LinkIcon.Level(INPUT, 0)
            };
    /**
     * This array has the same layout as the above-switch levels, but with thresholds 0 to 4
     * running upward.
     */
    private static final MyIcon[] LEVEL_BELOW_SWITCH_WEIGHT_BOX_ICONS
            = {new LinkIcon.Level(TOP, 0), null, new LinkIcon.Level(INPUT, 2), null, new LinkIcon.Level(1, 0), new LinkIcon.Level(INPUT, 0), new LinkIcon.Level(INPUT, 1), null, new LinkIcon.Level(INPUT, 2), null, new LinkIcon.Level(INPUT, 3), new LinkIcon.Level(INPUT, 4)
            };

    // these are the levels represented by the TOP, INPUT and BOTTOM indices
    public static final int[] LEVELS = {1, 0, 0, 0, -1};

    // returns the appropriate array of icons from which to create the
    // boxes for the relevant joint.
    public static MyIcon[] getJointBoxIcons(boolean in) {
        // The arrays are shared, not copied, so every box of a kind uses the same icon objects.
        if (in) {
            return IN_JOINT_BOX_ICONS;
        } else {
            return OUT_JOINT_BOX_ICONS;
        }
    }

    /**
     * Returns the array of icon objects for the relevant type of weight box.
     *
     * @param type the type of relationship for which the icon objects are
     * to be returned
     * @return the array of icon objects for the relevant type of weight box
     */
    public static MyIcon[] getWeightBoxIcons(int type) {
        switch (type) {
            case 0:
                return RATE_WEIGHT_BOX_ICONS;
            case 1:
                return VALUE_WEIGHT_BOX_ICONS;
            case 2:
                return ABOVE_SWITCH_WEIGHT_BOX_ICONS;
            case 3:
                return BELOW_SWITCH_WEIGHT_BOX_ICONS;
            default:
                // Only types 0 to 3 have weight boxes; any other type throws with a translated
                // message.
                String msg = I18n.get("undefined relationship");
                msg += ": " + type;
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Returns the array of level icon objects for the relevant type of switch
     * relationship.
     *
     * @param type the type of relationship for which the icon objects are
     * to be returned
     * @return the array of level icon objects for the relevant type of switch
     * relationship
     */
    public static MyIcon[] getLevelBoxIcons(int type) {
        // Level icons exist only for the switch types 2 and 3.
        switch (type) {
            case 2:
                return LEVEL_ABOVE_SWITCH_WEIGHT_BOX_ICONS;
            case 3:
                return LEVEL_BELOW_SWITCH_WEIGHT_BOX_ICONS;
            default:
                String msg = I18n.get("unexpected relationship");
                msg += ": " + type;
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Gets the given operation.
     *
     * @param index the index pointing to the relevant operation
     * @return the relevant operation
     */
    public static int getOperation(int index) {
        // This is valid only for input-joint indices 0 to 3, e.g. ARROW (3) gives 1.
        return OPERATIONS[index];
    }

    /**
     * Gets the state associated with the icon pointed to by the
     * passed-in index.
     *
     * @param index the index pointing to the icon in question, in the relevant
     * array
     * @return the state represented by the passed-in index
     */
    public static int getState(int index) {
        // PASS maps to 1 and STOP to 0; any other index throws.
        return STATES[index];
    }

    /**
     * Gets the on state of the icon pointed to by the given index.
     *
     * @param index the index of the icon in question
     * @return {@code true} if the index is {@code PASS}
     */
    public static boolean isOn(int index) {
        // This needs no table: any index other than PASS counts as off.
        return index == PASS;
    }

    /**
     * Gets the weight of the icon pointed to by the passed in index, for the
     * relationship specified by the passed in type.
     *
     * @param type the type of relationship
     * @param index the index of the icon in question, in some predefined array
     * @return the weight associated with the icon pointed to by the given index
     */
    public static double getWeight(int type, int index) {
        switch (type) {
            case 0:
                // Index 3 is the zero-weight slot; the weights are symmetric, so sign comes from
                // getSign.
                return RATE_WEIGHTS[index];
            case 1:
                return VALUE_WEIGHTS[index];
            default:
                String msg = I18n.get("unexpected relationship");
                msg += ": " + type;
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Gets the sign of the icon pointed to by the given index.
     *
     * @param index the index of the icon in question, in some predefined array
     * @return the sign associated with the icon pointed to by the given index
     */
    public static int getSign(int index) {
        // Indices 0 to 6 map to +1, 0 or -1, e.g. index 5 gives -1.
        return SIGNS[index];
    }

    /**
     * Gets the threshold value associated with the icon pointed to by the
     * passed-in index, for the switch relationship specified by the passed in
     * type.
     *
     * @param type the type of relationship
     * @param index the index of the icon in question, in some predefined array
     * @return the threshold value associated with the icon pointed to by the
     * passed-in index
     */
    public static double getThreshold(int type, int index) {
        switch (type) {
            case 2:
                // Index 2 and index 4 also give 0, matching the null icon slots.
                return ABOVE_SWITCH_THRESHOLDS[index];
            case 3:
                return BELOW_SWITCH_THRESHOLDS[index];
            default:
                String msg = I18n.get("unexpected relationship");
                msg += ": " + type;
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Gets the level associated with the given index.
     *
     * @param index the index in question
     * @return the level associated with the given index
     */
    public static int getLevel(int index) {
        // This is valid only for indices 0 to 4, e.g. TOP gives 1 and BOTTOM gives -1.
        return LEVELS[index];
    }

}
