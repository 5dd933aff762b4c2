/*
 * Value pair of a ProtocolType and an extra string that starts as Empty and "". Equality, hashing
 * and toString all use both fields, so two instances with the same protocol and extendData compare
 * equal.
 */
package app.datasource;

public final class EpgProtocol {

    public ProtocolType protocol;

    public String extendData;

    public EpgProtocol() {
        ProtocolType protocol = ProtocolType.Empty;
        this.protocol = protocol;
        this.extendData = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgProtocol)) {
            return false;
        }
        EpgProtocol epgProtocol = (EpgProtocol) other;
        // areEqual compares extendData null-safely, but hashCode below dereferences it, so
        // extendData must be non-null there.
        return this.protocol == epgProtocol.protocol && kotlin.jvm.internal.Intrinsics.areEqual(this.extendData, epgProtocol.extendData);
    }

    @Override
    public final int hashCode() {
        // hash = extendData.hashCode() + 31 * protocol.hashCode().
        return this.extendData.hashCode() + (this.protocol.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpgProtocol(protocol=");
        sb.append(this.protocol);
        sb.append(", extendData=");
        return sb.append(this.extendData).append(')').toString();
    }
}
