/*
 * Contract for undoable editor actions: execute applies the change using a Context, and undo
 * reverses it.
 */
package com.zebra.zy.command;

import android.content.Context;

public interface Command {
    public void execute(Context ctx);

    public void undo();
}
