// Stand-in for Play Games' profile info type.
package app.services.client.sdk.games.internal.profile;

public interface ProfileInfo {
}
