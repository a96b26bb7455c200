/*
 * Routes each text line from the server. Game messages are deserialized and handed to every
 * registered controller in registration order. Error lines become a notice posted to the game
 * screen's panels, and any other text is ignored.
 */
package com.elvetra.cardgame.controller;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.messaging.message.NoticeMessage;
import com.elvetra.cardgame.protocol.ErrorMessage;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.state.moves.BaseMoveFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the server's text: game messages go to each registered controller, errors are shown.
 */
public class ControllerDispatcher {
    private final List<GameController> controllers = new ArrayList<>();

    public ControllerDispatcher(GameController controller) {
        register(controller);
    }

    /**
     * A controller registered twice still gets each message once.
     */
    public void register(GameController controller) {
        // Membership is checked with equals, so an equal but distinct instance counts as already
        // registered.
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public void onMessage(String text) {
        if (GameMessage.isGameMessage(text)) {
            for (GameController controller : controllers) {
                // The text is deserialized once per controller rather than once for all of them.
                controller.dispatch(BaseMoveFactory.getInstance().deserialize(text));
            }
        } else if (text.startsWith(ErrorMessage.PREFIX)) {
            ErrorMessage error = ErrorMessage.parse(text);
            // Delay 0: the notice still goes through the main looper and reaches the panels only
            // if an activity is shown then.
            CardApp.postMessage(NoticeMessage.create(error.code.name(), error.text).build(), 0L);
        }
    }
}
