/*
 * Turns Septica moves received by the client into card animations on the SepticaTable.
 * animateDropCard and animateDoNotPlay first run an optional magic-move preview through magicMove.
 * animateUpdate then gives the table pile to the trick winner and deals new cards into both hands,
 * timed from one AnimationGroup's end time. Core adapter slots are reserved, committed and
 * released around deals and drops, and the tens and ones the local seat collects are counted.
 */
package com.elvetra.septica.gui;

import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.Animator;
import com.elvetra.cardgame.gui.MoveCallback;
import com.elvetra.cardgame.gui.animation.Animation;
import com.elvetra.cardgame.gui.animation.AnimationGroup;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.CardSlot;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.protocol.messages.FinishMessage;
import com.elvetra.cardgame.protocol.messages.PlayerMessage;
import com.elvetra.cardgame.protocol.messages.ResetMessage;
import com.elvetra.cardgame.protocol.messages.UpdateMessage;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.gui.animation.CardAnimations;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.Move;

public class GameAnimator extends Animator
{
    /**
     * Counts of rank 10 and rank 1 cards won by the local seat; reset on finish and on reset.
     */
    public int tenCount;
    public int oneCount;
    private SepticaTable gameView;

    @Override
    public GameTable getBaseTable()
    {
        return getGameView();
    }

    public void setGameView(GameTable table)
    {
        gameView = (SepticaTable)table;
    }

    public SepticaTable getGameView()
    {
        return gameView;
    }

    @Override
    public long animateDeal(UpdateMessage message)
    {
        // One slot per hand card, staggered by 100 ms: with a hand size of 4, slots are reserved
        // at now, now+100, now+200 and now+300.
        for (int i = 0; i < gameView.getState().getHandSize(); i++)
        {
            SepticaApp.getCoreAdapter().reserveSlot(Clock.now() + i * 100);
        }

        return super.animateDeal(message);
    }

    @Override
    public void animateFinish(FinishMessage message)
    {
        super.animateFinish(message);
        SepticaApp.getCoreAdapter().releaseSlot(Clock.now());
        resetCounters();
    }

    public void resetCounters()
    {
        tenCount = 0;
        oneCount = 0;
    }

    @Override
    public long animateReset(ResetMessage message)
    {
        resetCounters();
        // The local hand is refreshed and other hands are laid out again before every card is
        // animated back.
        for (int i = 0; i < gameView.getState().playerCount; i++)
        {
            if (gameView.mySeat == i)
            {
                gameView.refreshMyHand();
            } else
            {
                gameView.layoutHand(gameView.getHand(i), i);
            }
        }

        AnimationGroup set = CardAnimations.collectAllCards(gameView);
        for (Animation animation : set.animations)
        {
            gameView.screen.animationQueue.add(animation);
        }

        long endTime = set.endTime;
        // The end of the collect animation is used for the delay and the finish, and it is also
        // returned.
        delayUntil(endTime);
        finishAt(endTime);
        return endTime;
    }

    public long animateDropCard(DropCardMove dropcardmove)
    {
        long startAt = Clock.now();
        // A magic move plays its preview first, and the drop starts when that preview ends.
        if (dropcardmove.magic == 1)
        {
            startAt = magicMove(dropcardmove);
        }
        CardSlot hand = gameView.getHand(dropcardmove.seat);
        CardSlot tablePile = gameView.getBoardSlot();
        CardView card;
        // The local hand holds real codes, so the card is found by code; for an opponent, the
        // first card is taken and given the played code.
        if (dropcardmove.seat == gameView.mySeat)
        {
            card = hand.find(dropcardmove.card);
        } else
        {
            card = gameView.getHand(dropcardmove.seat).get(0);
            card.code = dropcardmove.card;
        }
        hand.remove(card);
        // Index 0 of the table pile is the card GuiActivity.magicMove reads as the top card.
        tablePile.insert(card, 0);
        card.faceDown = false;
        AnimationGroup set = CardAnimations.transferCards(gameView, tablePile, hand, card, startAt);
        // Collection and dealing animations are appended to this same group, so one addAnimations
        // call schedules them all.
        animateUpdate(dropcardmove, set);
        addAnimations(set.animations);
        SepticaApp.getCoreAdapter().commitSlot(startAt);
        delayUntil(set.endTime);
        finishAt(set.endTime);
        if (dropcardmove.magic == 1)
        {
            // Only magic drops block input, until the group's end time.
            blockUntil(set.endTime);
        }
        return set.endTime;
    }

    /**
     * Runs only when move.player is non-negative. Every table card moves to that player's won slot
     * and is stacked over 600 ms, starting 500 ms after the group's end. Then dealtCount cards
     * from the deck top are dealt into each hand. set.endTime itself is not changed here.
     */
    private void animateUpdate(Move move, AnimationGroup set)
    {
        if (move.player >= 0)
        {
            CardSlot tablePile = gameView.getBoardSlot();
            CardSlot deckPile = gameView.getDeckSlot();
            long collectAt = set.endTime + 500L;
            // The core adapter is extended to the collection time, e.g. 2500 when the group ends
            // at 2000.
            SepticaApp.getCoreAdapter().extendUntil(collectAt);
            // The winner of the trick collects the table
            while (tablePile.size() > 0)
            {
                CardView card = tablePile.get(0);
                tablePile.remove(card);
                gameView.getSlot(move.player).add(card);
                if (move.player == gameView.mySeat)
                {
                    // The card is looked up in the client deck by code to read its rank for the
                    // counters.
                    Card won = gameView.getState().deck.findCard(card.code);
                    if (won.rank == 10)
                    {
                        tenCount++;
                    }
                    if (won.rank == 1)
                    {
                        oneCount++;
                    }
                }
            }

            AnimationGroup stacked = CardAnimations.stackCards(gameView.getSlot(move.player), collectAt, 600L);
            set.animations.addAll(stacked.animations);
            // Deals move.dealtCount cards from the deck top into each of the two hands. move.cards
            // must hold at least that many codes for the local seat.
            for (int j = 0; j < 2; j++)
            {
                CardSlot hand = gameView.getHand(j);
                for (int k = 0; k < move.dealtCount; k++)
                {
                    CardView card = deckPile.get(0);
                    deckPile.remove(card);
                    card.dealt = true;
                    if (j == gameView.mySeat)
                    {
                        card.code = move.cards.get(k);
                        card.faceDown = false;
                    } else
                    {
                        // Opponent cards get a placeholder code
                        card.code = "H8";
                    }
                    hand.insert(card, gameView.getInsertIndex(hand, card.code));
                }

                AnimationGroup dealt = CardAnimations.dealCards(gameView, hand, 400L, set.endTime);
                set.animations.addAll(dealt.animations);
            }

            // One more slot per dealt card, 100 ms apart from the group's end; e.g. two dealt
            // cards reserve endTime and endTime+100.
            for (int i = 0; i < move.dealtCount; i++)
            {
                SepticaApp.getCoreAdapter().reserveSlot(set.endTime + i * 100);
            }
        }
    }

    /**
     * Returns when the real move animation may start. A drop animates the chosen card to the hint
     * pile and highlights that pile. A local pass with a live activity flashes the button on the
     * UI thread and returns now plus 1500 ms, the flash length. Every other case starts now.
     */
    public long magicMove(PlayerMessage message)
    {
        CardSlot hand = gameView.getHand(message.seat);
        long startAt;
        if (message instanceof DropCardMove)
        {
            String code = ((DropCardMove)message).card;
            CardView card;
            if (message.seat == gameView.mySeat)
            {
                card = hand.find(code);
            } else
            {
                card = hand.get(0);
                card.code = code;
                // The opponent's card is turned face up so the preview shows it.
                card.faceDown = false;
            }
            AnimationGroup set = CardAnimations.magicMove(gameView, hand, gameView.hintPile, card, new MoveCallback(message));
            addAnimations(set.animations);
            gameView.hintPile.highlighted = true;
            startAt = set.endTime;
        } else
        if (message instanceof DoNotPlayMove)
        {
            GuiActivity activity = (GuiActivity)SepticaApp.getActivity();
            if (message.seat == gameView.mySeat && activity != null)
            {
                activity.runOnUiThread(new DelayedAnimationRunnable(this, activity));
                return Clock.now() + 1500L;
            } else
            {
                startAt = Clock.now();
            }
        } else
        {
            startAt = Clock.now();
        }
        return startAt;
    }

    public long animateDoNotPlay(DoNotPlayMove donotplaymove)
    {
        long startAt = Clock.now();
        if (donotplaymove.magic == 1)
        {
            startAt = magicMove(donotplaymove);
            blockUntil(startAt);
        }
        // An empty group ending at the start time lets animateUpdate schedule collection and
        // dealing from there.
        AnimationGroup set = new AnimationGroup();
        set.endTime = startAt;
        animateUpdate(donotplaymove, set);
        addAnimations(set.animations);
        finishAt(set.endTime);
        return set.endTime;
    }
}
