/*
 * Keeps undo and redo stacks of commands. Executing a command runs it, pushes it onto the undo
 * stack and clears the redo stack. undo reverts the newest command and moves it to redo, and redo
 * re-applies it and moves it back. Every execution also sets the "dodo" preference flag to true.
 */
package com.zebra.zy.command;

import android.content.Context;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;

import java.util.ArrayList;

public class CommandManager {
    private ArrayList<Command> undoList = new ArrayList<Command>();
    private ArrayList<Command> redoList = new ArrayList<Command>();
    /**
     * History cap: the constructor sets it to 20, and a value of -1 would turn off trimming.
     */
    private int undoCount = -1;
    private Context mContext;


    public CommandManager(Context ctx) {
        undoCount = 20;
        mContext = ctx;
    }

    public void executeCommand(Command command) {
        if (!PreferenceUtils.getBoolean(mContext, "dodo", false)) {
            PreferenceUtils.setBoolean(mContext, "dodo", true);
        }
        command.execute(mContext);
        undoList.add(command);
        // Past the cap the oldest entry is dropped, so a 21st recorded command evicts the first.
        if (undoCount != -1 && undoList.size() > undoCount) {
            undoList.remove(0);
        }
        redoList.clear();
    }

    public void executeCommand(Command command, boolean dodo) {
        if (!PreferenceUtils.getBoolean(mContext, "dodo", false)) {
            PreferenceUtils.setBoolean(mContext, "dodo", true);
        }
        command.execute(mContext);

        // With dodo false the command still runs and sets the flag, but it is not recorded and the
        // redo stack is left intact.
        if (!dodo) {
            return;
        }


        undoList.add(command);
        if (undoCount != -1 && undoList.size() > undoCount) {
            undoList.remove(0);
        }
        redoList.clear();
    }

    public void undo() {
        if (undoList.size() <= 0) {
            return;
        }
        Command cmd = undoList.get(undoList.size() - 1);
        cmd.undo();
        undoList.remove(cmd);
        redoList.add(cmd);
    }

    public void redo() {
        if (redoList.size() <= 0) {
            return;
        }
        Command cmd = redoList.get(redoList.size() - 1);

        // Image change commands are replayed through their own redo() rather than execute().
        if (cmd instanceof ImageChangeCommand) {
            ImageChangeCommand icc = (ImageChangeCommand) cmd;
            icc.redo();
        } else {
            cmd.execute(mContext);
            AppLog.d("cmdf:" + cmd);
        }

        redoList.remove(cmd);
        undoList.add(cmd);

    }

    public void clean() {
        redoList.clear();
        undoList.clear();
    }
}
