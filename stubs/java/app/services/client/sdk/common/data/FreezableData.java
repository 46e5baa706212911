// Stand-in for Play services' freezable data type (also named b.e.a.d.d.k.a): freeze() gives a
// copy of the data that no longer changes.
package app.services.client.sdk.common.data;

public interface FreezableData<T> {
    Object freeze();
}
