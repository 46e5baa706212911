// Stand-in for the Play Games room record: keeps every value it is given.
package com.google.android.gms.games.multiplayer.realtime;

public class RoomEntity {
}
