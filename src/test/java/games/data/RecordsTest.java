/*
 * Feeds hand-built SafeParcel bytes to the games data creators and checks which fields they fill,
 * skip or default. SafeParcel writes an outer record header whose length end() patches in
 * afterwards, followed by fields tagged with their ids. Nested records are opened with nested()
 * and closed with two end() calls. The tests cover skipped unknown ids, repeated ids where the
 * later value wins, absent fields that keep defaults, a refused size mismatch, and round trips
 * with value equality for the level and visibility types.
 */
package games.data;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.games.achievement.AchievementEntityCreator;
import app.games.badge.GameBadgeCreator;
import app.games.badge.ScreenshotEntityCreator;
import app.games.event.EventEntityCreator;
import app.games.experience.event.ExperienceEventEntityCreator;
import app.games.player.MostRecentGameInfoEntityCreator;
import app.games.player.ProfileSettingsEntityCreator;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.achievement.AchievementEntity;
import com.google.android.gms.games.event.EventEntity;
import com.google.android.gms.games.internal.experience.ExperienceEventEntity;
import com.google.android.gms.games.internal.game.GameBadgeEntity;
import com.google.android.gms.games.internal.game.ScreenshotEntity;
import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;
import com.google.android.gms.games.internal.player.ProfileSettingsEntity;
import com.google.android.gms.games.internal.player.StockProfileImageEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.realtime.RoomEntity;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.stats.PlayerStatsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /** Writes the SafeParcel layout by hand: fixed-size fields with short headers, the rest with long ones. */
    static final class SafeParcel {
        /**
         * Builders fill the parcel in call order and done() hands it out; open holds the data
         * position just after each long header whose length is still unwritten.
         */
        final Parcel parcel = Parcel.obtain();
        private final Deque<Integer> open = new ArrayDeque<>();

        /**
         * Every builder begins by opening the outer record, and done() closes it.
         */
        SafeParcel() {
            object(20293);
        }

        /**
         * Writes a long header, with 0xFFFF in the high half so the size is read from the next
         * int. That int is written as 0 here and later patched by end().
         */
        private SafeParcel object(int id) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(0);
            open.push(parcel.dataPosition());
            return this;
        }

        /**
         * Back-patches the most recently opened header, whose length int sits 4 bytes before the
         * pushed position. For new SafeParcel().i(1, 3).done() the data starts at 8 and the field
         * ends at 16, so 8 is written at position 4.
         */
        SafeParcel end() {
            int start = open.pop();
            int end = parcel.dataPosition();
            parcel.setDataPosition(start - 4);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
            return this;
        }

        /**
         * Short header: byte size in the high 16 bits and field id in the low 16; an int or a
         * float takes 4 bytes, a long 8.
         */
        SafeParcel i(int id, int value) {
            parcel.writeInt((4 << 16) | id);
            parcel.writeInt(value);
            return this;
        }

        SafeParcel l(int id, long value) {
            parcel.writeInt((8 << 16) | id);
            parcel.writeLong(value);
            return this;
        }

        SafeParcel f(int id, float value) {
            parcel.writeInt((4 << 16) | id);
            parcel.writeFloat(value);
            return this;
        }

        /**
         * Strings, URIs and bundles have no fixed size, so each gets a long header that is closed
         * right after the value.
         */
        SafeParcel s(int id, String value) {
            object(id).parcel.writeString(value);
            return end();
        }

        SafeParcel uri(int id, String value) {
            object(id);
            Uri.writeToParcel(parcel, Uri.parse(value));
            return end();
        }

        SafeParcel bundle(int id, Bundle value) {
            object(id).parcel.writeBundle(value);
            return end();
        }

        /** Opens a nested record in field id; end() closes the record, a second end() the field. */
        SafeParcel nested(int id) {
            return object(id).object(20293);
        }

        /**
         * Closes exactly one level, the outer record, and rewinds to 0 for the creator; every
         * nested() must already be closed by its two end() calls.
         */
        Parcel done() {
            end();
            parcel.setDataPosition(0);
            return parcel;
        }
    }

    @Test
    public void achievementEventAndExperience() {
        // Field 40 sits between known fields and is skipped, because rarity from field 18 is still
        // read after it. Absent fields stay null, and animationSpeed defaults to -1.
        AchievementEntity achievement = (AchievementEntity) new AchievementEntityCreator().createFromParcel(new SafeParcel()
                .s(1, "ach_dunk").i(2, 1).s(3, "Slam").s(4, "Dunk 10 times").uri(5, "https://img/u.png").i(9, 10)
                .s(10, "10").i(12, 0).i(13, 4).s(14, "4").l(15, 250L).l(16, 1700000000000L).i(40, 99).s(18, "rare")
                .done());
        assertEquals("ach_dunk", achievement.achievementId);
        assertEquals(1, achievement.type);
        assertEquals("Dunk 10 times", achievement.description);
        assertEquals(Uri.parse("https://img/u.png"), achievement.unlockedImageUri);
        assertEquals(10, achievement.totalSteps);
        assertEquals(4, achievement.currentSteps);
        assertEquals(250L, achievement.xpValue);
        assertEquals(1700000000000L, achievement.lastUpdatedTimestamp);
        assertEquals("rare", achievement.rarityLabel);
        assertEquals(-1.0f, achievement.animationSpeed, 0f);
        assertNull(achievement.player);
        assertNull(achievement.revealedImageUrl);

        EventEntity event = (EventEntity) new EventEntityCreator().createFromParcel(new SafeParcel()
                .s(1, "ev1").s(2, "Games played").l(7, 12L).s(8, "12").i(9, 1).i(33, 5).done());
        assertEquals("ev1", event.eventId);
        assertEquals("Games played", event.name);
        assertEquals(12L, event.value);
        assertTrue(event.isVisible);
        assertNull(event.description);

        // The nested record at field 2 is consumed yet game stays null, and reading resumes at
        // field 3; the 1 in field 20 does not reach type, which stays 0.
        ExperienceEventEntity xp = (ExperienceEventEntity) new ExperienceEventEntityCreator().createFromParcel(new SafeParcel()
                .s(1, "xp1").nested(2).s(1, "ignored by the game creator").end().end().s(3, "Level up").l(9, 500L).i(11, 7)
                .i(20, 1).done());
        assertEquals("xp1", xp.experienceId);
        assertNull(xp.game);
        assertEquals("Level up", xp.name);
        assertEquals(500L, xp.experienceGained);
        assertEquals(7, xp.level);
        assertEquals(0, xp.type);
    }

    @Test
    public void playerRecords() {
        MostRecentGameInfoEntity recent = (MostRecentGameInfoEntity) new MostRecentGameInfoEntityCreator().createFromParcel(
                new SafeParcel().s(1, "g1").s(2, "Hoops").l(3, 42L).uri(6, "content://art").i(9, 3).done());
        assertEquals("g1", recent.gameId);
        assertEquals("Hoops", recent.gameName);
        assertEquals(42L, recent.lastPlayedTimestamp);
        assertEquals(Uri.parse("content://art"), recent.gameFeaturedUri);
        assertNull(recent.gameIconUri);

        // Field 1 holds a nested status record and field 6 a stock image record, each closed by
        // two end() calls. Field 3 set to 1 reads as true, while profileVisible is never written
        // and stays false.
        ProfileSettingsEntity settings = (ProfileSettingsEntity) new ProfileSettingsEntityCreator().createFromParcel(new SafeParcel()
                .nested(1).i(1, 7).s(2, "ok").end().end().s(2, "Coach").i(3, 1)
                .nested(6).s(1, "https://img/stock.png").uri(2, "https://img/stock.png").end().end()
                .i(9, 2).i(12, 3).i(13, 4).i(99, 0).done());
        assertEquals(7, settings.status.statusCode);
        assertEquals("ok", settings.status.statusMessage);
        assertEquals("Coach", settings.gamerTag);
        assertTrue(settings.gamerTagExplicitlySet);
        assertFalse(settings.profileVisible);
        StockProfileImageEntity stock = settings.stockProfileImage;
        assertEquals("https://img/stock.png", stock.imageUrl);
        assertEquals(Uri.parse("https://img/stock.png"), stock.imageUri);
        assertEquals(2, settings.friendsListVisibility);
        assertEquals(3, settings.gamePlayerIdSource);
        assertEquals(4, settings.globalFriendsListVisibility);

        // Field 3 appears twice, and the later 720 replaces 1080.
        ScreenshotEntity shot = (ScreenshotEntity) new ScreenshotEntityCreator().createFromParcel(
                new SafeParcel().uri(1, "file:///shot.png").i(2, 1920).i(3, 1080).i(3, 720).done());
        assertEquals(1920, shot.width);
        assertEquals(720, shot.height);
        assertEquals(Uri.parse("file:///shot.png"), shot.uri);
    }

    @Test
    public void summaryLevelsAndVisibility() {
        // Field 3 is absent, so secondText is null; field 5 is accepted but not checked.
        GameSummary summary = (GameSummary) GameSummary.CREATOR.createFromParcel(new SafeParcel().i(1, 2).s(2, "A").s(4, "C").i(5, 9).done());
        assertEquals(2, summary.kind);
        assertEquals("A", summary.firstText);
        assertNull(summary.secondText);
        assertEquals("C", summary.thirdText);

        // Field 7 is ignored, and a record holding only the first field leaves both longs at 0.
        PlayerLevel level = PlayerLevel.CREATOR.createFromParcel(new SafeParcel().i(1, 3).l(2, 1000L).l(3, 2000L).i(7, 1).done());
        assertEquals(new PlayerLevel(3, 1000L, 2000L), level);
        assertEquals(new PlayerLevel(3, 0L, 0L), PlayerLevel.CREATOR.createFromParcel(new SafeParcel().i(1, 3).done()));

        // Both levels travel as nested records; a record without them makes the creator throw
        // NullPointerException.
        PlayerLevelInfo info = PlayerLevelInfo.CREATOR.createFromParcel(new SafeParcel().l(1, 10L).l(2, 20L)
                .nested(3).i(1, 1).l(2, 0L).l(3, 99L).end().end().nested(4).i(1, 2).l(2, 100L).l(3, 199L).end().end().done());
        assertEquals(new PlayerLevelInfo(10L, 20L, new PlayerLevel(1, 0L, 99L), new PlayerLevel(2, 100L, 199L)), info);
        assertThrows(NullPointerException.class, () -> PlayerLevelInfo.CREATOR.createFromParcel(new SafeParcel().l(1, 10L).done()));

        // Id 1 is repeated and the later 3 wins; an empty record gives visibility 0.
        FriendsListVisibilityStatus visibility = FriendsListVisibilityStatus.CREATOR.createFromParcel(
                new SafeParcel().i(1, 1).i(1, 3).s(2, "unknown").done());
        assertEquals(3, visibility.getVisibility());
        assertEquals(0, FriendsListVisibilityStatus.CREATOR.createFromParcel(new SafeParcel().done()).getVisibility());

        // A field that claims the wrong size is refused.
        Parcel bad = new SafeParcel().l(1, 5L).done();
        bad.setDataPosition(8);
        bad.writeInt((4 << 16) | 1);
        bad.setDataPosition(0);
        assertThrows(RuntimeException.class, () -> PlayerLevel.CREATOR.createFromParcel(bad));
    }

    @Test
    public void snapshotsAndStats() {
        // Field 1 is a nested record carrying request code 77; no descriptor is written, so it
        // stays null.
        SnapshotContentsEntity contents = SnapshotContentsEntity.CREATOR.createFromParcel(
                new SafeParcel().nested(1).i(2, 77).end().end().done());
        assertEquals(77, contents.contents.requestCode);
        assertNull(contents.contents.descriptor);

        // Field 4 comes last, so fields may arrive out of id order; field 13 set to 1 reads as
        // changePending true, and absent game and cover URI stay null.
        SnapshotMetadataEntity metadata = SnapshotMetadataEntity.CREATOR.createFromParcel(new SafeParcel()
                .s(3, "snap-1").s(7, "Season").s(8, "Week 4").l(9, 111L).l(10, 222L).f(11, 1.5f).s(12, "season")
                .i(13, 1).l(14, 60L).s(15, "Phone").i(4, 0).done());
        assertEquals("snap-1", metadata.snapshotId);
        assertEquals("Season", metadata.title);
        assertEquals(222L, metadata.playedTime);
        assertEquals(1.5f, metadata.coverImageAspectRatio, 0f);
        assertTrue(metadata.changePending);
        assertEquals("Phone", metadata.deviceName);
        assertNull(metadata.game);
        assertNull(metadata.coverImageUri);

        SnapshotEntity snapshot = (SnapshotEntity) new b.e.a.d.h.m.f_2().createFromParcel(new SafeParcel()
                .nested(1).s(3, "snap-2").end().end().nested(3).nested(1).i(2, 5).end().end().end().end().done());
        assertEquals("snap-2", snapshot.metadata.snapshotId);
        assertEquals(5, snapshot.contents.contents.requestCode);

        SnapshotMetadataChangeEntity changed = (SnapshotMetadataChangeEntity) new b.e.a.d.h.m.g_2().createFromParcel(
                new SafeParcel().s(1, "Saved").l(2, 3000L).uri(4, "file:///c.png").done());
        assertEquals("Saved", changed.description);
        assertEquals(Long.valueOf(3000L), changed.playedTimeMillis);
        assertNull(changed.progressValue);
        assertEquals(Uri.parse("file:///c.png"), changed.coverImageUri);
        assertNull(new SnapshotMetadataChangeEntity().description);
        assertTrue(b.e.a.d.h.m.d_2.initialized);

        Bundle raw = new Bundle();
        raw.putString("segment", "whale");
        // The Bundle travels in a long-header field and comes back with its keys;
        // numberOfPurchases stays 0 even though field 12 is written.
        PlayerStatsEntity stats = (PlayerStatsEntity) new b.e.a.d.h.n.b_2().createFromParcel(new SafeParcel()
                .f(1, 12.5f).f(2, 0.25f).i(3, 2).i(5, 40).bundle(8, raw).f(11, 99f).i(12, 1).done());
        assertEquals(12.5f, stats.averageSessionLength, 0f);
        assertEquals(0.25f, stats.churnProbability, 0f);
        assertEquals(2, stats.daysSinceLastPlayed);
        assertEquals(40, stats.numberOfSessions);
        assertEquals("whale", stats.rawValues.getString("segment"));
        assertEquals(99f, stats.totalSpendNext28Days, 0f);
        assertEquals(0, stats.numberOfPurchases);
    }

    /**
     * Writes with the value's own writeToParcel and rewinds to 0, so the creator reads the bytes
     * from the start.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void roundTripsAndEquality() {
        PlayerLevelInfo info = new PlayerLevelInfo(5L, 9L, new PlayerLevel(1, 0L, 9L), new PlayerLevel(2, 10L, 19L));
        PlayerLevelInfo back = roundTrip(info, PlayerLevelInfo.CREATOR);
        assertEquals(info, back);
        assertEquals(info.hashCode(), back.hashCode());
        // Equality covers every component: a different second long, or a different higher level,
        // makes the values unequal.
        assertNotEquals(info, new PlayerLevelInfo(5L, 10L, info.lowerLevel, info.higherLevel));
        assertNotEquals(info, new PlayerLevelInfo(5L, 9L, info.lowerLevel, new PlayerLevel(3, 10L, 19L)));
        // The constructor rejects a negative first value with IllegalArgumentException and a null
        // level with NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new PlayerLevelInfo(-1L, 9L, info.lowerLevel, info.higherLevel));
        assertThrows(NullPointerException.class, () -> new PlayerLevelInfo(5L, 9L, null, info.higherLevel));

        FriendsListVisibilityStatus status = new FriendsListVisibilityStatus(2);
        assertEquals(status, roundTrip(status, FriendsListVisibilityStatus.CREATOR));
        // equals compares against the interface, so any FriendsListVisibility reporting 2 equals
        // the status holding 2.
        FriendsListVisibility other = new FriendsListVisibility() {
            public int getVisibility() { return 2; }
            public Object freeze() { return this; }
            public int describeContents() { return 0; }
            public void writeToParcel(Parcel parcel, int flags) { }
        };
        assertEquals(status, other);
        assertEquals(status.hashCode(), new FriendsListVisibilityStatus(2).hashCode());
        assertNotEquals(status, new FriendsListVisibilityStatus(1));
        assertFalse(status.equals(null));
        assertEquals(status, status.freeze());
        // toString names the class and then the visibility value.
        assertEquals("FriendsListVisibilityStatus{FriendsListVisibilityStatus=2}", status.toString());
    }

    @Test
    public void typedArrays() {
        // An empty record, from which GameCreator and PlayerCreator both return null.
        Parcel empty = new SafeParcel().done();
        // These creators are checked only through newArray; createFromParcel is stubbed so they
        // can be instantiated, and the array's runtime type must be the entity array type.
        assertTrue(new b.e.a.d.h.l.a.a() { public Object createFromParcel(Parcel p) { return null; } }.newArray(2) instanceof RoomEntity[]);
        assertTrue(new b.e.a.d.h.l.b_2() { public Object createFromParcel(Parcel p) { return null; } }.newArray(2) instanceof ParticipantEntity[]);
        assertTrue(new GameBadgeCreator() { public Object createFromParcel(Parcel p) { return null; } }.newArray(3) instanceof GameBadgeEntity[]);
        assertTrue(new GameCreator().newArray(1) instanceof GameEntity[]);
        assertTrue(new PlayerCreator().newArray(1) instanceof PlayerEntity[]);
        assertNull(new GameCreator().createFromParcel(empty));
        assertNull(new PlayerCreator().createFromParcel(empty));
        assertEquals(4, new AchievementEntityCreator().newArray(4).length);
        assertTrue(PlayerLevel.CREATOR.newArray(1) instanceof PlayerLevel[]);
        assertTrue(GameSummary.CREATOR.newArray(1) instanceof GameSummary[]);
    }
}
