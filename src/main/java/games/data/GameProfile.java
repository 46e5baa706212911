/*
 * ApiResult contract reporting a game's achievement and level counts, score, developer name, a
 * ProfileImage category, and boolean flags such as owned, hidden, muted and synced.
 */
package games.data;

import app.services.client.sdk.common.api.ApiResult;
import app.games.player.ProfileImage;

public interface GameProfile extends ApiResult {
    int getAchievementCount();

    ProfileImage getCategory();

    String getDeveloperName();

    int getLevelCount();

    int getScore();

    boolean isFavorite();

    boolean isGameplayEnabled();

    boolean isHidden();

    boolean isMuted();

    boolean isOwned();

    boolean isRecordingAllowed();

    boolean isSynced();
}
