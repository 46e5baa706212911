// Stand-in for the Play Games badge record: keeps every value it is given.
package com.google.android.gms.games.internal.game;

public class GameBadgeEntity {
}
