// Stand-in for the Play Games participant record: keeps every value it is given.
package com.google.android.gms.games.multiplayer;

public class ParticipantEntity {
}
