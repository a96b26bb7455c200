/*
 * Locks the table's input when a BlockUserInput message arrives, using the first InputLock in the
 * list given to the constructor. isBlocked reports whether that same lock is locked.
 */
package com.elvetra.septica.gui.input;

import com.elvetra.cardgame.gui.input.InputListener;
import com.elvetra.cardgame.gui.input.InputLock;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.messaging.message.BlockInputMessage;
import com.elvetra.cardgame.messaging.message.Message;

import java.util.List;

public class BlockInputListener extends InputListener {

    private InputLock lock;

	public BlockInputListener(GameTable table,
	        List<InputLock> listInputBlocker) {
		super(table, listInputBlocker);
		// The list must hold at least one lock, and only the first is used here.
		lock = listInputBlocker.get(0);
	}

    public boolean isBlocked() {
        return lock.isLocked();
    }

	@Override
	public void onMessage(Message message) {
		if ("BlockUserInput".equals(message.type)) {
			BlockInputMessage blockMessage = (BlockInputMessage) message;
			// A negative duration leaves the lock unchanged, while zero is passed on.
			if (blockMessage.duration >= 0)
				lock.lock(table, blockMessage.duration);
		}
	}
}
