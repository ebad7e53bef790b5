/*
 * Key entry carrying a payload and a byte sortKey; instances are ordered only by their payloads,
 * and both sortKey and the key passed to the parent are ignored.
 */
package unnamed;

public final class ValueEntry extends ComparableBase.Key.BaseKey<ValueEntry> {

    public Payload payload;
    public byte sortKey;

    public ValueEntry(int byteKey, byte byteValue, Payload payload) {
        super(byteKey);
        sortKey = byteValue;
        this.payload = payload;
    }

    @Override
    public int compareTo(ValueEntry other) {
        return this.payload.compareTo(other.payload);
    }

    public Statement toStatement() {
        return new Statement(payload, 29);
    }
}
