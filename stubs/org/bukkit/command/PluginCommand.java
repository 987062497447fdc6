// Stand-in for Paper 1.16.5.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public CommandExecutor getExecutor() {
        return executor;
    }

    /**
     * Keeps a null executor as null, unlike Bukkit, which falls back to the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
