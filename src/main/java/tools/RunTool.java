package tools;

public abstract class RunTool extends SettingTool {
    
    /**
     * Play and Stop differ only in cursor index; all behaviour comes from SettingTool.
     */
    public static class Play extends RunTool {

        @Override
        protected int getCursor() { return 10; }
    }
    
    public static class Stop extends RunTool {

        @Override
        protected int getCursor() { return 11; }
    }
    
}
