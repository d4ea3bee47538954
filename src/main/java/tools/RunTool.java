/*
 * Play and Stop add only their own cursors to SettingTool, so both still meter node values and
 * show popups.
 */
package tools;

import diagram.MyCursor;

public abstract class RunTool extends SettingTool {
    
    public static class Play extends RunTool {

        @Override
        protected int getCursor() { return MyCursor.PLAY; }
    }
    
    public static class Stop extends RunTool {

        @Override
        protected int getCursor() { return MyCursor.STOP; }
    }
    
}
