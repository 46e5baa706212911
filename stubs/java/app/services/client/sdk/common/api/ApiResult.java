// Stand-in for Play services' API result type.
package app.services.client.sdk.common.api;

public interface ApiResult {
}
