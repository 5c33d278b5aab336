/*
 * Lazily created singleton holding the debug command pages, which start with one page titled 常用命令
 * at index 0.
 */
package com.jalnoren.plugin.debugsystem.manage;

import com.jalnoren.debug.CommandPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试命令页管理，第 0 页为常用命令
 */
public class CommandManager {

    private final List<CommandPage> commandPages = new ArrayList<>();

    private CommandManager() {
        commandPages.add(new CommandPage("常用命令"));
    }

    public static CommandManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Class initialization runs once, on the first getInstance call, so only one instance is ever
     * built.
     */
    private static class Holder {
        private static final CommandManager INSTANCE = new CommandManager();
    }

    /**
     * Returns the live list, so changes made by callers are seen by every later lookup.
     */
    public List<CommandPage> getCommandPages() {
        return commandPages;
    }
}
