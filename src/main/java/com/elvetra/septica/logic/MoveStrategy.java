/*
 * Static Septica rules and a randomized chooser of computer moves. A pile is a list whose first
 * element is the card that opened it. A 7 matches any rank, and on a non-empty, even-sized pile
 * only a card of the opening rank or a 7 may be played. isLegalDrop, hasPlayableCard and
 * resolveNextPlayer encode these rules for GameEngine, while chooseMove builds candidate lists
 * from a hand and picks a drop or a pass from level and the pile.
 */
package com.elvetra.septica.logic;

import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.cardgame.util.Utils;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Move rules and move selection for the computer player.
 */
public class MoveStrategy {

    public static int nextPlayerOf(final GameModel state) {
        return opponentOf(state.getPhase().currentPlayer);
    }

    public static int opponentOf(final int playerNumber) {
        // Any number other than 0 maps to 0, so seats alternate between 0 and 1.
        return playerNumber == 0 ? 1 : 0;
    }

    /**
     * pile is the card to match by rank, or null to accept any card; pileSize is the count of
     * cards on the table, and passing depends on it being positive and even.
     */
    public static MoveMessage chooseMove(final int seatIndex,
            final List<Card> cards, final Card pile,
            final int pileSize, final float level) {

        final boolean evenPile = isEvenCardCount(pileSize);
        MoveMessage result;
        // drops holds every card when pile is null, otherwise cards of the pile's rank plus 7s.
        // aceDrops and tenDrops include 7s as well, because filterByRank keeps them.
        final List<Card> drops = cardsMatching(cards, pile);
        final List<Card> aceDrops = filterByRank(cards, 1);
        final List<Card> tenDrops = filterByRank(cards, 10);
        final List<Card> smallDrops = withoutSpecialCards(cards);

        // The pass coin uses Math.random, not level. Below 0.4 the player passes on an even pile
        // half the time; from 0.4 to 0.7 it always falls back; at 0.7 and above it plays by
        // strategy.
        if (level < 0.4) {
            if (evenPile && Math.random() < 0.5) {
                //Just do nothing
                result = MoveFactory.createDoNotPlay(seatIndex);
            } else {
                result = chooseFallbackMove(seatIndex, cards, evenPile, drops);
            }
        } else if (level < 0.7) {
            result = chooseFallbackMove(seatIndex, cards, evenPile, drops);
        } else {
            // With no pile card, three or more entries in aceDrops or tenDrops lead to
            // chooseMatchingMove. Because 7s count in both lists, the hand 7, 7, 7, 9 qualifies
            // and plays a 7.
            if (pile == null) {
                if (aceDrops.size() >= 3 || tenDrops.size() >= 3) {
                    result = chooseMatchingMove(seatIndex, aceDrops, tenDrops);
                } else if (smallDrops.size() > 0) {
                    // Play a card other than 7, 10 or 1
                    result = pickRandomMove(seatIndex, smallDrops);
                } else if (aceDrops.size() > 0 || tenDrops.size() > 0) {
                    result = chooseMatchingMove(seatIndex, aceDrops, tenDrops);
                } else if (drops.size() > 0) {
                    // Play any card
                    result = pickRandomMove(seatIndex, drops);
                } else {
                    result = chooseFallbackMove(seatIndex, cards, evenPile, drops);
                }
            } else {
                // Cards of the pile's rank or 7s are played only when the pile card has no points,
                // is not a 7, and at least one such card exists.
                final List<Card> movesOfPileValue = filterByRank(cards, pile.rank);
                if (Rules.cardPoints(pile) != 0
                        || pile.rank == 7
                        || movesOfPileValue.size() <= 0
                        ) {
                    // On a 10 or a 1, a matching card takes the pile. Without one, an even pile
                    // passes and an odd pile prefers a card other than 7, 10 or 1.
                    if (pile.rank == 10 || pile.rank == 1) {
                        if (drops.size() > 0) {
                            // Take the points: play a matching card
                            result = pickRandomMove(seatIndex, drops);
                        } else if (evenPile) {
                            result = MoveFactory.createDoNotPlay(seatIndex);
                        } else {
                            if (smallDrops.size() > 0) {
                                // Play a card other than 7, 10 or 1
                                result = pickRandomMove(seatIndex, smallDrops);
                            } else if (drops.size() > 0) {
                                // Play a matching card
                                result = pickRandomMove(seatIndex, drops);
                            } else {
                                result = chooseFallbackMove(seatIndex, cards, evenPile, drops);
                            }
                        }
                    } else {
                        // On other pile cards, an even pile passes and an odd pile discards a card
                        // other than 7, 10 or 1 first.
                        if (evenPile) {
                            result = MoveFactory.createDoNotPlay(seatIndex);
                        } else {
                            if (smallDrops.size() > 0) {
                                // Play a card other than 7, 10 or 1
                                result = pickRandomMove(seatIndex, smallDrops);
                            } else if (drops.size() > 0) {
                                // Play a matching card
                                result = pickRandomMove(seatIndex, drops);
                            } else {
                                result = chooseFallbackMove(seatIndex, cards, evenPile, drops);
                            }
                        }
                    }
                } else {
                    // Play card with same value
                    result = pickRandomMove(seatIndex, movesOfPileValue);
                }
            }
        }

        return result;
    }

    private static MoveMessage chooseFallbackMove(
            final int seatIndex,
            final List<Card> cards, final boolean evenPile,
            final List<Card> drops) {
        // Plays a random matching card if there is one, passes on an even pile, and otherwise
        // plays any card from the hand.
        if (drops.size() > 0) {
            return pickRandomMove(seatIndex, drops);
        } else if (evenPile) {
            return MoveFactory.createDoNotPlay(seatIndex);
        } else {
            return pickRandomMove(seatIndex, cards);
        }
    }

    private static DropCardMove pickRandomMove(final int seatIndex,
            final List<Card> moves) {
        // moves must be non-empty, because randomBelow(0) returns 0 and get(0) on an empty list
        // throws.
        final int randomIndex = Utils.randomBelow(moves.size());
        return MoveFactory.createDropCard(
                moves.get(randomIndex).getCode(), seatIndex);
    }

    public static boolean isEvenCardCount(final int dropSize) {
        // Zero does not count as even here, so an empty table never allows a pass: 2 and 4 give
        // true, while 0 and 3 give false.
        return dropSize > 0 && (dropSize % 2 == 0);
    }

    private static MoveMessage chooseMatchingMove(
            final int seatIndex,
            final List<Card> aceDrops,
            final List<Card> tenDrops) {
        Card card = null;
        // Prefers a 1 when aceDrops is longer and a 10 otherwise, then falls back to a 7 from
        // either list. The result is null only when neither list holds a 1, 10 or 7.
        if (aceDrops.size() > tenDrops.size()) {
            card = findFirstOfRank(aceDrops, 1);
        } else {
            card = findFirstOfRank(tenDrops, 10);
        }
        if (null == card) {
            card = findFirstOfRank(tenDrops, 7);
        }
        if (null == card) {
            card = findFirstOfRank(aceDrops, 7);
        }
        return card != null
                ? MoveFactory.createDropCard(card.getCode(), seatIndex)
                : null;
    }

    public static List<Card> filterByRank(final List<Card> cards, final int targetRank) {
        final List<Card> result = new ArrayList<Card>();
        for (final Card card : cards) {
            // 7s are kept alongside targetRank.
            if (card.rank == 7 || card.rank == targetRank) {
                result.add(card);
            }
        }
        return result;
    }

    public static List<Card> withoutSpecialCards(final List<Card> cards) {
        final List<Card> result = new ArrayList<Card>();
        for (final Card card : cards) {
            if (card.rank != 7 && card.rank != 10 && card.rank != 1) {
                result.add(card);
            }
        }
        return result;
    }

    public static Card findFirstOfRank(final List<Card> drops, final int rank) {
        for (final Card card : drops) {
            if (card.rank == rank) {
                return card;
            }
        }
        return null;
    }

    public static List<Card> cardsMatching(final List<Card> cards, final Card pile) {
        final List<Card> drops = new ArrayList<Card>();
        if (pile == null) {
            drops.addAll(cards);
        } else {
            for (final Card card : cards) {
                if (card.rank == 7 || card.rank == pile.rank) {
                    drops.add(card);
                }
            }
        }
        return drops;
    }

    public static boolean hasPlayableCard(final List<Card> ourCards,
            final List<Card> pile) {
        boolean result = false;
        if (ourCards.size() != 0) {

            // Empty or odd-sized piles accept any card. On an even pile, the hand is checked
            // against the first card only if the last card matched it or is a 7: pile 9, 9 needs a
            // 9 or a 7 in hand, and pile 9, 8 gives false.
            if (pile.size() == 0 || pile.size() % 2 == 1) {
                result = true;
            } else if (pile.get(0).rank == pile.get(pile.size() - 1).rank || pile.get(pile.size() - 1).rank == 7) {
                result = cardsMatching(ourCards, pile.get(0)).size() > 0;
            }
        }
        return result;
    }

    public static boolean isLegalDrop(final List<Card> ourCards,
            final List<Card> pile, final Card card) {
        boolean result = true;
        // Only a non-empty, even-sized pile restricts the drop: pile 9, K accepts only a 9 or a 7.
        if (pile.size() != 0 && pile.size() % 2 != 1) {

            result = pile.get(0).rank == card.rank
                    || card.rank == 7;
        }
        return result;
    }

    public static int resolveNextPlayer(final List<Card> pile, final int seat) {
        // pile must be non-empty, since its first and last cards are read. If the last card
        // repeats the first card's rank or is a 7, the opponent of seat is returned, otherwise
        // seat itself; for example, pile 9, 9 with seat 1 gives 0.
        final Card initialCard = pile.get(0);
        final Card lastDropCard = pile.get(pile.size() - 1);
        int nextPlayer = seat;
        if (initialCard.rank == lastDropCard.rank
                || lastDropCard.rank == 7) {
            nextPlayer = opponentOf(seat);
        }
        return nextPlayer;
    }

}
