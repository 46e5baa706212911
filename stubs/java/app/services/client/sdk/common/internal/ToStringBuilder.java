// Stand-in for Play services' toString helper: ClassName{name=value, ...}.
package app.services.client.sdk.common.internal;

public final class ToStringBuilder {
    private final StringBuilder mText;
    private boolean mFirst = true;

    public ToStringBuilder(Object instance) {
        mText = new StringBuilder(instance.getClass().getSimpleName()).append('{');
    }

    public ToStringBuilder add(String name, Object value) {
        if (!mFirst)
            mText.append(", ");
        mText.append(name).append('=').append(value);
        mFirst = false;
        return this;
    }

    @Override
    public String toString() {
        return mText.toString() + '}';
    }
}
